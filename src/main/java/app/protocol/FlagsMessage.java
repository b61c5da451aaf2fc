/*
 * Holds two optional int32 values and an optional bool as protobuf fields 1, 2 and 3, with null
 * meaning unset. Parsing fills the boxed fields, and size computation and writing both skip null
 * fields, so the reported size matches the bytes written; unrecognised fields are kept by the base
 * class and written after the known ones.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import util.ProtoSizes;
import java.io.IOException;

public final class FlagsMessage extends ExtendableMessageNano implements Cloneable {

    public Integer first;
    public Integer second;
    public Boolean enabled;

    public FlagsMessage() {
        this.first = null;
        this.second = null;
        this.enabled = null;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final FlagsMessage clone() {
        try {
            // A shallow copy suffices because Integer and Boolean values are immutable.
            return (FlagsMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        // Starts from the base class size, which covers stored unknown fields;
        // ProtoSizes.addInt32Size takes value, field number and running total, and its result
        // replaces the total.
        int size = super.computeSerializedSize();
        if (this.first != null) {
            size = ProtoSizes.addInt32Size(this.first, 1, size);
        }
        if (this.second != null) {
            size = ProtoSizes.addInt32Size(this.second, 2, size);
        }
        return this.enabled != null ? ProtoSizes.addBoolSize(this.enabled, 3, size) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends the merge.
                case 0:
                    return this;
                // Tags are field number times eight plus wire type, so 8, 16 and 24 are fields 1,
                // 2 and 3 as varints; a repeated tag overwrites the earlier value.
                case 8:
                    this.first = Integer.valueOf(input.readInt32());
                    break;
                case 16:
                    this.second = Integer.valueOf(input.readInt32());
                    break;
                case 24:
                    this.enabled = Boolean.valueOf(input.readBool());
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
        if (this.first != null) {
            output.writeInt32(1, this.first.intValue());
        }
        if (this.second != null) {
            output.writeInt32(2, this.second.intValue());
        }
        if (this.enabled != null) {
            output.writeBool(3, this.enabled.booleanValue());
        }
        super.writeTo(output);
    }
}
