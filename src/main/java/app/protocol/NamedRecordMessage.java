/*
 * Holds three optional strings in protobuf fields 1, 3 and 4 and an optional int32 in field 2,
 * with null meaning unset. Parsing reads each known tag into its field, replacing any earlier
 * value; size computation and writing include only non-null fields and then the unknown fields
 * kept by the base class, so the computed size matches what writeTo emits.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import util.ProtoSizes;
import java.io.IOException;

public final class NamedRecordMessage extends ExtendableMessageNano implements Cloneable {

    public String name;
    public Integer count;
    public String label;
    public String note;

    public NamedRecordMessage() {
        this.name = null;
        this.count = null;
        this.label = null;
        this.note = null;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final NamedRecordMessage clone() {
        // A shallow copy suffices because String and Integer values are immutable.
        try {
            return (NamedRecordMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        // String sizes come from computeStringSize, which counts the tag, length prefix and the
        // string's UTF-8 bytes; the int32 field goes through ProtoSizes.addInt32Size, whose result
        // replaces the running total.
        int size = super.computeSerializedSize();
        if (this.name != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.count != null) {
            size = ProtoSizes.addInt32Size(this.count, 2, size);
        }
        if (this.label != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
        }
        if (this.note != null) {
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.note);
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
                // Tags 10, 26 and 34 are fields 1, 3 and 4 as length-delimited strings, and tag 16
                // is field 2 as a varint; each tag is field number times eight plus wire type, so
                // 26 is 3 × 8 + 2.
                case 10:
                    this.name = input.readString();
                    break;
                case 16:
                    this.count = Integer.valueOf(input.readInt32());
                    break;
                case 26:
                    this.label = input.readString();
                    break;
                case 34:
                    this.note = input.readString();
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
        if (this.name != null) {
            output.writeString(1, this.name);
        }
        if (this.count != null) {
            output.writeInt32(2, this.count.intValue());
        }
        if (this.label != null) {
            output.writeString(3, this.label);
        }
        if (this.note != null) {
            output.writeString(4, this.note);
        }
        super.writeTo(output);
    }
}
