/*
 * Holds an optional camera type and two optional strings, and converts them to and from the
 * protobuf nano wire format. mergeFrom reads tags until the end of input, accepting camera types 0
 * to 3 and keeping any other value as unknown field bytes. writeTo emits the set fields in
 * field-number order and then the unknown fields, and computeSerializedSize adds up the same
 * pieces. A null field means absent and is neither sized nor written.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import proto.ProtoSizes;

public final class CameraConfigMessage extends ExtendableMessageNano<CameraConfigMessage> implements Cloneable {
    public Integer cameraType;
    public String firstText;
    public String secondText;

    public CameraConfigMessage() {
        this.cameraType = null;
        this.firstText = null;
        this.secondText = null;
        // No unknown fields are held yet, and a cachedSize of -1 tells the library that the
        // serialized size has not been computed.
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final CameraConfigMessage clone() {
        try {
            return (CameraConfigMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.cameraType != null) {
            // The running total starts from the unknown-field size; the helper's result becomes
            // the new total.
            size = ProtoSizes.computeInt32Size(this.cameraType.intValue(), 1, size);
        }
        if (this.firstText != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.firstText);
        }
        return this.secondText != null ? size + CodedOutputByteBufferNano.computeStringSize(3, this.secondText) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint. A value outside 0 to 3, for example 7, throws
                // below. The stream is then rewound to the start of the value and the whole field
                // is kept as unknown data. cameraType keeps whatever it held before, and the 7 is
                // written back out by super.writeTo.
                case 8:
                    int oldPos = input.getPosition();
                    try {
                        int rawValue = input.readInt32();
                        switch (rawValue) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.cameraType = Integer.valueOf(rawValue);
                                break;
                            default:
                                throw new IllegalArgumentException(rawValue + " is not a valid enum CameraType");
                        }
                        break;
                    } catch (IllegalArgumentException e) {
                        input.rewindToPosition(oldPos);
                        storeUnknownField(input, tag);
                        break;
                    }
                case 18:
                    this.firstText = input.readString();
                    break;
                case 26:
                    this.secondText = input.readString();
                    break;
                // Other tags are skipped into the unknown-field store; a false result stops
                // parsing and returns what was read so far.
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
        if (this.cameraType != null) {
            output.writeInt32(1, this.cameraType.intValue());
        }
        if (this.firstText != null) {
            output.writeString(2, this.firstText);
        }
        if (this.secondText != null) {
            output.writeString(3, this.secondText);
        }
        // Unknown fields go last, after fields 1 to 3.
        super.writeTo(output);
    }
}
