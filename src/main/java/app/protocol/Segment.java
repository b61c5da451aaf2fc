/*
 * Carries two optional floats as protobuf fields 1 and 2, each written as a fixed 32-bit value.
 * Null means the field is absent, so it is neither sized nor written. mergeFrom overwrites only a
 * field whose tag arrives: merging input that holds only the first float keeps any earlier second
 * one. Tags the switch does not know are kept by the base class and written after the known
 * fields.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Segment extends ExtendableMessageNano implements Cloneable {

    public static volatile Segment[] emptyArray;

    /**
     * Optional
     */
    public Float first = null;

    /**
     * Optional
     */
    public Float second = null;

    public Segment() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final Segment clone() {
        try {
            return (Segment) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (first != null) {
            size = R.ProtoSizes.computeFloatSize(first, 1, size);
        }
        if (second != null) {
            size = R.ProtoSizes.computeFloatSize(second, 2, size);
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
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 13 is field 1 with wire type 5 (1 << 3 | 5), the fixed 32-bit encoding used
                // for floats; 21 is the same encoding for field 2.
                case 13: {
                    first = input.readFloat();
                    break;
                }
                case 21: {
                    second = input.readFloat();
                    break;
                }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (first != null) {
            output.writeFloat(1, first);
        }
        if (second != null) {
            output.writeFloat(2, second);
        }
        super.writeTo(output);
    }
}
