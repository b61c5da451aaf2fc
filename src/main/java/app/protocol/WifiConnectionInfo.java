/*
 * Encodes a connection record of optional int32 and int64 protobuf fields 1 to 8 in the nano wire
 * format. Parsing reads two of the int32 fields, connectionType and attemptType, as enums and
 * checks each against its valid range. A value outside the range is pushed back and kept with the
 * unknown fields instead, so it still round-trips through writeTo. The other fields are assigned
 * directly, and the last occurrence wins. Sizing and writing both skip null fields, so the two
 * passes agree.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import util.ProtoSizes;

public final class WifiConnectionInfo
    extends ExtendableMessageNano<WifiConnectionInfo> implements Cloneable {

  public Integer connectionType = null;
  public Long startTime = null;
  public Long endTime = null;
  public Long duration = null;
  public Integer errorCode = null;
  public Integer attemptType = null;
  public Integer signalStrength = null;
  public Integer frequency = null;

  public WifiConnectionInfo() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  @Override
  public final WifiConnectionInfo clone() {
    WifiConnectionInfo cloned;
    try {
      // Copying references is enough because every field holds an immutable Integer or Long.
      cloned = (WifiConnectionInfo) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    return cloned;
  }

  @Override
  public final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.connectionType != null) {
      size = ProtoSizes.addInt32Size(this.connectionType, 1, size);
    }
    if (this.startTime != null) {
      size = ProtoSizes.addInt64Size(this.startTime, 2, size);
    }
    if (this.endTime != null) {
      size = ProtoSizes.addInt64Size(this.endTime, 3, size);
    }
    if (this.duration != null) {
      size = ProtoSizes.addInt64Size(this.duration, 4, size);
    }
    if (this.errorCode != null) {
      size = ProtoSizes.addInt32Size(this.errorCode, 5, size);
    }
    if (this.attemptType != null) {
      size = ProtoSizes.addInt32Size(this.attemptType, 6, size);
    }
    if (this.signalStrength != null) {
      size = ProtoSizes.addInt32Size(this.signalStrength, 7, size);
    }
    if (this.frequency != null) {
      size = ProtoSizes.addInt32Size(this.frequency, 8, size);
    }
    return size;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
    int pos;
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          // Marks the position just after the tag, so storeUnknownField can re-read a rejected
          // value together with that tag.
          pos = input.getPosition();
          try {
            int value = input.readInt32();
            // Accepted values are 0 to 3. A 5, for example, is rejected and the input rewinds, and
            // connectionType keeps whatever it held before, which is null if it was never set.
            if (value < 0 || value > 3) {
              throw new IllegalArgumentException(value + " is not a valid enum WifiConnectionType");
            }
            this.connectionType = value;
          } catch (IllegalArgumentException e) {
            // Out-of-range enum values are kept as unknown fields.
            input.rewindToPosition(pos);
            storeUnknownField(input, tag);
          }
          break;
        // Each varint tag is the field number times eight, so 16, 24 and 32 are fields 2 to 4.
        case 16:
          this.startTime = input.readInt64();
          break;
        case 24:
          this.endTime = input.readInt64();
          break;
        case 32:
          this.duration = input.readInt64();
          break;
        case 40:
          this.errorCode = input.readInt32();
          break;
        case 48:
          pos = input.getPosition();
          try {
            int value = input.readInt32();
            // Follows the same pattern as connectionType but accepts 0 to 2. A 3 goes to the
            // unknown fields and leaves attemptType unchanged.
            if (value < 0 || value > 2) {
              throw new IllegalArgumentException(value + " is not a valid enum WifiConnectionAttemptType");
            }
            this.attemptType = value;
          } catch (IllegalArgumentException e) {
            input.rewindToPosition(pos);
            storeUnknownField(input, tag);
          }
          break;
        case 56:
          this.signalStrength = input.readInt32();
          break;
        case 64:
          this.frequency = input.readInt32();
          break;
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.connectionType != null) {
      output.writeInt32(1, this.connectionType);
    }
    if (this.startTime != null) {
      output.writeInt64(2, this.startTime);
    }
    if (this.endTime != null) {
      output.writeInt64(3, this.endTime);
    }
    if (this.duration != null) {
      output.writeInt64(4, this.duration);
    }
    if (this.errorCode != null) {
      output.writeInt32(5, this.errorCode);
    }
    if (this.attemptType != null) {
      output.writeInt32(6, this.attemptType);
    }
    if (this.signalStrength != null) {
      output.writeInt32(7, this.signalStrength);
    }
    if (this.frequency != null) {
      output.writeInt32(8, this.frequency);
    }
    // Rejected enum values stored as unknown fields are emitted here, after every known field,
    // rather than in their own field position.
    super.writeTo(output);
  }
}
