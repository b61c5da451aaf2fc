/*
 * Carries three optional strings as length-delimited protobuf fields 1 to 3 and converts them to
 * and from the nano wire format. mergeFrom reads tags 10, 18 and 26 into the fields, with a
 * repeated field replacing its earlier value, and stores other tags as unknown data. writeTo and
 * computeSerializedSize handle the set strings in field order and then the unknown fields.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class StringFieldsMessage extends ExtendableMessageNano<StringFieldsMessage> implements Cloneable {
    public String firstText;
    public String secondText;
    public String thirdText;

    public StringFieldsMessage() {
        this.firstText = null;
        this.secondText = null;
        this.thirdText = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final StringFieldsMessage clone() {
        try {
            // A shallow copy suffices because String values are immutable.
            return (StringFieldsMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.firstText != null) {
            // Each string costs a tag byte, a varint length and its UTF-8 bytes. An empty string
            // still adds two bytes, so empty and null differ on the wire.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.firstText);
        }
        if (this.secondText != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.secondText);
        }
        return this.thirdText != null ? size + CodedOutputByteBufferNano.computeStringSize(3, this.thirdText) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.firstText = input.readString();
                    break;
                case 18:
                    this.secondText = input.readString();
                    break;
                case 26:
                    this.thirdText = input.readString();
                    break;
                // Unknown tags are kept for rewriting; a false result ends parsing.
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
        if (this.firstText != null) {
            output.writeString(1, this.firstText);
        }
        if (this.secondText != null) {
            output.writeString(2, this.secondText);
        }
        if (this.thirdText != null) {
            output.writeString(3, this.thirdText);
        }
        // Emits the preserved unknown fields after the strings.
        super.writeTo(output);
    }
}
