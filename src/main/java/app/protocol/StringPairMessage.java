/*
 * Holds one optional string key and one optional string value as protobuf fields 1 and 2, and is
 * the item type of StringPairListMessage. Either string may be null, in which case it is neither
 * counted nor written. mergeFrom fills only the fields whose tags (10 and 18) arrive.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class StringPairMessage extends ExtendableMessageNano implements Cloneable {

    /**
     * Shared zero-length array that StringPairListMessage uses as its starting items; it is
     * volatile so the double-checked null test in that constructor reads a fully published
     * reference.
     */
    public static volatile StringPairMessage[] emptyArray;

    public String key = null;

    public String value = null;

    public StringPairMessage() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final StringPairMessage clone() {
        try {
            return (StringPairMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (key != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, key);
        }
        if (value != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, value);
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
                case 10: {
                    key = input.readString();
                    break;
                }
                case 18: {
                    value = input.readString();
                    break;
                }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (key != null) {
            output.writeString(1, key);
        }
        if (value != null) {
            output.writeString(2, value);
        }
        // Unknown fields saved by mergeFrom follow key and value on output.
        super.writeTo(output);
    }
}
