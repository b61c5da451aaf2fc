/*
 * Holds a position reading as a protocol-buffer nano message of seven optional doubles, with
 * latitude through heading numbered 1 to 7. A null field is absent and skipped. mergeFrom sets
 * each field from its fixed 64-bit tag, while computeSerializedSize and writeTo handle fields in
 * field-number order and then the superclass's unknown fields.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * Declared order is alphabetical; the wire order starts at latitude as field 1.
 */
public final class LocationFix extends ExtendableMessageNano<LocationFix> implements Cloneable {
    public Double accuracy = null;
    public Double altitude = null;
    public Double bearing = null;
    public Double heading = null;
    public Double latitude = null;
    public Double longitude = null;
    public Double speed = null;

    /**
     * Starts with every field null, no unknown fields and -1 as the not-yet-computed size.
     */
    public LocationFix() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * A shallow copy is enough, because every field is an immutable Double.
     */
    @Override
    public LocationFix clone() {
        try {
            return (LocationFix) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each present field with a number from 1 to 7 takes a one-byte tag plus eight bytes. For
     * example, with only latitude and longitude set, 18 bytes are added to the superclass's
     * unknown-field count.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.latitude != null) {
            size += CodedOutputByteBufferNano.computeDoubleSize(1, this.latitude.doubleValue());
        }
        if (this.longitude != null) {
            size += CodedOutputByteBufferNano.computeDoubleSize(2, this.longitude.doubleValue());
        }
        if (this.altitude != null) {
            size += CodedOutputByteBufferNano.computeDoubleSize(3, this.altitude.doubleValue());
        }
        if (this.accuracy != null) {
            size += CodedOutputByteBufferNano.computeDoubleSize(4, this.accuracy.doubleValue());
        }
        if (this.speed != null) {
            size += CodedOutputByteBufferNano.computeDoubleSize(5, this.speed.doubleValue());
        }
        if (this.bearing != null) {
            size += CodedOutputByteBufferNano.computeDoubleSize(6, this.bearing.doubleValue());
        }
        if (this.heading != null) {
            return size + CodedOutputByteBufferNano.computeDoubleSize(7, this.heading.doubleValue());
        }
        return size;
    }

    /**
     * Each tag is the field number shifted left by three, ORed with wire type 1 (fixed 64-bit): 9
     * is field 1, 17 is field 2, and so on up to 57 for field 7. A repeated field overwrites the
     * earlier value.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 9) {
                    this.latitude = Double.valueOf(input.readDouble());
                } else if (tag == 17) {
                    this.longitude = Double.valueOf(input.readDouble());
                } else if (tag == 25) {
                    this.altitude = Double.valueOf(input.readDouble());
                } else if (tag == 33) {
                    this.accuracy = Double.valueOf(input.readDouble());
                } else if (tag == 41) {
                    this.speed = Double.valueOf(input.readDouble());
                } else if (tag == 49) {
                    this.bearing = Double.valueOf(input.readDouble());
                } else if (tag == 57) {
                    this.heading = Double.valueOf(input.readDouble());
                } else if (!storeUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Writes present fields from 1 to 7, matching the order of computeSerializedSize, then appends
     * any stored unknown fields.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.latitude != null) {
            output.writeDouble(1, this.latitude.doubleValue());
        }
        if (this.longitude != null) {
            output.writeDouble(2, this.longitude.doubleValue());
        }
        if (this.altitude != null) {
            output.writeDouble(3, this.altitude.doubleValue());
        }
        if (this.accuracy != null) {
            output.writeDouble(4, this.accuracy.doubleValue());
        }
        if (this.speed != null) {
            output.writeDouble(5, this.speed.doubleValue());
        }
        if (this.bearing != null) {
            output.writeDouble(6, this.bearing.doubleValue());
        }
        if (this.heading != null) {
            output.writeDouble(7, this.heading.doubleValue());
        }
        super.writeTo(output);
    }
}
