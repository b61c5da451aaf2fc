/*
 * Encodes and parses a protobuf nano message with two optional 32-bit integers as fields 1 and 2.
 * Null fields are neither counted nor written, and a field that is parsed again overwrites its
 * earlier value.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import wire.ProtoSizes;
import java.io.IOException;

public final class IntPair extends ExtendableMessageNano
  implements Cloneable
{
  public Integer first = null;
  public Integer second = null;

  public IntPair()
  {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  @Override
  public final IntPair clone()
  {
    try
    {
      // Both fields are immutable Integers, so the base class copy needs no further deep copying.
      IntPair copy = (IntPair)super.clone();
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
    if (this.first != null)
      size = ProtoSizes.addInt32Size(this.first.intValue(), 1, size);
    if (this.second != null)
      size = ProtoSizes.addInt32Size(this.second.intValue(), 2, size);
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
        // A tag the base class will not store falls through to case 0 and ends the parse, just as
        // end of input does.
        if (storeUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // Tag 8 is field 1 as a varint (1 << 3 | 0). A repeated occurrence replaces the earlier
      // value.
      case 8:
        this.first = Integer.valueOf(input.readInt32());
        break;
      case 16:
        this.second = Integer.valueOf(input.readInt32());
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.first != null)
      output.writeInt32(1, this.first.intValue());
    if (this.second != null)
      output.writeInt32(2, this.second.intValue());
    super.writeTo(output);
  }
}
