package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * Integer and string pair.
 */
public final class LabeledCount extends ExtendableMessageNano implements Cloneable {

    /**
     * Integer field 1.
     */
    public Integer count;
    /**
     * String field 2.
     */
    public String label;

    /**
     * Both fields start null, meaning absent, and writeTo emits only non-null fields.
     */
    public LabeledCount() {
        this.count = null;
        this.label = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * @return cloned copy of this message.
     * @throws AssertionError if clone is failed.
     */
    @Override
    public final LabeledCount clone() {
        // A shallow copy is enough because Integer and String are immutable.
        try {
            return (LabeledCount) super.clone();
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
        if (this.count != null) {
            size = R.ProtoSizes.addInt32Size(this.count, 1, size);
        }
        return this.label != null ? size + CodedOutputByteBufferNano.computeStringSize(2, this.label) : size;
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
            // Tag 8 is field 1 as a varint (1 << 3 | 0). Tag 18 is field 2, length-delimited (2 <<
            // 3 | 2). If a field appears more than once, the last value read wins.
            if (tag == 8) {
                this.count = Integer.valueOf(input.readInt32());
            } else if (tag == 18) {
                this.label = input.readString();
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
        // The output order and null checks must stay in step with computeSerializedSize.
        if (this.count != null) {
            output.writeInt32(1, this.count.intValue());
        }
        if (this.label != null) {
            output.writeString(2, this.label);
        }
        super.writeTo(output);
    }
}
