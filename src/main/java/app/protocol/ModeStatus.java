/*
 * Holds a mode change record as a protobuf nano message: a reason, a mode and an update time, each
 * null when unset. mergeFrom checks reason and mode through EnumValidators and keeps any value it
 * rejects as unknown data. writeTo and computeSerializedSize cover the same three fields and then
 * the unknown data.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class ModeStatus extends ExtendableMessageNano implements Cloneable {
    /**
     * Set by mergeFrom only after EnumValidators.validateReason accepts the value; a rejected
     * value leaves it unchanged.
     */
    public Integer reason = null;
    public Integer mode = null;
    public Long updatedAt = null;

    public ModeStatus() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final ModeStatus clone() {
        try {
            return (ModeStatus) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.reason != null) {
            size = R.ProtoSizes.computeInt32Size(this.reason.intValue(), 1, size);
        }

        if (this.mode != null) {
            size = R.ProtoSizes.computeInt32Size(this.mode.intValue(), 2, size);
        }

        if (this.updatedAt != null) {
            size = R.ProtoSizes.computeInt64Size(this.updatedAt.longValue(), 3, size);
        }

        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // The position before the varint lets the catch rewind, so storeUnknownField
                    // re-reads the full value.
                    int position = input.getPosition();

                    try {
                        int reasonValue = input.readInt32();
                        // Only an IllegalArgumentException from this call is turned into unknown
                        // data; any other exception escapes mergeFrom.
                        EnumValidators.validateReason(reasonValue);
                        this.reason = Integer.valueOf(reasonValue);
                        break;
                    } catch (IllegalArgumentException e) {
                        input.rewindToPosition(position);
                        this.storeUnknownField(input, tag);
                        break;
                    }
                case 16:
                    // position is declared in the case 8 branch, but its scope is the whole switch
                    // block, so this case reassigns it instead of declaring it again.
                    position = input.getPosition();

                    try {
                        int modeValue = input.readInt32();
                        EnumValidators.validateMode(modeValue);
                        this.mode = Integer.valueOf(modeValue);
                        break;
                    } catch (IllegalArgumentException e) {
                        input.rewindToPosition(position);
                        this.storeUnknownField(input, tag);
                        break;
                    }
                case 24:
                    // Tag 24 is field 3 as a varint; the time is a signed 64-bit value.
                    this.updatedAt = Long.valueOf(input.readInt64());
                    break;
                default:
                    // Stops at an end-group tag.
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.reason != null) {
            output.writeInt32(1, this.reason.intValue());
        }

        if (this.mode != null) {
            output.writeInt32(2, this.mode.intValue());
        }

        if (this.updatedAt != null) {
            output.writeInt64(3, this.updatedAt.longValue());
        }

        // Unknown data, including rejected reasons or modes, follows field 3.
        super.writeTo(output);
    }
}
