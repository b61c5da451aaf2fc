/*
 * Encodes and parses a protobuf nano message with four optional 64-bit integers as fields 1 to 4.
 * A null field is left out: computeSerializedSize and writeTo check the same fields in the same
 * order, so the size always matches the written bytes. mergeFrom sets a field only when its tag
 * appears, and any unrecognized fields are kept by the base class and written back after the known
 * ones.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import wire.ProtoSizes;
import java.io.IOException;

public final class CounterSample extends ExtendableMessageNano
  implements Cloneable
{
  public Long firstValue = null;
  public Long secondValue = null;
  public Long thirdValue = null;
  public Long fourthValue = null;

  public CounterSample()
  {
    this.unknownFieldData = null;
    // A negative cached size marks the serialized size as not yet computed.
    this.cachedSize = -1;
  }

  @Override
  public final CounterSample clone()
  {
    try
    {
      // Every field is an immutable Long, so the copied references are enough for these four
      // fields.
      CounterSample copy = (CounterSample)super.clone();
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
    if (this.firstValue != null)
      size = ProtoSizes.addInt64Size(this.firstValue.longValue(), 1, size);
    if (this.secondValue != null)
      size = ProtoSizes.addInt64Size(this.secondValue.longValue(), 2, size);
    if (this.thirdValue != null)
      size = ProtoSizes.addInt64Size(this.thirdValue.longValue(), 3, size);
    if (this.fourthValue != null)
      size = ProtoSizes.addInt64Size(this.fourthValue.longValue(), 4, size);
    return size;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      // A tag is the field number shifted left by three plus the wire type, so 8, 16, 24 and 32
      // are varints for fields 1 to 4. Tag 0 marks the end of input.
      switch (tag)
      {
      default:
        // Unmatched tags are stored as unknown fields and parsing goes on. If the base class
        // declines the tag, control falls through to case 0 and the parse ends.
        if (storeUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 8:
        this.firstValue = Long.valueOf(input.readInt64());
        break;
      case 16:
        this.secondValue = Long.valueOf(input.readInt64());
        break;
      case 24:
        this.thirdValue = Long.valueOf(input.readInt64());
        break;
      case 32:
        this.fourthValue = Long.valueOf(input.readInt64());
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.firstValue != null)
      output.writeInt64(1, this.firstValue.longValue());
    if (this.secondValue != null)
      output.writeInt64(2, this.secondValue.longValue());
    if (this.thirdValue != null)
      output.writeInt64(3, this.thirdValue.longValue());
    if (this.fourthValue != null)
      output.writeInt64(4, this.fourthValue.longValue());
    super.writeTo(output);
  }
}
