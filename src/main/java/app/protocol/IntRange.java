package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * Pair of integer values.
 */
public final class IntRange extends ExtendableMessageNano implements Cloneable {

    /**
     * Integer field 1.
     */
    public Integer startValue;
    /**
     * Integer field 2.
     */
    public Integer endValue;

    /**
     * Both values start null, meaning absent. Either one may be set alone, and nothing here checks
     * that startValue is at most endValue.
     */
    public IntRange() {
        this.startValue = null;
        this.endValue = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * @return cloned copy of this message.
     * @throws AssertionError if clone is failed.
     */
    @Override
    public final IntRange clone() {
        try {
            // A shallow copy is enough because both fields are immutable Integers.
            return (IntRange) super.clone();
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
        if (this.startValue != null) {
            size = R.ProtoSizes.addInt32Size(this.startValue, 1, size);
        }
        return this.endValue != null ? R.ProtoSizes.addInt32Size(this.endValue, 2, size) : size;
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
            // Tag 8 is field 1 and tag 16 is field 2, both varints (field << 3 | 0). If a field
            // appears more than once, the last value read wins.
            if (tag == 8) {
                this.startValue = Integer.valueOf(input.readInt32());
            } else if (tag == 16) {
                this.endValue = Integer.valueOf(input.readInt32());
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
        // This must stay in step with computeSerializedSize. Unknown fields are written after the
        // known ones.
        if (this.startValue != null) {
            output.writeInt32(1, this.startValue.intValue());
        }
        if (this.endValue != null) {
            output.writeInt32(2, this.endValue.intValue());
        }
        super.writeTo(output);
    }
}
