/*
 * Wraps one optional 64-bit timestamp as protobuf field 1 and converts it to and from the nano
 * wire format; any other field read by mergeFrom is kept by the ExtendableMessageNano base and
 * written back after the timestamp.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import proto.ProtoSizes;
import java.io.IOException;

public final class TimestampMessage extends ExtendableMessageNano<TimestampMessage> implements Cloneable {
    public Long timestamp = null;

    public TimestampMessage() {
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public final TimestampMessage clone() {
        try {
            // A shallow copy is enough for the declared field because it is an immutable Long.
            return (TimestampMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return this.timestamp != null ? ProtoSizes.addInt64Size(this.timestamp, 1, size) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type; a repeated occurrence overwrites the
                // earlier value.
                case 8:
                    this.timestamp = Long.valueOf(input.readInt64());
                    break;
                default:
                    if (storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.timestamp != null) {
            output.writeInt64(1, this.timestamp);
        }
        super.writeTo(output);
    }
}
