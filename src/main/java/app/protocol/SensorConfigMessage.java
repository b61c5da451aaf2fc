/*
 * Holds an optional sensor configuration of seventeen fields (strings, 32-bit integers and one
 * boolean) and converts it to and from the protobuf nano wire format. Each field is a boxed value
 * where null means absent, and computeSerializedSize and writeTo test the same nulls in the same
 * field-number order. mergeFrom reads tags until end of input, overwriting only the fields it
 * meets, and keeps unrecognized tags as unknown data that the base class appends on write. Two
 * integer fields are checked against fixed enum ranges while parsing and are kept as unknown data
 * when out of range.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class SensorConfigMessage extends ExtendableMessageNano implements Cloneable {

    /**
     * Optional
     */
    public String name = null;

    /**
     * Optional
     */
    public String description = null;

    /**
     * Optional
     */
    public String unit = null;

    /**
     * Optional
     */
    public String manufacturer = null;

    /**
     * Optional
     */
    public String model = null;

    /**
     * Optional
     */
    public Boolean enabled = null;

    /**
     * Optional
     */
    public Integer minValue = null;

    /**
     * Optional
     */
    public String serial = null;

    /**
     * Optional
     */
    public Integer rate = null;

    /**
     * Optional
     */
    public Integer priority = null;

    /**
     * Optional
     */
    public Integer samples = null;

    /**
     * Optional
     */
    public Integer range = null;

    /**
     * Optional
     */
    public Integer sensorType = null;

    /**
     * Optional
     */
    public Integer controllerAxis = null;

    /**
     * Optional
     */
    public Integer delay = null;

    /**
     * Optional
     */
    public Integer timeout = null;

    /**
     * Optional
     */
    public Integer version = null;

    public SensorConfigMessage() {
        unknownFieldData = null;
        // -1 means not yet computed; the base class recomputes through computeSerializedSize when
        // it sees a negative cached size.
        cachedSize = -1;
    }

    @Override
    public final SensorConfigMessage clone() {
        try {
            return (SensorConfigMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Strings add their own tagged, length-prefixed size to the total, while the integer and
        // boolean helpers below take the running total and return the new one.
        if (name != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (description != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, description);
        }
        if (unit != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, unit);
        }
        if (manufacturer != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, manufacturer);
        }
        if (model != null) {
            size += CodedOutputByteBufferNano.computeStringSize(5, model);
        }
        if (minValue != null) {
            size = R.ProtoSizes.computeInt32Size(minValue, 6, size);
        }
        if (serial != null) {
            size += CodedOutputByteBufferNano.computeStringSize(7, serial);
        }
        if (rate != null) {
            size = R.ProtoSizes.computeInt32Size(rate, 8, size);
        }
        if (priority != null) {
            size = R.ProtoSizes.computeInt32Size(priority, 9, size);
        }
        if (samples != null) {
            size = R.ProtoSizes.computeInt32Size(samples, 10, size);
        }
        if (range != null) {
            size = R.ProtoSizes.computeInt32Size(range, 11, size);
        }
        if (sensorType != null) {
            size = R.ProtoSizes.computeInt32Size(sensorType, 12, size);
        }
        if (controllerAxis != null) {
            size = R.ProtoSizes.computeInt32Size(controllerAxis, 13, size);
        }
        if (delay != null) {
            size = R.ProtoSizes.computeInt32Size(delay, 14, size);
        }
        if (timeout != null) {
            size = R.ProtoSizes.computeInt32Size(timeout, 15, size);
        }
        // enabled is declared sixth but carries field number 16, so it is sized and written after
        // timeout (15), not after model.
        if (enabled != null) {
            size = R.ProtoSizes.computeBoolSize(enabled, 16, size);
        }
        if (version != null) {
            size = R.ProtoSizes.computeInt32Size(version, 17, size);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits ORed with the wire type, so each
            // case below is the field number times 8, plus 0 for varints or 2 for length-delimited
            // strings. For example, name is 1 << 3 | 2 = 10 and minValue is 6 << 3 | 0 = 48; tag 0
            // marks end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Any other tag is stored as unknown data to be re-emitted on write; a false
                    // result stops parsing and returns the message as read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    name = input.readString();
                    break;
                }
                case 18: {
                    description = input.readString();
                    break;
                }
                case 26: {
                    unit = input.readString();
                    break;
                }
                case 34: {
                    manufacturer = input.readString();
                    break;
                }
                case 42: {
                    model = input.readString();
                    break;
                }
                case 48: {
                    minValue = input.readInt32();
                    break;
                }
                case 58: {
                    serial = input.readString();
                    break;
                }
                case 64: {
                    rate = input.readInt32();
                    break;
                }
                case 72: {
                    priority = input.readInt32();
                    break;
                }
                case 80: {
                    samples = input.readInt32();
                    break;
                }
                case 88: {
                    range = input.readInt32();
                    break;
                }
                case 96: {
                    // The position is saved before the value is read, so that an out-of-range
                    // value can be read again below as a raw unknown field.
                    int value = input.getPosition();
                    try {
                        int sensorTypeValue = input.readInt32();
                        // Valid SensorType values are 0..2
                        if (sensorTypeValue < 0 || sensorTypeValue > 2) {
                            // The throw sends the bad value to the catch instead of setting the
                            // field: a value of 5 leaves sensorType at whatever it held before,
                            // which is null on a fresh message.
                            throw new IllegalArgumentException(sensorTypeValue + " is not a valid enum SensorType");
                        }
                        sensorType = sensorTypeValue;
                    } catch (IllegalArgumentException ignored) {
                        // Rewinding puts the varint back, so storeUnknownField captures tag and
                        // value together and writeTo later re-emits 96 followed by 5 from unknown
                        // data. Parsing then continues with the next tag.
                        input.rewindToPosition(value);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                case 104: {
                    // Same pattern as tag 96, with ControllerAxis accepting 0 to 3: a value of 4
                    // goes to unknown data and controllerAxis is left unchanged.
                    int value = input.getPosition();
                    try {
                        int controllerAxisValue = input.readInt32();
                        // Valid ControllerAxis values are 0..3
                        if (controllerAxisValue < 0 || controllerAxisValue > 3) {
                            throw new IllegalArgumentException(controllerAxisValue + " is not a valid enum ControllerAxis");
                        }
                        controllerAxis = controllerAxisValue;
                    } catch (IllegalArgumentException ignored) {
                        input.rewindToPosition(value);
                        storeUnknownField(input, tag);
                    }
                    break;
                }
                case 112: {
                    delay = input.readInt32();
                    break;
                }
                case 120: {
                    timeout = input.readInt32();
                    break;
                }
                // Field 16 is the first to need a two-byte tag varint, since 16 << 3 = 128 exceeds
                // the single-byte limit of 127.
                case 128: {
                    enabled = input.readBool();
                    break;
                }
                case 136: {
                    version = input.readInt32();
                    break;
                }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending field-number order, the same set and order that
        // computeSerializedSize counts; a field left null writes nothing.
        if (name != null) {
            output.writeString(1, name);
        }
        if (description != null) {
            output.writeString(2, description);
        }
        if (unit != null) {
            output.writeString(3, unit);
        }
        if (manufacturer != null) {
            output.writeString(4, manufacturer);
        }
        if (model != null) {
            output.writeString(5, model);
        }
        if (minValue != null) {
            output.writeInt32(6, minValue);
        }
        if (serial != null) {
            output.writeString(7, serial);
        }
        if (rate != null) {
            output.writeInt32(8, rate);
        }
        if (priority != null) {
            output.writeInt32(9, priority);
        }
        if (samples != null) {
            output.writeInt32(10, samples);
        }
        if (range != null) {
            output.writeInt32(11, range);
        }
        // sensorType and controllerAxis are written as plain int32 values with no range check
        // here; the check happens only when parsing.
        if (sensorType != null) {
            output.writeInt32(12, sensorType);
        }
        if (controllerAxis != null) {
            output.writeInt32(13, controllerAxis);
        }
        if (delay != null) {
            output.writeInt32(14, delay);
        }
        if (timeout != null) {
            output.writeInt32(15, timeout);
        }
        if (enabled != null) {
            output.writeBool(16, enabled);
        }
        if (version != null) {
            output.writeInt32(17, version);
        }
        // Unknown fields kept by mergeFrom, including rejected enum values, are appended after all
        // known fields.
        super.writeTo(output);
    }
}
