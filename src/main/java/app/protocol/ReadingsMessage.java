/*
 * Holds three optional double values as protobuf fields 1 to 3, with null meaning unset. Parsing
 * reads each known tag into its field, replacing any earlier value, and size computation and
 * writing include only non-null fields before the unknown fields stored by the base class.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class ReadingsMessage extends ExtendableMessageNano implements Cloneable {

    public Double first;
    public Double second;
    public Double third;

    public ReadingsMessage() {
        this.first = null;
        this.second = null;
        this.third = null;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final ReadingsMessage clone() {
        // A shallow copy suffices because the fields are immutable Double values.
        try {
            return (ReadingsMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        // Each set double costs a fixed amount, a one-byte tag plus eight bytes, so with all three
        // set and nothing unknown the size is 27.
        int size = super.computeSerializedSize();
        if (this.first != null) {
            size += CodedOutputByteBufferNano.computeDoubleSize(1, this.first.doubleValue());
        }
        if (this.second != null) {
            size += CodedOutputByteBufferNano.computeDoubleSize(2, this.second.doubleValue());
        }
        if (this.third != null) {
            return size + CodedOutputByteBufferNano.computeDoubleSize(3, this.third.doubleValue());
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
                // Tags 9, 17 and 25 are fields 1, 2 and 3 with wire type 1, the fixed 64-bit
                // encoding doubles use; 17 is 2 × 8 + 1.
                case 9:
                    this.first = Double.valueOf(input.readDouble());
                    break;
                case 17:
                    this.second = Double.valueOf(input.readDouble());
                    break;
                case 25:
                    this.third = Double.valueOf(input.readDouble());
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
        // Fields go out in ascending number, then super.writeTo appends unknown fields, the same
        // set computeSerializedSize counts.
        if (this.first != null) {
            output.writeDouble(1, this.first.doubleValue());
        }
        if (this.second != null) {
            output.writeDouble(2, this.second.doubleValue());
        }
        if (this.third != null) {
            output.writeDouble(3, this.third.doubleValue());
        }
        super.writeTo(output);
    }
}
