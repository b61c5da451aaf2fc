/*
 * Holds the status of a live stream as a protobuf nano message: an error type enum and three
 * signed 64-bit values for start, stop and duration, each null when unset. mergeFrom reads them by
 * tag. writeTo emits the set fields in number order followed by unknown data, and
 * computeSerializedSize counts the same fields. Error types outside 0 to 6 are kept as unknown
 * data instead of being set.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class LiveStreamStatus extends ExtendableMessageNano implements Cloneable {
    /**
     * mergeFrom only stores 0 through 6 here.
     */
    public Integer errorType = null;
    public Long startedAt = null;
    public Long stoppedAt = null;
    /**
     * Stored as read; nothing here checks it against startedAt and stoppedAt.
     */
    public Long durationMillis = null;

    public LiveStreamStatus() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final LiveStreamStatus clone() {
        try {
            // A shallow copy is enough since all fields are immutable boxed values.
            return (LiveStreamStatus) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.errorType != null) {
            size = R.ProtoSizes.computeInt32Size(this.errorType.intValue(), 1, size);
        }

        if (this.startedAt != null) {
            size = R.ProtoSizes.computeInt64Size(this.startedAt.longValue(), 2, size);
        }

        if (this.stoppedAt != null) {
            size = R.ProtoSizes.computeInt64Size(this.stoppedAt.longValue(), 3, size);
        }

        if (this.durationMillis != null) {
            size = R.ProtoSizes.computeInt64Size(this.durationMillis.longValue(), 4, size);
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
                    // Saved before reading so a rejected value can be rewound and re-read whole by
                    // storeUnknownField.
                    int position = input.getPosition();

                    try {
                        int value = input.readInt32();
                        // For example, 7 fails: errorType is left unchanged and the value ends up
                        // in the unknown data.
                        if (value < 0 || value > 6) {
                            throw new IllegalArgumentException(value + " is not a valid enum LiveStreamError");
                        }

                        this.errorType = Integer.valueOf(value);
                        break;
                    } catch (IllegalArgumentException e) {
                        input.rewindToPosition(position);
                        this.storeUnknownField(input, tag);
                        break;
                    }
                // Tags 16, 24 and 32 are fields 2, 3 and 4 as varints, each being the field number
                // times eight.
                case 16:
                    this.startedAt = Long.valueOf(input.readInt64());
                    break;
                case 24:
                    this.stoppedAt = Long.valueOf(input.readInt64());
                    break;
                case 32:
                    this.durationMillis = Long.valueOf(input.readInt64());
                    break;
                default:
                    // False signals an end-group tag, ending this message.
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.errorType != null) {
            output.writeInt32(1, this.errorType.intValue());
        }

        if (this.startedAt != null) {
            output.writeInt64(2, this.startedAt.longValue());
        }

        if (this.stoppedAt != null) {
            output.writeInt64(3, this.stoppedAt.longValue());
        }

        if (this.durationMillis != null) {
            output.writeInt64(4, this.durationMillis.longValue());
        }

        // Unknown data, including any rejected error type, is written after field 4.
        super.writeTo(output);
    }
}
