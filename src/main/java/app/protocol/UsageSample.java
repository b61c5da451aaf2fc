/*
 * Encodes and parses a protobuf nano message with a 32-bit type as field 1 and two 64-bit values
 * as fields 2 and 3. Unlike the enum-like fields in the other messages, the type is stored as
 * read, with no range check. Null fields are skipped in both the size and the output, which keeps
 * computeSerializedSize and writeTo consistent.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import wire.ProtoSizes;
import java.io.IOException;

public final class UsageSample extends ExtendableMessageNano
  implements Cloneable
{
  public Integer sampleType = null;
  public Long firstValue = null;
  public Long secondValue = null;

  public UsageSample()
  {
    this.unknownFieldData = null;
    // A negative cached size means the size is computed on first request.
    this.cachedSize = -1;
  }

  @Override
  public final UsageSample clone()
  {
    try
    {
      UsageSample copy = (UsageSample)super.clone();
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
    if (this.sampleType != null)
      size = ProtoSizes.addInt32Size(this.sampleType.intValue(), 1, size);
    if (this.firstValue != null)
      size = ProtoSizes.addInt64Size(this.firstValue.longValue(), 2, size);
    if (this.secondValue != null)
      size = ProtoSizes.addInt64Size(this.secondValue.longValue(), 3, size);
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
        // Any int32 is accepted here, including negatives, which take ten bytes on the wire as a
        // varint.
        this.sampleType = Integer.valueOf(input.readInt32());
        break;
      case 16:
        this.firstValue = Long.valueOf(input.readInt64());
        break;
      case 24:
        this.secondValue = Long.valueOf(input.readInt64());
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.sampleType != null)
      output.writeInt32(1, this.sampleType.intValue());
    if (this.firstValue != null)
      output.writeInt64(2, this.firstValue.longValue());
    if (this.secondValue != null)
      output.writeInt64(3, this.secondValue.longValue());
    // Unknown fields kept while parsing are appended after fields 1 to 3.
    super.writeTo(output);
  }
}
