/*
 * Holds one optional lock-screen event type as a nano protobuf message with a single int32 field,
 * number 1. computeSerializedSize and writeTo must stay in step: each handles field 1 only when
 * eventType is set, then leaves unknown fields to the base class. mergeFrom puts only values 0 to
 * 2 into eventType and keeps any other value as raw unknown data, so it is written back out on a
 * later write.
 */
package app.protocol;

import app.wire.ProtoSizes;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class LockScreenEvent extends ExtendableMessageNano implements Cloneable  {
  /**
   * Null means field 1 is absent; it is then neither counted nor written.
   */
  public Integer eventType = null;

  public LockScreenEvent()
  {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  @Override
  public final LockScreenEvent clone()
  {
    try
    {
      LockScreenEvent copy = (LockScreenEvent)super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new AssertionError(e);
    }
  }

  @Override
  public final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.eventType != null) {
      size = ProtoSizes.addInt32Size(this.eventType.intValue(), 1, size);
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
        return this;
      case 8:
        int position = input.getPosition();
        try
        {
          int value = input.readInt32();
          // Example: a wire value of 5 fails this range check, so eventType keeps its previous
          // value and the bytes go to the unknown fields.
          if ((value < 0) || (value > 2))
            throw new IllegalArgumentException(value + " is not a valid enum LockScreenEventType");
          this.eventType = Integer.valueOf(value);
        }
        catch (IllegalArgumentException e)
        {
          // Unknown enum values are kept as unknown fields
          input.rewindToPosition(position);
          storeUnknownField(input, tag);
        }
        break;
      default:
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
    if (this.eventType != null) {
      output.writeInt32(1, this.eventType.intValue());
    }
    super.writeTo(output);
  }
}
