/*
 * Carries a flat device status record of ten optional scalar fields, each a boxed value that is
 * null when unset, and converts it to and from protobuf nano wire format. Field numbers run 1 to
 * 10 in declaration order, and mergeFrom recognises each one by its varint tag, which is the field
 * number times eight. Only the temperature state is range-checked on read; a value outside 0 to 4
 * is kept as unknown data and reappears on write. writeTo emits the set fields in number order and
 * then the unknown data, matching what computeSerializedSize counts.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class DeviceStatus extends ExtendableMessageNano implements Cloneable {
    public Boolean active = null;
    public Integer brightness = null;
    public Boolean locked = null;
    public Integer volume = null;
    public Long startTime = null;
    public Long endTime = null;
    public Boolean muted = null;
    public Boolean charging = null;
    /**
     * Enum value from field 9; mergeFrom only stores 0 through 4 here.
     */
    public Integer temperatureState = null;
    public Integer sampleCount = null;

    public DeviceStatus() {
        this.unknownFieldData = null;
        // Marks the serialized size as not computed yet.
        this.cachedSize = -1;
    }

    @Override
    public final DeviceStatus clone() {
        try {
            // A shallow copy suffices because every field holds an immutable boxed value.
            return (DeviceStatus) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each set field adds its tag and value size, and unset fields add nothing, so an empty
        // status sizes to just its unknown data.
        if (this.active != null) {
            size = R.ProtoSizes.computeBoolSize(this.active.booleanValue(), 1, size);
        }

        if (this.brightness != null) {
            size = R.ProtoSizes.computeInt32Size(this.brightness.intValue(), 2, size);
        }

        if (this.locked != null) {
            size = R.ProtoSizes.computeBoolSize(this.locked.booleanValue(), 3, size);
        }

        if (this.volume != null) {
            size = R.ProtoSizes.computeInt32Size(this.volume.intValue(), 4, size);
        }

        if (this.startTime != null) {
            // Both times are signed 64-bit and are written by writeInt64 as varints, so a negative
            // value takes ten bytes.
            size = R.ProtoSizes.computeInt64Size(this.startTime.longValue(), 5, size);
        }

        if (this.endTime != null) {
            size = R.ProtoSizes.computeInt64Size(this.endTime.longValue(), 6, size);
        }

        if (this.muted != null) {
            size = R.ProtoSizes.computeBoolSize(this.muted.booleanValue(), 7, size);
        }

        if (this.charging != null) {
            size = R.ProtoSizes.computeBoolSize(this.charging.booleanValue(), 8, size);
        }

        if (this.temperatureState != null) {
            size = R.ProtoSizes.computeInt32Size(this.temperatureState.intValue(), 9, size);
        }

        if (this.sampleCount != null) {
            size = R.ProtoSizes.computeInt32Size(this.sampleCount.intValue(), 10, size);
        }

        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Reached at the end of the input or at the limit pushed for an enclosing message.
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1 << 3 | 0). Each later case adds 8 for the next
                // field, up to 80 for field 10.
                case 8:
                    this.active = Boolean.valueOf(input.readBool());
                    break;
                case 16:
                    this.brightness = Integer.valueOf(input.readInt32());
                    break;
                case 24:
                    this.locked = Boolean.valueOf(input.readBool());
                    break;
                case 32:
                    this.volume = Integer.valueOf(input.readInt32());
                    break;
                case 40:
                    this.startTime = Long.valueOf(input.readInt64());
                    break;
                case 48:
                    this.endTime = Long.valueOf(input.readInt64());
                    break;
                case 56:
                    this.muted = Boolean.valueOf(input.readBool());
                    break;
                case 64:
                    this.charging = Boolean.valueOf(input.readBool());
                    break;
                case 72:
                    // The start of the varint is saved so the catch can rewind and let
                    // storeUnknownField re-read it whole.
                    int position = input.getPosition();

                    try {
                        int value = input.readInt32();
                        // A value such as 5 or -1 throws, and the catch below turns it into
                        // unknown data, so temperatureState keeps any earlier value.
                        if (value < 0 || value > 4) {
                            throw new IllegalArgumentException(value + " is not a valid enum TemperatureState");
                        }

                        this.temperatureState = Integer.valueOf(value);
                        break;
                    } catch (IllegalArgumentException e) {
                        input.rewindToPosition(position);
                        this.storeUnknownField(input, tag);
                        break;
                    }
                case 80:
                    this.sampleCount = Integer.valueOf(input.readInt32());
                    break;
                default:
                    // A false return means an end-group tag, which closes this message.
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.active != null) {
            output.writeBool(1, this.active.booleanValue());
        }

        if (this.brightness != null) {
            output.writeInt32(2, this.brightness.intValue());
        }

        if (this.locked != null) {
            output.writeBool(3, this.locked.booleanValue());
        }

        if (this.volume != null) {
            output.writeInt32(4, this.volume.intValue());
        }

        if (this.startTime != null) {
            output.writeInt64(5, this.startTime.longValue());
        }

        if (this.endTime != null) {
            output.writeInt64(6, this.endTime.longValue());
        }

        if (this.muted != null) {
            output.writeBool(7, this.muted.booleanValue());
        }

        if (this.charging != null) {
            output.writeBool(8, this.charging.booleanValue());
        }

        if (this.temperatureState != null) {
            output.writeInt32(9, this.temperatureState.intValue());
        }

        if (this.sampleCount != null) {
            output.writeInt32(10, this.sampleCount.intValue());
        }

        // Unknown fields, including rejected temperature states, are appended after the known
        // ones, so a rejected value moves from field 9's place to the end of the output.
        super.writeTo(output);
    }
}
