/*
 * Groups four optional nested messages as protobuf nano fields 1 to 4 and handles their size,
 * encoding, parsing and copying. Each nested message is written with a length prefix. Parsing
 * reads it into an existing or newly created instance, and clone deep copies it so the copy and
 * the original never share a sub-message object. computeSerializedSize and writeTo walk the same
 * fields in the same order and must be changed together.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class MetricsBundle extends ExtendableMessageNano
  implements Cloneable
{
  public PowerState powerInfo = null;
  public CounterSample counterSample = null;
  public TimestampHolder reportData = null;
  public ScreenStateMessage extraData = null;

  public MetricsBundle()
  {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  @Override
  public final MetricsBundle clone()
  {
    try
    {
      MetricsBundle copy = (MetricsBundle)super.clone();
      MetricsBundle target = copy;
      // super.clone copies only the references, so each non-null sub-message is cloned to keep
      // later edits to the copy from reaching this instance.
      if (this.powerInfo != null)
        target.powerInfo = this.powerInfo.clone();
      if (this.counterSample != null)
        target.counterSample = this.counterSample.clone();
      if (this.reportData != null)
        target.reportData = this.reportData.clone();
      if (this.extraData != null)
        target.extraData = this.extraData.clone();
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
    // computeMessageSize counts the tag, the length prefix and the sub-message's own size.
    if (this.powerInfo != null)
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.powerInfo);
    if (this.counterSample != null)
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.counterSample);
    if (this.reportData != null)
      size += CodedOutputByteBufferNano.computeMessageSize(3, this.reportData);
    if (this.extraData != null)
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.extraData);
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
      // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), which is length-delimited. If the field
      // appears again, readMessage merges into the existing instance instead of replacing it.
      case 10:
        if (this.powerInfo == null)
          this.powerInfo = new PowerState();
        input.readMessage(this.powerInfo);
        break;
      case 18:
        if (this.counterSample == null)
          this.counterSample = new CounterSample();
        input.readMessage(this.counterSample);
        break;
      case 26:
        if (this.reportData == null)
          this.reportData = new TimestampHolder();
        input.readMessage(this.reportData);
        break;
      case 34:
        if (this.extraData == null)
          this.extraData = new ScreenStateMessage();
        input.readMessage(this.extraData);
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.powerInfo != null)
      output.writeMessage(1, this.powerInfo);
    if (this.counterSample != null)
      output.writeMessage(2, this.counterSample);
    if (this.reportData != null)
      output.writeMessage(3, this.reportData);
    if (this.extraData != null)
      output.writeMessage(4, this.extraData);
    // Unknown fields kept from parsing are written after the known ones.
    super.writeTo(output);
  }
}
