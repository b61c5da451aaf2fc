/*
 * Nano protobuf message for a screen report, made of scalar fields, several nested messages and
 * three enums that are checked on read. mergeFrom dispatches on the raw wire tag, which is the
 * field number times eight plus the wire type, so 26 is field 3 length-delimited and 104 is field
 * 13 varint. computeSerializedSize and writeTo cover the same thirteen fields in field-number
 * order, skip nulls, and finally hand unknown fields to the base class. Adding a field means
 * changing all three methods, and clone as well if the field is a message.
 */
package app.protocol;

import app.wire.ProtoSizes;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class ScreenReport extends ExtendableMessageNano implements Cloneable  {
  /**
   * Declared first but carried as field 11; every field here is null when absent.
   */
  public Long timestamp = null;
  public Integer errorCode = null;
  public Integer permission = null;
  public Bounds primaryArea = null;
  public Integer phase = null;
  public Bounds secondaryArea = null;
  public Contents detail = null;
  public Overlay extra = null;
  public Boolean locked = null;
  public Layer layer = null;
  public Integer priority = null;
  public LockScreenEvent event = null;
  public Integer compositionType = null;

  public ScreenReport()
  {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  @Override
  public final ScreenReport clone()
  {
    try
    {
      // super.clone copies references only, so each nested message is cloned below to keep the
      // copy from sharing mutable children; boxed scalars are immutable and can stay shared.
      ScreenReport copy = (ScreenReport)super.clone();
      if (this.primaryArea != null)
        copy.primaryArea = this.primaryArea.clone();
      if (this.secondaryArea != null)
        copy.secondaryArea = this.secondaryArea.clone();
      if (this.detail != null)
        copy.detail = this.detail.clone();
      if (this.extra != null)
        copy.extra = this.extra.clone();
      if (this.layer != null)
        copy.layer = this.layer.clone();
      if (this.event != null)
        copy.event = this.event.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new AssertionError(e);
    }
  }

  @Override
  public final int computeSerializedSize() {
    // Starts from the base class size, which accounts for unknown fields kept from parsing.
    int size = super.computeSerializedSize();
    if (this.errorCode != null) {
      size = ProtoSizes.addInt32Size(this.errorCode.intValue(), 1, size);
    }
    if (this.permission != null) {
      size = ProtoSizes.addInt32Size(this.permission.intValue(), 2, size);
    }
    if (this.primaryArea != null) {
      // Nested messages are counted with their tag and length prefix by computeMessageSize rather
      // than through ProtoSizes.
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.primaryArea);
    }
    if (this.phase != null) {
      size = ProtoSizes.addInt32Size(this.phase.intValue(), 4, size);
    }
    if (this.secondaryArea != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, this.secondaryArea);
    }
    if (this.detail != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.detail);
    }
    if (this.extra != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, this.extra);
    }
    if (this.locked != null) {
      size = ProtoSizes.addBoolSize(this.locked.booleanValue(), 8, size);
    }
    if (this.layer != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(9, this.layer);
    }
    if (this.priority != null) {
      size = ProtoSizes.addInt32Size(this.priority.intValue(), 10, size);
    }
    if (this.timestamp != null) {
      size = ProtoSizes.addInt64Size(this.timestamp.longValue(), 11, size);
    }
    if (this.event != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(12, this.event);
    }
    if (this.compositionType != null) {
      size = ProtoSizes.addInt32Size(this.compositionType.intValue(), 13, size);
    }
    return size;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        // Tag 0 means the input is exhausted.
        return this;
      case 8:
      {
        // Position right after the tag, so a rejected value can be re-read as an unknown field.
        int position = input.getPosition();
        try
        {
          int value = input.readInt32();
          // Accepted ranges are 0–8, 101–129, 151–153, 176–192, 201–203, 301, 401–402, 501–503,
          // 510–515 and 520–525. Example: 130 lies between 129 and 151, so every clause holds and
          // it is rejected; 301 fails the 301 clause, so it is accepted.
          if (((value < 0) || (value > 8)) && ((value < 101) || (value > 129))
              && ((value < 151) || (value > 153)) && ((value < 176) || (value > 192))
              && ((value < 201) || (value > 203)) && ((value < 301) || (value > 301))
              && ((value < 401) || (value > 402)) && ((value < 501) || (value > 503))
              && ((value < 510) || (value > 515)) && ((value < 520) || (value > 525)))
            throw new IllegalArgumentException(value + " is not a valid enum ErrorCode");
          this.errorCode = Integer.valueOf(value);
        }
        catch (IllegalArgumentException e)
        {
          // Unknown enum values are kept as unknown fields
          input.rewindToPosition(position);
          // storeUnknownField re-reads the varint from the rewound position and stores it under
          // the original tag, leaving errorCode unchanged.
          storeUnknownField(input, tag);
        }
        break;
      }
      case 16:
      {
        int position = input.getPosition();
        try
        {
          int value = input.readInt32();
          // Example: 9 is rejected and stored as unknown, just like error codes outside their
          // ranges.
          if ((value < 0) || (value > 8))
            throw new IllegalArgumentException(value + " is not a valid enum Permission");
          this.permission = Integer.valueOf(value);
        }
        catch (IllegalArgumentException e)
        {
          input.rewindToPosition(position);
          storeUnknownField(input, tag);
        }
        break;
      }
      case 26:
        // An existing nested message is merged into instead of replaced, so a repeated field 3 on
        // the wire combines with what is already held.
        if (this.primaryArea == null)
          this.primaryArea = new Bounds();
        input.readMessage(this.primaryArea);
        break;
      case 32:
        // phase is read as a plain int32 without any range check, unlike the three enum fields.
        this.phase = Integer.valueOf(input.readInt32());
        break;
      case 42:
        if (this.secondaryArea == null)
          this.secondaryArea = new Bounds();
        input.readMessage(this.secondaryArea);
        break;
      case 50:
        if (this.detail == null)
          this.detail = new Contents();
        input.readMessage(this.detail);
        break;
      case 58:
        if (this.extra == null)
          this.extra = new Overlay();
        input.readMessage(this.extra);
        break;
      case 64:
        boolean bool = input.readBool();
        this.locked = Boolean.valueOf(bool);
        break;
      case 74:
        if (this.layer == null)
          this.layer = new Layer();
        input.readMessage(this.layer);
        break;
      case 80:
        this.priority = Integer.valueOf(input.readInt32());
        break;
      case 88:
        this.timestamp = Long.valueOf(input.readInt64());
        break;
      case 98:
        if (this.event == null)
          this.event = new LockScreenEvent();
        input.readMessage(this.event);
        break;
      case 104:
      {
        int position = input.getPosition();
        try
        {
          int value = input.readInt32();
          // compositionType accepts 0 to 3; for example, 4 goes to the unknown fields.
          if ((value < 0) || (value > 3))
            throw new IllegalArgumentException(value + " is not a valid enum CompositionType");
          this.compositionType = Integer.valueOf(value);
        }
        catch (IllegalArgumentException e)
        {
          input.rewindToPosition(position);
          storeUnknownField(input, tag);
        }
        break;
      }
      default:
        // Any tag not listed is kept as unknown data; storeUnknownField returning false stops the
        // loop.
        if (storeUnknownField(input, tag))
          break;

        return this;
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Fields go out in field-number order. Writing order does not change the total size, but this
    // list and computeSerializedSize must name the same fields.
    if (this.errorCode != null) {
      output.writeInt32(1, this.errorCode.intValue());
    }
    if (this.permission != null) {
      output.writeInt32(2, this.permission.intValue());
    }
    if (this.primaryArea != null) {
      output.writeMessage(3, this.primaryArea);
    }
    if (this.phase != null) {
      output.writeInt32(4, this.phase.intValue());
    }
    if (this.secondaryArea != null) {
      output.writeMessage(5, this.secondaryArea);
    }
    if (this.detail != null) {
      output.writeMessage(6, this.detail);
    }
    if (this.extra != null) {
      output.writeMessage(7, this.extra);
    }
    if (this.locked != null) {
      output.writeBool(8, this.locked.booleanValue());
    }
    if (this.layer != null) {
      output.writeMessage(9, this.layer);
    }
    if (this.priority != null) {
      output.writeInt32(10, this.priority.intValue());
    }
    if (this.timestamp != null) {
      output.writeInt64(11, this.timestamp.longValue());
    }
    if (this.event != null) {
      output.writeMessage(12, this.event);
    }
    if (this.compositionType != null) {
      output.writeInt32(13, this.compositionType.intValue());
    }
    // Unknown fields and extensions are written last, after all known fields.
    super.writeTo(output);
  }
}
