/*
 * Holds a protobuf-nano message with six optional scalar fields and three repeated float lists.
 * The scalars are an int32 at field 1, a float at field 2 and int32s at fields 3 to 6; the float
 * lists are fields 7 to 9. writeTo emits fields in number order and then any unknown fields, and
 * computeSerializedSize must count exactly the bytes writeTo produces, so the two change together.
 * mergeFrom accepts each float list in both packed and one-tag-per-value form, appending to what
 * is already held. clone gives the copy its own non-empty arrays.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ImageStats extends ExtendableMessageNano implements Cloneable {
    public static volatile ImageStats[] emptyArray;
    /**
     * Boxed so that null can mean unset: only non-null scalars are sized and written, and
     * mergeFrom sets one only when its tag appears.
     */
    public Integer mode = null;
    public Float scale = null;
    public Integer left = null;
    public Integer top = null;
    public Integer right = null;
    public Integer bottom = null;
    /**
     * The three lists start as the library's empty array rather than null, and a null or empty
     * list is treated as absent and produces no bytes.
     */
    public float[] xCoords;
    public float[] yCoords;
    public float[] zCoords;

    @Override // com.google.protobuf.nano.MessageNano
    public final int computeSerializedSize() {
        // Starts from the base class size, which covers stored unknown fields, so those bytes are
        // part of the total.
        int size = super.computeSerializedSize();
        if (this.mode != null) {
            size = ProtoHelpers.ProtoSizes.addInt32Size(this.mode, 1, size);
        }
        if (this.scale != null) {
            size = ProtoHelpers.ProtoSizes.addFloatSize(this.scale, 2, size);
        }
        if (this.left != null) {
            size = ProtoHelpers.ProtoSizes.addInt32Size(this.left, 3, size);
        }
        if (this.top != null) {
            size = ProtoHelpers.ProtoSizes.addInt32Size(this.top, 4, size);
        }
        if (this.right != null) {
            size = ProtoHelpers.ProtoSizes.addInt32Size(this.right, 5, size);
        }
        if (this.bottom != null) {
            size = ProtoHelpers.ProtoSizes.addInt32Size(this.bottom, 6, size);
        }
        if (this.xCoords != null && this.xCoords.length > 0) {
            // Each float is written unpacked with its own one-byte tag (61, 69 or 77), so it costs
            // 4 data bytes plus 1 tag byte; three values give 3*4 + 3*1 = 15 bytes.
            size += (this.xCoords.length * 4) + (this.xCoords.length * 1);
        }
        if (this.yCoords != null && this.yCoords.length > 0) {
            size += (this.yCoords.length * 4) + (this.yCoords.length * 1);
        }
        // The same per-element rule for zCoords is folded into the return, and a null or empty
        // list adds nothing.
        return (this.zCoords == null || this.zCoords.length <= 0) ? size : size + (this.zCoords.length * 4) + (this.zCoords.length * 1);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field order here matches computeSerializedSize, and each boxed value is written only
        // when set.
        if (this.mode != null) {
            output.writeInt32(1, this.mode.intValue());
        }
        if (this.scale != null) {
            output.writeFloat(2, this.scale.floatValue());
        }
        if (this.left != null) {
            output.writeInt32(3, this.left.intValue());
        }
        if (this.top != null) {
            output.writeInt32(4, this.top.intValue());
        }
        if (this.right != null) {
            output.writeInt32(5, this.right.intValue());
        }
        if (this.bottom != null) {
            output.writeInt32(6, this.bottom.intValue());
        }
        // Writes one tagged fixed32 entry per element rather than a packed block, which is the
        // layout the size calculation assumes.
        if (this.xCoords != null && this.xCoords.length > 0) {
            for (int i = 0; i < this.xCoords.length; i++) {
                output.writeFloat(7, this.xCoords[i]);
            }
        }
        if (this.yCoords != null && this.yCoords.length > 0) {
            for (int i2 = 0; i2 < this.yCoords.length; i2++) {
                output.writeFloat(8, this.yCoords[i2]);
            }
        }
        if (this.zCoords != null && this.zCoords.length > 0) {
            for (int i3 = 0; i3 < this.zCoords.length; i3++) {
                output.writeFloat(9, this.zCoords[i3]);
            }
        }
        // Unknown fields kept by mergeFrom are written last, after all known fields.
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag packs the field number and wire type as field*8 + type: 8 is field 1 as a
            // varint, 21 is field 2 as fixed32 (2*8+5), and 24 to 48 are fields 3 to 6 as varints.
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means end of input, and the break leaves the switch and reaches return
                // this.
                case 0:
                    break;
                case 8:
                    this.mode = Integer.valueOf(input.readInt32());
                    continue;
                case 21:
                    this.scale = Float.valueOf(input.readFloat());
                    continue;
                case 24:
                    this.left = Integer.valueOf(input.readInt32());
                    continue;
                case 32:
                    this.top = Integer.valueOf(input.readInt32());
                    continue;
                case 40:
                    this.right = Integer.valueOf(input.readInt32());
                    continue;
                case 48:
                    this.bottom = Integer.valueOf(input.readInt32());
                    continue;
                case 58:
                    // Packed form is a length prefix followed by raw 4-byte floats, and the pushed
                    // limit confines reads to that block so that byteLength / 4 values are read.
                    // With 2 values already held and a 12-byte block, the new array has 5 slots:
                    // the first 2 are copied and 3 are read.
                    int byteLength = input.readRawVarint32();
                    int pushedLimit = input.pushLimit(byteLength);
                    int count = byteLength / 4;
                    int length = this.xCoords == null ? 0 : this.xCoords.length;
                    float[] xArray = new float[(count + length)];
                    if (length != 0) {
                        System.arraycopy(this.xCoords, 0, xArray, 0, length);
                    }
                    while (length < xArray.length) {
                        xArray[length] = input.readFloat();
                        length++;
                    }
                    this.xCoords = xArray;
                    // Restores the outer limit so that parsing resumes after the packed block.
                    input.popLimit(pushedLimit);
                    continue;
                case 61:
                    // In unpacked form, the helper counts how many consecutive entries carry this
                    // same tag so that the array can be sized once before reading.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 61);
                    int length2 = this.xCoords == null ? 0 : this.xCoords.length;
                    float[] xArray2 = new float[(arrayLength + length2)];
                    if (length2 != 0) {
                        System.arraycopy(this.xCoords, 0, xArray2, 0, length2);
                    }
                    // Between elements the loop consumes the next repeated tag. The last element
                    // is read outside the loop so that the tag after the run is left for the
                    // readTag at the top of the outer loop.
                    while (length2 < xArray2.length - 1) {
                        xArray2[length2] = input.readFloat();
                        input.readTag();
                        length2++;
                    }
                    xArray2[length2] = input.readFloat();
                    this.xCoords = xArray2;
                    continue;
                case 66:
                    // Same packed handling as field 7, appending to yCoords; tag 74 below does the
                    // same for zCoords.
                    int len = input.readRawVarint32();
                    int limit = input.pushLimit(len);
                    int len2 = len / 4;
                    int length3 = this.yCoords == null ? 0 : this.yCoords.length;
                    float[] newArray = new float[(len2 + length3)];
                    if (length3 != 0) {
                        System.arraycopy(this.yCoords, 0, newArray, 0, length3);
                    }
                    while (length3 < newArray.length) {
                        newArray[length3] = input.readFloat();
                        length3++;
                    }
                    this.yCoords = newArray;
                    input.popLimit(limit);
                    continue;
                case 69:
                    // Same unpacked handling as tag 61, appending to yCoords; tag 77 below does
                    // the same for zCoords.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 69);
                    int length4 = this.yCoords == null ? 0 : this.yCoords.length;
                    float[] newArray2 = new float[(arrayLength2 + length4)];
                    if (length4 != 0) {
                        System.arraycopy(this.yCoords, 0, newArray2, 0, length4);
                    }
                    while (length4 < newArray2.length - 1) {
                        newArray2[length4] = input.readFloat();
                        input.readTag();
                        length4++;
                    }
                    newArray2[length4] = input.readFloat();
                    this.yCoords = newArray2;
                    continue;
                case 74:
                    int len3 = input.readRawVarint32();
                    int limit2 = input.pushLimit(len3);
                    int len4 = len3 / 4;
                    int length5 = this.zCoords == null ? 0 : this.zCoords.length;
                    float[] newArray3 = new float[(len4 + length5)];
                    if (length5 != 0) {
                        System.arraycopy(this.zCoords, 0, newArray3, 0, length5);
                    }
                    while (length5 < newArray3.length) {
                        newArray3[length5] = input.readFloat();
                        length5++;
                    }
                    this.zCoords = newArray3;
                    input.popLimit(limit2);
                    continue;
                case 77:
                    int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 77);
                    int length6 = this.zCoords == null ? 0 : this.zCoords.length;
                    float[] newArray4 = new float[(arrayLength3 + length6)];
                    if (length6 != 0) {
                        System.arraycopy(this.zCoords, 0, newArray4, 0, length6);
                    }
                    while (length6 < newArray4.length - 1) {
                        newArray4[length6] = input.readFloat();
                        input.readTag();
                        length6++;
                    }
                    newArray4[length6] = input.readFloat();
                    this.zCoords = newArray4;
                    continue;
                default:
                    // Unrecognised tags are kept so that writeTo can emit them again, and a false
                    // result, as at an end-group tag, ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    public ImageStats() {
        // All three lists share the library's empty array, and mergeFrom replaces these references
        // with newly built arrays rather than filling them.
        float[] emptyFloats = WireFormatNano.EMPTY_FLOAT_ARRAY;
        this.xCoords = emptyFloats;
        this.yCoords = emptyFloats;
        this.zCoords = emptyFloats;
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public final ImageStats clone() {
        ImageStats imageStats;
        try {
            // super.clone copies every field by reference; the boxed scalars are immutable, so
            // only the arrays need their own copies.
            imageStats = (ImageStats) super.clone();
            // Null or empty arrays stay shared with the source, since an empty array holds nothing
            // that could be changed.
            if (this.xCoords != null && this.xCoords.length > 0) {
                imageStats.xCoords = this.xCoords.clone();
            }
            if (this.yCoords != null && this.yCoords.length > 0) {
                imageStats.yCoords = this.yCoords.clone();
            }
            if (this.zCoords != null && this.zCoords.length > 0) {
                imageStats.zCoords = this.zCoords.clone();
            }
            return imageStats;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
