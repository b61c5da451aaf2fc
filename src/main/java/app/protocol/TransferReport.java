/*
 * Encodes and parses a protobuf nano message of seven optional fields: enum-like 32-bit values as
 * fields 1, 2 and 5, 64-bit counts as fields 3 and 4, and nested messages as fields 6 and 7. Each
 * enum-like field is range checked while parsing, and an out-of-range value is kept as unknown
 * data instead of being assigned, so it survives a parse and rewrite. Nested messages are merged
 * into existing instances when parsed and deep copied by clone. Fields are written in field-number
 * order, followed by any unknown data.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import wire.ProtoSizes;
import java.io.IOException;

public final class TransferReport extends ExtendableMessageNano
  implements Cloneable
{
  public Integer outcome = null;
  public Integer transferInterface = null;
  public Long firstCount = null;
  public Long secondCount = null;
  public Integer fileType = null;
  public IntPair pairInfo = null;
  public Content extraInfo = null;

  public TransferReport()
  {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  @Override
  public final TransferReport clone()
  {
    try
    {
      TransferReport copy = (TransferReport)super.clone();
      TransferReport target = copy;
      // The Integer and Long fields are immutable and can share references, but the two nested
      // messages are mutable and get their own copies.
      if (this.pairInfo != null)
        target.pairInfo = this.pairInfo.clone();
      if (this.extraInfo != null)
        target.extraInfo = this.extraInfo.clone();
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
    if (this.outcome != null)
      size = ProtoSizes.addInt32Size(this.outcome.intValue(), 1, size);
    if (this.transferInterface != null)
      size = ProtoSizes.addInt32Size(this.transferInterface.intValue(), 2, size);
    if (this.firstCount != null)
      size = ProtoSizes.addInt64Size(this.firstCount.longValue(), 3, size);
    if (this.secondCount != null)
      size = ProtoSizes.addInt64Size(this.secondCount.longValue(), 4, size);
    if (this.fileType != null)
      size = ProtoSizes.addInt32Size(this.fileType.intValue(), 5, size);
    // A nested message adds its tag, its length prefix and its own size, not a plain varint.
    if (this.pairInfo != null)
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.pairInfo);
    if (this.extraInfo != null)
      size += CodedOutputByteBufferNano.computeMessageSize(7, this.extraInfo);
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
        int outcomePosition = input.getPosition();
        try
        {
          int outcomeValue = input.readInt32();
          if ((outcomeValue < 0) || (outcomeValue > 5))
            throw new IllegalArgumentException(outcomeValue + " is not a valid enum Outcome");
          this.outcome = Integer.valueOf(outcomeValue);
        }
        catch (IllegalArgumentException e)
        {
          input.rewindToPosition(outcomePosition);
          storeUnknownField(input, tag);
        }
        continue;
      case 16:
        // This is the same range check as outcome, accepting 0 to 5.
        int interfacePosition = input.getPosition();
        try
        {
          int interfaceValue = input.readInt32();
          if ((interfaceValue < 0) || (interfaceValue > 5))
            throw new IllegalArgumentException(interfaceValue + " is not a valid enum TransferInterface");
          this.transferInterface = Integer.valueOf(interfaceValue);
        }
        catch (IllegalArgumentException e)
        {
          input.rewindToPosition(interfacePosition);
          storeUnknownField(input, tag);
        }
        continue;
      case 24:
        this.firstCount = Long.valueOf(input.readInt64());
        break;
      case 32:
        this.secondCount = Long.valueOf(input.readInt64());
        break;
      case 40:
        // FileType accepts only 0 to 2, so a 3 is kept as unknown data instead of being set.
        int fileTypePosition = input.getPosition();
        try
        {
          int fileTypeValue = input.readInt32();
          if ((fileTypeValue < 0) || (fileTypeValue > 2))
            throw new IllegalArgumentException(fileTypeValue + " is not a valid enum FileType");
          this.fileType = Integer.valueOf(fileTypeValue);
        }
        catch (IllegalArgumentException e)
        {
          input.rewindToPosition(fileTypePosition);
          storeUnknownField(input, tag);
        }
        continue;
      // Tag 50 is field 6 length-delimited (6 << 3 | 2). A second occurrence merges into the same
      // IntPair, so it overwrites only the fields it carries.
      case 50:
        if (this.pairInfo == null)
          this.pairInfo = new IntPair();
        input.readMessage(this.pairInfo);
        break;
      case 58:
        if (this.extraInfo == null)
          this.extraInfo = new Content();
        input.readMessage(this.extraInfo);
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.outcome != null)
      output.writeInt32(1, this.outcome.intValue());
    if (this.transferInterface != null)
      output.writeInt32(2, this.transferInterface.intValue());
    if (this.firstCount != null)
      output.writeInt64(3, this.firstCount.longValue());
    if (this.secondCount != null)
      output.writeInt64(4, this.secondCount.longValue());
    if (this.fileType != null)
      output.writeInt32(5, this.fileType.intValue());
    if (this.pairInfo != null)
      output.writeMessage(6, this.pairInfo);
    if (this.extraInfo != null)
      output.writeMessage(7, this.extraInfo);
    super.writeTo(output);
  }
}
