/*
 * Carries two optional int32 fields, a mode and a count, as a protobuf nano message whose size,
 * parse and write methods agree on field numbers 1 and 2. Parsing checks the mode with
 * ModeType.validate. A rejected value is kept as an unknown field instead of being dropped, and
 * writeTo emits it again after the known fields.
 */
package app.protocol;

import app.protoutil.ProtoSizes;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class ModeSettings extends ExtendableMessageNano implements Cloneable {

    public Integer mode = null;
    public Integer count = null;

    public ModeSettings() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public ModeSettings clone() {
        try {
            // Both fields are immutable Integer boxes, so the shallow clone from the superclass is
            // enough.
            return (ModeSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int computeSerializedSize() {
        int cachedSize = super.computeSerializedSize();
        if (this.mode != null) {
            cachedSize = ProtoSizes.sizeInt32(this.mode, 1, cachedSize);
        }
        return this.count != null ? ProtoSizes.sizeInt32(this.count, 2, cachedSize) : cachedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            if (tag == 8) {
                // The position is taken after the tag and before the varint, so after a rejected
                // value the rewind lets storeUnknownField re-read exactly the value bytes. Its
                // return value is not checked here. For example, if ModeType.validate refused 99,
                // this.mode would keep its earlier value and tag 8 with 99 would be held among the
                // unknown fields.
                int position = input.getPosition();
                try {
                    int value = input.readInt32();
                    ModeType.validate(value);
                    this.mode = value;
                } catch (IllegalArgumentException ignored) {
                    input.rewindToPosition(position);
                    storeUnknownField(input, tag);
                }
            } else if (tag == 16) {
                this.count = input.readInt32();
            } else if (!this.storeUnknownField(input, tag)) {
                break;
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.mode != null) {
            output.writeInt32(1, this.mode);
        }
        if (this.count != null) {
            output.writeInt32(2, this.count);
        }

        super.writeTo(output);
    }

}
