/*
 * Holds five optional enum-valued settings as int32 protobuf fields 1 to 5, with null meaning
 * unset. Parsing accepts only the values 0, 1 and 2 for each field; any other value is pushed back
 * and kept by the base class as an unknown field, so it is not lost and is written again after the
 * known fields. Size computation and writing cover every non-null field in field order, and
 * writing does not check the range, so values set directly by code are sent as they are.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import util.ProtoSizes;
import java.io.IOException;

public final class ModeSettingsMessage extends ExtendableMessageNano implements Cloneable {

    public Integer labelsState;
    public Integer comfortModeState;
    public Integer startConfiguration;
    public Integer guestMode;
    public Integer humanScaleMode;

    /**
     * cachedSize of -1 marks the serialized size as not yet computed.
     */
    public ModeSettingsMessage() {
        this.labelsState = null;
        this.comfortModeState = null;
        this.startConfiguration = null;
        this.guestMode = null;
        this.humanScaleMode = null;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final ModeSettingsMessage clone() {
        try {
            // A shallow copy suffices because all five fields are immutable Integer values.
            return (ModeSettingsMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        // Begins with the base class size for stored unknown fields and adds one term per set
        // field through ProtoSizes.addInt32Size, whose result becomes the new total; the last
        // field's term is returned directly.
        int size = super.computeSerializedSize();
        if (this.labelsState != null) {
            size = ProtoSizes.addInt32Size(this.labelsState, 1, size);
        }
        if (this.comfortModeState != null) {
            size = ProtoSizes.addInt32Size(this.comfortModeState, 2, size);
        }
        if (this.startConfiguration != null) {
            size = ProtoSizes.addInt32Size(this.startConfiguration, 3, size);
        }
        if (this.guestMode != null) {
            size = ProtoSizes.addInt32Size(this.guestMode, 4, size);
        }
        return this.humanScaleMode != null ? ProtoSizes.addInt32Size(this.humanScaleMode, 5, size) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; tags 16, 24, 32 and 40 below are fields 2 to 5 in
                // the same way, and each case follows the same pattern.
                case 8:
                    // The position before the value is saved so that a rejected value can be read
                    // again by storeUnknownField together with its tag.
                    int startPos = input.getPosition();
                    try {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                // A later occurrence of the field replaces an earlier accepted
                                // value.
                                this.labelsState = Integer.valueOf(value);
                                break;
                            default:
                                // The exception only routes control to the catch. Its message
                                // never leaves this method.
                                throw new IllegalArgumentException(value + " is not a valid enum LabelsState");
                        }
                    } catch (IllegalArgumentException e) {
                        // Rewinding and storing keeps the raw value as an unknown field and leaves
                        // labelsState as it was, so value 3 for field 1 on a fresh message leaves
                        // labelsState null and field 1 with value 3 is written back by
                        // super.writeTo.
                        input.rewindToPosition(startPos);
                        storeUnknownField(input, tag);
                        // This break leaves the switch just as the one after the try does, so the
                        // loop goes on to the next tag.
                        break;
                    }
                    break;
                case 16:
                    int startPos2 = input.getPosition();
                    try {
                        int value2 = input.readInt32();
                        switch (value2) {
                            case 0:
                            case 1:
                            case 2:
                                this.comfortModeState = Integer.valueOf(value2);
                                break;
                            default:
                                throw new IllegalArgumentException(value2 + " is not a valid enum ComfortModeState");
                        }
                    } catch (IllegalArgumentException e2) {
                        input.rewindToPosition(startPos2);
                        storeUnknownField(input, tag);
                        break;
                    }
                    break;
                // Same handling as field 1: a value such as 7 for startConfiguration is kept as an
                // unknown field rather than assigned.
                case 24:
                    int startPos3 = input.getPosition();
                    try {
                        int value3 = input.readInt32();
                        switch (value3) {
                            case 0:
                            case 1:
                            case 2:
                                this.startConfiguration = Integer.valueOf(value3);
                                break;
                            default:
                                throw new IllegalArgumentException(value3 + " is not a valid enum StartConfiguration");
                        }
                    } catch (IllegalArgumentException e3) {
                        input.rewindToPosition(startPos3);
                        storeUnknownField(input, tag);
                        break;
                    }
                    break;
                case 32:
                    int startPos4 = input.getPosition();
                    try {
                        int value4 = input.readInt32();
                        switch (value4) {
                            case 0:
                            case 1:
                            case 2:
                                this.guestMode = Integer.valueOf(value4);
                                break;
                            default:
                                throw new IllegalArgumentException(value4 + " is not a valid enum GuestMode");
                        }
                    } catch (IllegalArgumentException e4) {
                        input.rewindToPosition(startPos4);
                        storeUnknownField(input, tag);
                        break;
                    }
                    break;
                case 40:
                    int startPos5 = input.getPosition();
                    try {
                        int value5 = input.readInt32();
                        switch (value5) {
                            case 0:
                            case 1:
                            case 2:
                                this.humanScaleMode = Integer.valueOf(value5);
                                break;
                            default:
                                throw new IllegalArgumentException(value5 + " is not a valid enum HumanScaleMode");
                        }
                    } catch (IllegalArgumentException e5) {
                        input.rewindToPosition(startPos5);
                        storeUnknownField(input, tag);
                        break;
                    }
                    break;
                // Any other tag is stored as unknown; a false return from storeUnknownField ends
                // parsing and returns the message as built so far.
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
        // Known fields go out in ascending field number before super.writeTo appends stored
        // unknown fields, matching what computeSerializedSize counts.
        if (this.labelsState != null) {
            output.writeInt32(1, this.labelsState.intValue());
        }
        if (this.comfortModeState != null) {
            output.writeInt32(2, this.comfortModeState.intValue());
        }
        if (this.startConfiguration != null) {
            output.writeInt32(3, this.startConfiguration.intValue());
        }
        if (this.guestMode != null) {
            output.writeInt32(4, this.guestMode.intValue());
        }
        if (this.humanScaleMode != null) {
            output.writeInt32(5, this.humanScaleMode.intValue());
        }
        super.writeTo(output);
    }
}
