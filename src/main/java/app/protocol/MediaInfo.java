/*
 * Holds five optional fields, four int32 values limited to fixed enum ranges and one boolean, and
 * converts them to and from the protobuf varint wire format. mergeFrom accepts an enum value only
 * inside its range (0 to 5 for mediaType, 0 to 3 for mediaSource, 0 to 2 for immersiveType and
 * stereoType); any other value is rewound and kept as unknown field data, so the field keeps its
 * earlier value while the raw bytes survive and are written back by writeTo. computeSerializedSize
 * and writeTo both take the fields in number order 1 to 5 and skip nulls, so the two stay in step.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class MediaInfo extends ExtendableMessageNano implements Cloneable {

    /**
     * Media Type.
     */
    public Integer mediaType;
    /**
     * Media Source.
     */
    public Integer mediaSource;
    /**
     * Boolean field 3.
     */
    public Boolean enabled;
    /**
     * Immersive Type.
     */
    public Integer immersiveType;
    /**
     * Stereo Type.
     */
    public Integer stereoType;

    /**
     * Every field starts null, meaning unset and not written; -1 in cachedSize marks the size as
     * not yet computed.
     */
    public MediaInfo() {
        this.mediaType = null;
        this.mediaSource = null;
        this.enabled = null;
        this.immersiveType = null;
        this.stereoType = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * @return cloned copy of this message.
     * @throws AssertionError if clone is failed.
     */
    @Override
    public final MediaInfo clone() {
        // A shallow super.clone is enough for the declared fields because each holds an immutable
        // boxed value.
        try {
            return (MediaInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * @return computed byte size of this message.
     */
    @Override
    public final int computeSerializedSize() {
        // Starts from the size of stored unknown field data, then adds each set field under its
        // field number; a null field adds nothing.
        int size = super.computeSerializedSize();
        if (this.mediaType != null) {
            size = R.ProtoSizes.addInt32Size(this.mediaType, 1, size);
        }
        if (this.mediaSource != null) {
            size = R.ProtoSizes.addInt32Size(this.mediaSource, 2, size);
        }
        if (this.enabled != null) {
            size = R.ProtoSizes.addBoolSize(this.enabled, 3, size);
        }
        if (this.immersiveType != null) {
            size = R.ProtoSizes.addInt32Size(this.immersiveType, 4, size);
        }
        return this.stereoType != null ? R.ProtoSizes.addInt32Size(this.stereoType, 5, size) : size;
    }

    /**
     * Merges the incoming fields with the existing state. Enum values out of range
     * are kept as unknown fields.
     *
     * @param input - incoming input stream to be merged into this object.
     * @return this message.
     */
    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each tag is the field number shifted left by three plus the wire type, so tags 8, 16,
        // 24, 32 and 40 are fields 1 to 5 as varints; tag 0 marks the end of input.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                // The position before the value is saved so an out-of-range value can be read
                // again as unknown data.
                int position = input.getPosition();
                try {
                    int value = input.readInt32();
                    // Every accepted case stores the same value; only the set of accepted values
                    // differs between fields.
                    switch (value) {
                        case 0:
                            this.mediaType = Integer.valueOf(value);
                            break;
                        case 1:
                            this.mediaType = Integer.valueOf(value);
                            break;
                        case 2:
                            this.mediaType = Integer.valueOf(value);
                            break;
                        case 3:
                            this.mediaType = Integer.valueOf(value);
                            break;
                        case 4:
                            this.mediaType = Integer.valueOf(value);
                            break;
                        case 5:
                            this.mediaType = Integer.valueOf(value);
                            break;
                        // For example, a mediaType of 7 lands here; the catch rewinds to the saved
                        // position and storeUnknownField re-reads tag and value into unknown data,
                        // leaving mediaType at whatever it held before.
                        default:
                            throw new IllegalArgumentException(value + " is not a valid enum MediaType");
                    }
                } catch (IllegalArgumentException e) {
                    // Rewinding is needed because readInt32 already consumed the value; without it
                    // storeUnknownField would take the following bytes as this field's value.
                    input.rewindToPosition(position);
                    storeUnknownField(input, tag);
                }
            } else if (tag == 16) {
                // Same validate-or-keep-unknown pattern for mediaSource, accepting 0 to 3.
                int position2 = input.getPosition();
                try {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                            this.mediaSource = Integer.valueOf(value);
                            break;
                        case 1:
                            this.mediaSource = Integer.valueOf(value);
                            break;
                        case 2:
                            this.mediaSource = Integer.valueOf(value);
                            break;
                        case 3:
                            this.mediaSource = Integer.valueOf(value);
                            break;
                        default:
                            throw new IllegalArgumentException(value + " is not a valid enum MediaSource");
                    }
                } catch (IllegalArgumentException e2) {
                    input.rewindToPosition(position2);
                    storeUnknownField(input, tag);
                }
            } else if (tag == 24) {
                // enabled has no range check: readBool takes any nonzero varint as true.
                this.enabled = Boolean.valueOf(input.readBool());
            } else if (tag == 32) {
                // immersiveType accepts 0 to 2.
                int position3 = input.getPosition();
                try {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                            this.immersiveType = Integer.valueOf(value);
                            break;
                        case 1:
                            this.immersiveType = Integer.valueOf(value);
                            break;
                        case 2:
                            this.immersiveType = Integer.valueOf(value);
                            break;
                        default:
                            throw new IllegalArgumentException(value + " is not a valid enum ImmersiveType");
                    }
                } catch (IllegalArgumentException e3) {
                    input.rewindToPosition(position3);
                    storeUnknownField(input, tag);
                }
            } else if (tag == 40) {
                // stereoType accepts 0 to 2.
                int position4 = input.getPosition();
                try {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                            this.stereoType = Integer.valueOf(value);
                            break;
                        case 1:
                            this.stereoType = Integer.valueOf(value);
                            break;
                        case 2:
                            this.stereoType = Integer.valueOf(value);
                            break;
                        default:
                            throw new IllegalArgumentException(value + " is not a valid enum StereoType");
                    }
                } catch (IllegalArgumentException e4) {
                    input.rewindToPosition(position4);
                    storeUnknownField(input, tag);
                }
            } else if (!storeUnknownField(input, tag)) {
                // Parsing stops early when storeUnknownField reports an end-group tag.
                return this;
            }
        }
    }

    /**
     * Provide serialized byte stream of the object's set states.
     *
     * @param output - outgoing byte array.
     * @throws CodedOutputByteBufferNano.OutOfSpaceException if outgoing byte array does not have enough space.
     */
    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Values are written in field-number order without re-checking ranges, so any int set
        // directly on a field goes out as is.
        if (this.mediaType != null) {
            output.writeInt32(1, this.mediaType.intValue());
        }
        if (this.mediaSource != null) {
            output.writeInt32(2, this.mediaSource.intValue());
        }
        if (this.enabled != null) {
            output.writeBool(3, this.enabled.booleanValue());
        }
        if (this.immersiveType != null) {
            output.writeInt32(4, this.immersiveType.intValue());
        }
        if (this.stereoType != null) {
            output.writeInt32(5, this.stereoType.intValue());
        }
        // Unknown data saved during parsing, including rejected enum values, is written after
        // field 5.
        super.writeTo(output);
    }
}
