/*
 * Carries three optional floats, each in a fixed 32-bit protobuf field, and converts them to and
 * from the nano wire format. mergeFrom fills the fields from tags 13, 21 and 29, which are fields
 * 1 to 3 with the fixed32 wire type, and files every other tag as unknown data. writeTo and
 * computeSerializedSize cover the same set fields, followed by the unknown fields.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import proto.ProtoSizes;

public final class FloatFieldsMessage extends ExtendableMessageNano<FloatFieldsMessage> implements Cloneable {
    public Float firstFloat;
    public Float secondFloat;
    public Float thirdFloat;

    public FloatFieldsMessage() {
        this.firstFloat = null;
        this.secondFloat = null;
        this.thirdFloat = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final FloatFieldsMessage clone() {
        // A shallow copy is enough because Float values are immutable.
        try {
            return (FloatFieldsMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.firstFloat != null) {
            // On the wire, each set float takes one tag byte and four value bytes, so all three
            // set add 15 bytes to the unknown-field size.
            size = ProtoSizes.computeFloatSize(this.firstFloat.floatValue(), 1, size);
        }
        if (this.secondFloat != null) {
            size = ProtoSizes.computeFloatSize(this.secondFloat.floatValue(), 2, size);
        }
        return this.thirdFloat != null ? ProtoSizes.computeFloatSize(this.thirdFloat.floatValue(), 3, size) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 13:
                    this.firstFloat = Float.valueOf(input.readFloat());
                    break;
                case 21:
                    this.secondFloat = Float.valueOf(input.readFloat());
                    break;
                case 29:
                    this.thirdFloat = Float.valueOf(input.readFloat());
                    break;
                // Unknown tags are stored for rewriting; a false result ends parsing early.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.firstFloat != null) {
            output.writeFloat(1, this.firstFloat.floatValue());
        }
        if (this.secondFloat != null) {
            output.writeFloat(2, this.secondFloat.floatValue());
        }
        if (this.thirdFloat != null) {
            output.writeFloat(3, this.thirdFloat.floatValue());
        }
        // Writes the preserved unknown fields after the floats.
        super.writeTo(output);
    }
}
