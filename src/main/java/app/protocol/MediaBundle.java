/*
 * Holds a repeated list of FloatPairMessage items, one optional FloatPairMessage header and an
 * optional float score, and converts them to and from the protobuf wire format.
 * computeSerializedSize and writeTo walk the same fields in the same order (items as field 1,
 * header as field 2, score as field 3) and skip nulls, so the counted size matches the bytes
 * written. mergeFrom reads those numbers back, appending to existing items rather than replacing
 * them, and hands anything else to the base class to keep.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class MediaBundle extends ExtendableMessageNano implements Cloneable {

    /**
     * Repeated field 1.
     */
    public FloatPairMessage[] items;
    /**
     * Field 2.
     */
    public FloatPairMessage header;
    /**
     * Field 3.
     */
    public Float score;

    /**
     * Double-checked lazy creation under the library's shared lock gives every instance one shared
     * zero-length array, so items starts empty rather than null.
     */
    public MediaBundle() {
        if (FloatPairMessage.emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (FloatPairMessage.emptyArray == null) {
                    FloatPairMessage.emptyArray = new FloatPairMessage[0];
                }
            }
        }
        this.items = FloatPairMessage.emptyArray;
        this.header = null;
        this.score = null;
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    /**
     * @return cloned copy of this message.
     */
    @Override
    public final MediaBundle clone() {
        MediaBundle cloned;
        try {
            cloned = (MediaBundle) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // super.clone copies only references, so a non-empty items array is rebuilt and each
        // non-null element cloned; null slots stay null and an empty array stays shared.
        if (this.items != null && this.items.length > 0) {
            cloned.items = new FloatPairMessage[this.items.length];
            for (int i = 0; i < this.items.length; i++) {
                FloatPairMessage floatPairMessage = this.items[i];
                if (floatPairMessage != null) {
                    cloned.items[i] = floatPairMessage.clone();
                }
            }
        }
        // The header is cloned for the same reason; score is an immutable Float and can stay
        // shared.
        if (this.header != null) {
            cloned.header = this.header.clone();
        }
        return cloned;
    }

    /**
     * @return computed byte size of this message.
     */
    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each non-null item adds its own tagged, length-prefixed size; null slots add nothing,
        // matching writeTo.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                FloatPairMessage floatPairMessage = this.items[i];
                if (floatPairMessage != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, floatPairMessage);
                }
            }
        }
        if (this.header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.header);
        }
        return this.score != null ? R.ProtoSizes.addFloatSize(this.score, 3, size) : size;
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
                break;
            }
            if (tag == 10) {
                // Tag 10 is field 1 as a length-delimited record. The helper counts how many such
                // records follow back to back, the current one included, so the array grows once
                // per run: with 2 items held and 3 records in a row, the new array has 5 slots and
                // indices 2 to 4 are filled.
                int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int length = this.items == null ? 0 : this.items.length;
                FloatPairMessage[] floatPairMessageArr = new FloatPairMessage[length + i];
                if (length != 0) {
                    System.arraycopy(this.items, 0, floatPairMessageArr, 0, length);
                }
                // Every record but the last is followed by another tag 10, read and dropped here;
                // the tag after the last record is left for the outer loop.
                while (length < floatPairMessageArr.length - 1) {
                    floatPairMessageArr[length] = new FloatPairMessage();
                    input.readMessage(floatPairMessageArr[length]);
                    input.readTag();
                    length++;
                }
                floatPairMessageArr[length] = new FloatPairMessage();
                input.readMessage(floatPairMessageArr[length]);
                this.items = floatPairMessageArr;
            } else if (tag == 18) {
                // Tag 18 is field 2; an existing header is merged into, not replaced.
                if (this.header == null) {
                    this.header = new FloatPairMessage();
                }
                input.readMessage(this.header);
            } else if (tag == 29) {
                // Tag 29 is field 3 as a fixed 32-bit float.
                this.score = Float.valueOf(input.readFloat());
            } else if (!storeUnknownField(input, tag)) {
                // A false result, as for an end-group tag, ends parsing early.
                return this;
            }
        }
        return this;
    }

    /**
     * Provide serialized byte stream of the object's set states.
     *
     * @param output - outgoing byte array.
     * @throws CodedOutputByteBufferNano.OutOfSpaceException if outgoing byte array does not have enough space.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                FloatPairMessage floatPairMessage = this.items[i];
                if (floatPairMessage != null) {
                    output.writeMessage(1, floatPairMessage);
                }
            }
        }
        if (this.header != null) {
            output.writeMessage(2, this.header);
        }
        if (this.score != null) {
            output.writeFloat(3, this.score.floatValue());
        }
        // Stored unknown field data is written after the known fields.
        super.writeTo(output);
    }
}
