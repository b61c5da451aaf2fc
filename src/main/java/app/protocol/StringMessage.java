/*
 * Wraps a single optional string as protobuf field 1 for the nano wire format. A null text is
 * absent and costs no bytes, while an empty string is still written as a tag with zero length.
 * mergeFrom replaces text on each tag 10 (field 1, length-delimited), so when the tag repeats, the
 * last occurrence wins.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class StringMessage extends ExtendableMessageNano implements Cloneable {

    /**
     * Optional
     */
    public String text = null;

    public StringMessage() {
        unknownFieldData = null;
        // -1 means the size has not been computed yet.
        cachedSize = -1;
    }

    @Override
    public final StringMessage clone() {
        try {
            return (StringMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (text != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, text);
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
                    // Unrecognized tags are stored so that writeTo can re-emit them after text;
                    // parsing stops early if the store reports false.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    text = input.readString();
                    break;
                }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (text != null) {
            output.writeString(1, text);
        }
        super.writeTo(output);
    }
}
