/*
 * Holds a screen state enum and a repeated list of idle reasons as a protobuf nano message.
 * mergeFrom accepts the list both unpacked, as one varint per tag 16, and packed, as one
 * length-delimited block under tag 18. In both forms it appends the valid values to any already
 * held and keeps out-of-range ones as unknown data under tag 16. writeTo emits the list unpacked
 * and computeSerializedSize counts it the same way, so a packed input comes out unpacked.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ScreenStateMessage extends ExtendableMessageNano implements Cloneable {
    public Integer screenState = null;
    /**
     * Starts as the shared empty array; the null checks elsewhere also cover a caller setting it
     * to null.
     */
    public int[] idleReasons = WireFormatNano.EMPTY_INT_ARRAY;

    public ScreenStateMessage() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Accepts 0 through 3 and throws IllegalArgumentException otherwise, which mergeFrom catches
     * to route the value into unknown data.
     */
    public static void validateIdleReason(int value) {
        if (value < 0 || value > 3) {
            throw new IllegalArgumentException(value + " is not a valid enum IdleReason");
        }
    }

    @Override
    public final ScreenStateMessage clone() {
        ScreenStateMessage copy;
        try {
            copy = (ScreenStateMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }

        // Arrays are mutable, so a non-empty list is cloned; an empty one stays shared with the
        // original.
        if (this.idleReasons != null && this.idleReasons.length > 0) {
            copy.idleReasons = this.idleReasons.clone();
        }

        return copy;
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.screenState != null) {
            size = R.ProtoSizes.computeInt32Size(this.screenState.intValue(), 1, size);
        }

        if (this.idleReasons != null && this.idleReasons.length > 0) {
            int dataSize = 0;

            for (int i = 0; i < this.idleReasons.length; ++i) {
                int element = this.idleReasons[i];
                // Negative values count as ten bytes each, because int32 varints are
                // sign-extended.
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
            }

            // one tag byte per element
            size = size + dataSize + this.idleReasons.length;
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
                case 8:
                    int position = input.getPosition();

                    try {
                        int value = input.readInt32();
                        // Only 0 through 2 are stored; a value such as 3 is rewound and kept as
                        // unknown data.
                        if (value < 0 || value > 2) {
                            throw new IllegalArgumentException(value + " is not a valid enum ScreenState");
                        }

                        this.screenState = Integer.valueOf(value);
                        break;
                    } catch (IllegalArgumentException e) {
                        input.rewindToPosition(position);
                        this.storeUnknownField(input, tag);
                        break;
                    }
                case 16:
                    // Counts how many consecutive tag-16 entries follow, the first tag already
                    // consumed, and leaves the input at the first value.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int[] values = new int[length];

                    int count;
                    int index;
                    for (count = 0, index = 0; index < length; ++index) {
                        // The first element's tag was read by mergeFrom's loop; each later element
                        // has its own tag to skip.
                        if (index != 0) {
                            input.readTag();
                        }

                        int elementPosition = input.getPosition();

                        try {
                            int value = input.readInt32();
                            validateIdleReason(value);
                            values[count++] = value;
                        } catch (IllegalArgumentException e) {
                            input.rewindToPosition(elementPosition);
                            // Invalid entries are left out of values, so count can end below
                            // length.
                            this.storeUnknownField(input, tag);
                        }
                    }

                    if (count != 0) {
                        index = this.idleReasons == null ? 0 : this.idleReasons.length;
                        // The fresh array is adopted as is only when nothing was held and every
                        // element was valid; otherwise the existing and new values are joined. For
                        // example, held [1] and incoming 2, 7, 0 give count 2 and merged [1, 2,
                        // 0].
                        if (index == 0 && count == values.length) {
                            this.idleReasons = values;
                        } else {
                            int[] merged = new int[index + count];
                            if (index != 0) {
                                System.arraycopy(this.idleReasons, 0, merged, 0, index);
                            }

                            System.arraycopy(values, 0, merged, index, count);
                            this.idleReasons = merged;
                        }
                    }
                    break;
                case 18:
                    // Limits reads to the packed block, so getBytesUntilLimit reaches 0 at its
                    // end; the returned old limit is restored by popLimit.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int start = input.getPosition();
                    int validCount = 0;

                    // first pass only counts the valid packed values
                    while (input.getBytesUntilLimit() > 0) {
                        try {
                            validateIdleReason(input.readInt32());
                            ++validCount;
                        } catch (IllegalArgumentException e) {
                        }
                    }

                    if (validCount != 0) {
                        // Second pass over the same bytes, this time copying the valid values
                        // after the existing ones.
                        input.rewindToPosition(start);
                        int existing = this.idleReasons == null ? 0 : this.idleReasons.length;
                        int[] packed = new int[validCount + existing];
                        if (existing != 0) {
                            System.arraycopy(this.idleReasons, 0, packed, 0, existing);
                        }

                        while (input.getBytesUntilLimit() > 0) {
                            int valuePosition = input.getPosition();

                            try {
                                int value = input.readInt32();
                                validateIdleReason(value);
                                packed[existing++] = value;
                            } catch (IllegalArgumentException e) {
                                input.rewindToPosition(valuePosition);
                                // An invalid packed value is stored under the unpacked tag 16, so
                                // it is written back as a single varint entry.
                                this.storeUnknownField(input, 16);
                            }
                        }

                        this.idleReasons = packed;
                    }

                    // Restores the enclosing limit so parsing continues past the block.
                    input.popLimit(limit);
                    break;
                default:
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.screenState != null) {
            output.writeInt32(1, this.screenState.intValue());
        }

        if (this.idleReasons != null && this.idleReasons.length > 0) {
            for (int i = 0; i < this.idleReasons.length; ++i) {
                // Elements are written unpacked in array order, so their order survives a round
                // trip.
                output.writeInt32(2, this.idleReasons[i]);
            }
        }

        super.writeTo(output);
    }
}
