/*
 * Wraps eleven optional sub-messages as length-delimited protobuf fields 1 to 11 and moves them to
 * and from the nano wire format. Parsing creates each sub-message the first time its tag appears
 * and merges later occurrences into the same instance, so repeated records combine instead of
 * replacing one another. clone copies every present sub-message deeply. computeSerializedSize and
 * writeTo visit the same non-null fields in the same order, which keeps each length prefix
 * consistent with the bytes that follow.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class WifiLog extends ExtendableMessageNano<WifiLog>
    implements Cloneable {

  /**
   * Each field stays null until it is set or parsed. Null means the field is absent, and nothing
   * is written for it.
   */
  public CameraConfigMessage rssiStats = null;
  public CaptureRequest scanStats = null;
  public ApStats apStats = null;
  public TransferReport linkStats = null;
  public EnumValidators powerStats = null;
  public DeviceStatus dataStats = null;
  public MixedNumbersMessage errorStats = null;
  public WifiConnectionInfo connectionStats = null;
  public ShareMessage timeStats = null;
  public ModeStatus radioStats = null;
  public UsageSample systemStats = null;

  public WifiLog() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  @Override
  public final WifiLog clone() {
    WifiLog cloned;
    try {
      cloned = (WifiLog) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    // Each present sub-message is cloned rather than shared, so the copy and the original hold
    // different instances. Absent sub-messages stay null through super.clone.
    if (this.rssiStats != null) {
      cloned.rssiStats = this.rssiStats.clone();
    }
    if (this.scanStats != null) {
      cloned.scanStats = this.scanStats.clone();
    }
    if (this.apStats != null) {
      cloned.apStats = this.apStats.clone();
    }
    if (this.linkStats != null) {
      cloned.linkStats = this.linkStats.clone();
    }
    if (this.powerStats != null) {
      cloned.powerStats = this.powerStats.clone();
    }
    if (this.dataStats != null) {
      cloned.dataStats = this.dataStats.clone();
    }
    if (this.errorStats != null) {
      cloned.errorStats = this.errorStats.clone();
    }
    if (this.connectionStats != null) {
      cloned.connectionStats = this.connectionStats.clone();
    }
    if (this.timeStats != null) {
      cloned.timeStats = this.timeStats.clone();
    }
    if (this.radioStats != null) {
      cloned.radioStats = this.radioStats.clone();
    }
    if (this.systemStats != null) {
      cloned.systemStats = this.systemStats.clone();
    }
    return cloned;
  }

  @Override
  public final int computeSerializedSize() {
    // Starts from the size of the stored unknown fields. It then adds, for each present
    // sub-message, its tag, its length prefix and its encoded body as reported by
    // computeMessageSize.
    int size = super.computeSerializedSize();
    // computeMessageSize asks the child for its serialized size, which the child caches.
    // writeMessage later reads that cached size for the length prefix, so a child must not change
    // between the sizing pass and the writing pass.
    if (this.rssiStats != null) {
      size += CodedOutputByteBufferNano
          .computeMessageSize(1, this.rssiStats);
    }
    if (this.scanStats != null) {
      size += CodedOutputByteBufferNano
          .computeMessageSize(2, this.scanStats);
    }
    if (this.apStats != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.apStats);
    }
    if (this.linkStats != null) {
      size += CodedOutputByteBufferNano
          .computeMessageSize(4, this.linkStats);
    }
    if (this.powerStats != null) {
      size += CodedOutputByteBufferNano
          .computeMessageSize(5, this.powerStats);
    }
    if (this.dataStats != null) {
      size += CodedOutputByteBufferNano
          .computeMessageSize(6, this.dataStats);
    }
    if (this.errorStats != null) {
      size += CodedOutputByteBufferNano
          .computeMessageSize(7, this.errorStats);
    }
    if (this.connectionStats != null) {
      size += CodedOutputByteBufferNano
          .computeMessageSize(8, this.connectionStats);
    }
    if (this.timeStats != null) {
      size += CodedOutputByteBufferNano
          .computeMessageSize(9, this.timeStats);
    }
    if (this.radioStats != null) {
      size += CodedOutputByteBufferNano
          .computeMessageSize(10, this.radioStats);
    }
    if (this.systemStats != null) {
      size += CodedOutputByteBufferNano
          .computeMessageSize(11, this.systemStats);
    }
    return size;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
    while (true) {
      int tag = input.readTag();
      // Each tag is the field number times eight plus wire type 2 for length-delimited data, so 10
      // is field 1 and 90 is field 11. Tag 0 means the input is exhausted.
      switch (tag) {
        case 0:
          return this;
        case 10:
          // readMessage limits the input to the record's length and runs the child's mergeFrom on
          // this instance. A second field-1 record is therefore merged into what the first one set
          // rather than replacing it.
          if (this.rssiStats == null) {
            this.rssiStats = new CameraConfigMessage();
          }
          input.readMessage(this.rssiStats);
          break;
        case 18:
          if (this.scanStats == null) {
            this.scanStats = new CaptureRequest();
          }
          input.readMessage(this.scanStats);
          break;
        case 26:
          if (this.apStats == null) {
            this.apStats = new ApStats();
          }
          input.readMessage(this.apStats);
          break;
        case 34:
          if (this.linkStats == null) {
            this.linkStats = new TransferReport();
          }
          input.readMessage(this.linkStats);
          break;
        case 42:
          if (this.powerStats == null) {
            this.powerStats = new EnumValidators();
          }
          input.readMessage(this.powerStats);
          break;
        case 50:
          if (this.dataStats == null) {
            this.dataStats = new DeviceStatus();
          }
          input.readMessage(this.dataStats);
          break;
        case 58:
          if (this.errorStats == null) {
            this.errorStats = new MixedNumbersMessage();
          }
          input.readMessage(this.errorStats);
          break;
        // The WifiConnectionInfo parsing rules apply here too, including its enum range checks on
        // the nested record.
        case 66:
          if (this.connectionStats == null) {
            this.connectionStats = new WifiConnectionInfo();
          }
          input.readMessage(this.connectionStats);
          break;
        case 74:
          if (this.timeStats == null) {
            this.timeStats = new ShareMessage();
          }
          input.readMessage(this.timeStats);
          break;
        case 82:
          if (this.radioStats == null) {
            this.radioStats = new ModeStatus();
          }
          input.readMessage(this.radioStats);
          break;
        case 90:
          if (this.systemStats == null) {
            this.systemStats = new UsageSample();
          }
          input.readMessage(this.systemStats);
          break;
        // Unmatched tags are saved with the unknown fields. A false return, such as on a group end
        // tag, ends parsing.
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Fields go out in number order, the same order in which computeSerializedSize summed them.
    if (this.rssiStats != null) {
      output.writeMessage(1, this.rssiStats);
    }
    if (this.scanStats != null) {
      output.writeMessage(2, this.scanStats);
    }
    if (this.apStats != null) {
      output.writeMessage(3, this.apStats);
    }
    if (this.linkStats != null) {
      output.writeMessage(4, this.linkStats);
    }
    if (this.powerStats != null) {
      output.writeMessage(5, this.powerStats);
    }
    if (this.dataStats != null) {
      output.writeMessage(6, this.dataStats);
    }
    if (this.errorStats != null) {
      output.writeMessage(7, this.errorStats);
    }
    if (this.connectionStats != null) {
      output.writeMessage(8, this.connectionStats);
    }
    if (this.timeStats != null) {
      output.writeMessage(9, this.timeStats);
    }
    if (this.radioStats != null) {
      output.writeMessage(10, this.radioStats);
    }
    if (this.systemStats != null) {
      output.writeMessage(11, this.systemStats);
    }
    // Unknown fields follow all the known ones, so a parse-and-write round trip can move them
    // after field 11.
    super.writeTo(output);
  }
}
