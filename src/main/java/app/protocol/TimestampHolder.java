/*
 * Holds one optional signed 64-bit timestamp as field 1 of a protobuf nano message, reading it by
 * tag 8 and writing it only when set, with unknown data kept and written after it.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class TimestampHolder extends ExtendableMessageNano implements Cloneable {
    public Long timestamp = null;

    public TimestampHolder() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final TimestampHolder clone() {
        try {
            // A shallow copy is enough because the only field is an immutable Long.
            return (TimestampHolder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.timestamp != null) {
            size = R.ProtoSizes.computeInt64Size(this.timestamp.longValue(), 1, size);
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
                    // A repeated tag 8 overwrites the earlier value, so the last one on the wire
                    // wins.
                    this.timestamp = Long.valueOf(input.readInt64());
                    break;
                default:
                    // A false return marks an end-group tag and ends this message.
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.timestamp != null) {
            output.writeInt64(1, this.timestamp.longValue());
        }

        super.writeTo(output);
    }
}
