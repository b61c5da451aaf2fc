/*
 * Nano protobuf message pairing an optional int64 timestamp (field 1) with an optional int32 value
 * (field 2). computeSerializedSize and writeTo visit the two fields in the same order and skip
 * null ones, so the counted size matches the bytes written. Unknown fields follow through the base
 * class.
 */
package app.protocol;

import app.wire.ProtoSizes;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Measurement extends ExtendableMessageNano implements Cloneable  {
  // Shared empty array, created lazily by SensorBatch
  public static volatile Measurement[] items;

  public Long timestamp = null;
  public Integer value = null;

  public Measurement()
  {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  @Override
  public final Measurement clone()
  {
    try
    {
      Measurement copy = (Measurement)super.clone();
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
    if (this.timestamp != null) {
      size = ProtoSizes.addInt64Size(this.timestamp.longValue(), 1, size);
    }
    if (this.value != null) {
      size = ProtoSizes.addInt32Size(this.value.intValue(), 2, size);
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
        this.timestamp = Long.valueOf(input.readInt64());
        break;
      case 16:
        this.value = Integer.valueOf(input.readInt32());
        break;
      default:
        if (storeUnknownField(input, tag))
          break;

        // A false result from storeUnknownField ends parsing here, returning the message as filled
        // so far.
        return this;
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.timestamp != null) {
      output.writeInt64(1, this.timestamp.longValue());
    }
    if (this.value != null) {
      output.writeInt32(2, this.value.intValue());
    }
    super.writeTo(output);
  }
}
