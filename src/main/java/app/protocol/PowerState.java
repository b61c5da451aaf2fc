/*
 * Encodes and parses a protobuf nano message with an enum-like 32-bit state as field 1 and a
 * 64-bit value as field 2. Parsing checks the state against the range 0 to 4. A value outside that
 * range is not assigned but kept as unknown field data, so it is written back out after the known
 * fields.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import wire.ProtoSizes;
import java.io.IOException;

public final class PowerState extends ExtendableMessageNano
  implements Cloneable
{
  public Integer powerState = null;
  public Long elapsedValue = null;

  public PowerState()
  {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  @Override
  public final PowerState clone()
  {
    try
    {
      PowerState copy = (PowerState)super.clone();
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new AssertionError(e);
    }
  }

  @Override
  public final int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.powerState != null)
      size = ProtoSizes.addInt32Size(this.powerState.intValue(), 1, size);
    if (this.elapsedValue != null)
      size = ProtoSizes.addInt64Size(this.elapsedValue.longValue(), 2, size);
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
      default:
        if (storeUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 8:
        // Out-of-range enum values are kept as unknown fields
        int position = input.getPosition();
        try
        {
          int value = input.readInt32();
          if ((value < 0) || (value > 4))
            throw new IllegalArgumentException(value + " is not a valid enum PowerStates");
          this.powerState = Integer.valueOf(value);
        }
        catch (IllegalArgumentException e)
        {
          input.rewindToPosition(position);
          storeUnknownField(input, tag);
        }
        continue;
      case 16:
      }
      // Only tag 16 reaches this line, since every other case returns or continues. It reads field
      // 2 as a varint.
      this.elapsedValue = Long.valueOf(input.readInt64());
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.powerState != null)
      output.writeInt32(1, this.powerState.intValue());
    if (this.elapsedValue != null)
      output.writeInt64(2, this.elapsedValue.longValue());
    super.writeTo(output);
  }
}
