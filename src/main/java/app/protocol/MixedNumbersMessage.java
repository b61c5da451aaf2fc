/*
 * Holds three optional 32-bit and three optional 64-bit integers and converts them to and from the
 * nano wire format. The field numbers do not follow the declaration order: firstInt and secondInt
 * are fields 1 and 2, the three longs are fields 3 to 5, and thirdInt is field 6. mergeFrom maps
 * varint tags 8 through 48 to those fields and stores anything else as unknown data. writeTo and
 * computeSerializedSize walk the fields in number order and finish with the unknown fields.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import proto.ProtoSizes;

public final class MixedNumbersMessage extends ExtendableMessageNano<MixedNumbersMessage> implements Cloneable {
    public Integer firstInt;
    public Long firstLong;
    public Integer secondInt;
    public Long secondLong;
    public Integer thirdInt;
    public Long thirdLong;

    public MixedNumbersMessage() {
        this.firstInt = null;
        this.secondInt = null;
        this.firstLong = null;
        this.secondLong = null;
        this.thirdLong = null;
        this.thirdInt = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final MixedNumbersMessage clone() {
        try {
            // Copying the reference fields is enough, as Integer and Long values are immutable.
            return (MixedNumbersMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.firstInt != null) {
            size = ProtoSizes.computeInt32Size(this.firstInt.intValue(), 1, size);
        }
        if (this.secondInt != null) {
            size = ProtoSizes.computeInt32Size(this.secondInt.intValue(), 2, size);
        }
        if (this.firstLong != null) {
            // Longs use the int64 size; as a varint, this can reach ten bytes for large or
            // negative values.
            size = ProtoSizes.computeInt64Size(this.firstLong.longValue(), 3, size);
        }
        if (this.secondLong != null) {
            size = ProtoSizes.computeInt64Size(this.secondLong.longValue(), 4, size);
        }
        if (this.thirdLong != null) {
            size = ProtoSizes.computeInt64Size(this.thirdLong.longValue(), 5, size);
        }
        return this.thirdInt != null ? ProtoSizes.computeInt32Size(this.thirdInt.intValue(), 6, size) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number shifted left three bits plus wire type 0, so 48 is
            // field 6. A field that appears again overwrites its earlier value.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.firstInt = Integer.valueOf(input.readInt32());
                    break;
                case 16:
                    this.secondInt = Integer.valueOf(input.readInt32());
                    break;
                case 24:
                    this.firstLong = Long.valueOf(input.readInt64());
                    break;
                case 32:
                    this.secondLong = Long.valueOf(input.readInt64());
                    break;
                case 40:
                    this.thirdLong = Long.valueOf(input.readInt64());
                    break;
                case 48:
                    this.thirdInt = Integer.valueOf(input.readInt32());
                    break;
                // Unknown tags are kept so that writeTo can emit them again; a false result from
                // storing ends the read.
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
        if (this.firstInt != null) {
            output.writeInt32(1, this.firstInt.intValue());
        }
        if (this.secondInt != null) {
            output.writeInt32(2, this.secondInt.intValue());
        }
        if (this.firstLong != null) {
            output.writeInt64(3, this.firstLong.longValue());
        }
        if (this.secondLong != null) {
            output.writeInt64(4, this.secondLong.longValue());
        }
        if (this.thirdLong != null) {
            output.writeInt64(5, this.thirdLong.longValue());
        }
        // thirdInt is written last, after the three longs, because its field number is 6.
        if (this.thirdInt != null) {
            output.writeInt32(6, this.thirdInt.intValue());
        }
        super.writeTo(output);
    }
}
