package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * Wrapper class for float value.
 */
public final class FloatValue extends ExtendableMessageNano implements Cloneable {

    /**
     * Float field 1.
     */
    public Float ratio;

    /**
     * ratio starts null, meaning absent. A null ratio adds nothing to the size or the output.
     */
    public FloatValue() {
        this.ratio = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * @return cloned copy of this message.
     * @throws AssertionError if clone is failed.
     */
    @Override
    public final FloatValue clone() {
        // A shallow copy is enough because Float is immutable.
        try {
            return (FloatValue) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * @return computed byte size of this message.
     */
    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return this.ratio != null ? R.ProtoSizes.addFloatSize(this.ratio, 1, size) : size;
    }

    /**
     * Merges the incoming fields with the existing state.
     *
     * @param input - incoming input stream to be merged into this object.
     * @return this message.
     */
    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 13 is field 1 with the 32-bit fixed wire type (1 << 3 | 5), so the value takes
            // four bytes after the tag. A later ratio overwrites an earlier one.
            if (tag == 13) {
                this.ratio = Float.valueOf(input.readFloat());
            } else if (!storeUnknownField(input, tag)) {
                // storeUnknownField returns false at an end-group tag, which ends this message.
                return this;
            }
        }
    }

    /**
     * Provide serialized byte stream of the object's set states.
     *
     * @param output - outgoing byte array.
     * @throws CodedOutputByteBufferNano.OutOfSpaceException if outgoing byte array does not have enough space.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // This must match computeSerializedSize. Unknown fields are written after ratio.
        if (this.ratio != null) {
            output.writeFloat(1, this.ratio.floatValue());
        }
        super.writeTo(output);
    }
}
