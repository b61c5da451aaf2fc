/*
 * Holds one optional boolean as protobuf field 1 and converts it to and from the nano wire format.
 * A null flag means absent, so computeSerializedSize and writeTo skip it. mergeFrom sets it only
 * when tag 8 (field 1, varint) appears, and any other tag is kept by the base class as unknown
 * data.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class Layer extends ExtendableMessageNano implements Cloneable {

    /**
     * Optional
     */
    public Boolean flag = null;

    public Layer() {
        unknownFieldData = null;
        // -1 marks the size as not yet computed, so the base class calls computeSerializedSize the
        // first time a cached size is needed.
        cachedSize = -1;
    }

    @Override
    public final Layer clone() {
        try {
            return (Layer) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (flag != null) {
            // The running total goes into the helper, and its result replaces size rather than
            // being added to it.
            size = R.ProtoSizes.computeBoolSize(flag, 1, size);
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
                case 8: {
                    flag = input.readBool();
                    break;
                }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (flag != null) {
            output.writeBool(1, flag);
        }
        super.writeTo(output);
    }
}
