/*
 * Holds four optional 32-bit integers as protobuf fields 1 to 4 and converts them to and from the
 * nano wire format. During mergeFrom, field 3 is passed to StorageInfo.validate. A value it
 * rejects with IllegalArgumentException is kept as unknown field bytes instead of being set, while
 * the other three fields take any int. writeTo emits fields 1 to 4 in order and then the unknown
 * fields, matching what computeSerializedSize totals.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import proto.ProtoSizes;

public final class IntFieldsMessage extends ExtendableMessageNano<IntFieldsMessage> implements Cloneable {
    public Integer firstInt;
    public Integer secondInt;
    public Integer thirdInt;
    public Integer fourthInt;

    public IntFieldsMessage() {
        this.firstInt = null;
        this.secondInt = null;
        this.thirdInt = null;
        this.fourthInt = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final IntFieldsMessage clone() {
        try {
            return (IntFieldsMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        // The total starts from the size of the stored unknown fields, and each set field's size
        // is folded in through ProtoSizes.
        int size = super.computeSerializedSize();
        if (this.firstInt != null) {
            size = ProtoSizes.computeInt32Size(this.firstInt.intValue(), 1, size);
        }
        if (this.secondInt != null) {
            size = ProtoSizes.computeInt32Size(this.secondInt.intValue(), 2, size);
        }
        if (this.thirdInt != null) {
            size = ProtoSizes.computeInt32Size(this.thirdInt.intValue(), 3, size);
        }
        return this.fourthInt != null ? ProtoSizes.computeInt32Size(this.fourthInt.intValue(), 4, size) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.firstInt = Integer.valueOf(input.readInt32());
                    // Using continue instead of break has the same effect here: nothing follows
                    // the switch inside the loop, so both lead to the next readTag.
                    continue;
                case 16:
                    this.secondInt = Integer.valueOf(input.readInt32());
                    continue;
                case 24:
                    // Remembers where the value starts so that a rejected value can be re-read
                    // whole by storeUnknownField; thirdInt then keeps its earlier value.
                    int oldPos = input.getPosition();
                    try {
                        int value = input.readInt32();
                        StorageInfo.validate(value);
                        this.thirdInt = Integer.valueOf(value);
                        break;
                    } catch (IllegalArgumentException e) {
                        input.rewindToPosition(oldPos);
                        storeUnknownField(input, tag);
                        break;
                    }
                case 32:
                    this.fourthInt = Integer.valueOf(input.readInt32());
                    continue;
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
            // writeInt32 sign-extends a negative int, so such a value takes a ten-byte varint on
            // the wire.
            output.writeInt32(1, this.firstInt.intValue());
        }
        if (this.secondInt != null) {
            output.writeInt32(2, this.secondInt.intValue());
        }
        if (this.thirdInt != null) {
            output.writeInt32(3, this.thirdInt.intValue());
        }
        if (this.fourthInt != null) {
            output.writeInt32(4, this.fourthInt.intValue());
        }
        super.writeTo(output);
    }
}
