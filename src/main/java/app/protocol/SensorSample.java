/*
 * Nano protobuf message holding an optional int64 timestamp, an optional bool and two repeated
 * float fields, 3 and 4. mergeFrom accepts each float field both packed (one length-delimited
 * block, tags 26 and 34) and unpacked (one fixed32 value per tag, tags 29 and 37), and appends to
 * the current array either way. writeTo always emits the unpacked form, and computeSerializedSize
 * counts exactly that form.
 */
package app.protocol;

import app.wire.ProtoSizes;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class SensorSample extends ExtendableMessageNano implements Cloneable {
  // Shared empty array, created lazily by SensorBatch
  public static volatile SensorSample[] items;

  public Long timestamp = null;
  public Boolean enabled = null;
  /**
   * Starts as the library's shared empty array; clone copies only non-empty arrays, so an empty
   * one stays shared.
   */
  public float[] firstFloats = WireFormatNano.EMPTY_FLOAT_ARRAY;
  public float[] secondFloats = WireFormatNano.EMPTY_FLOAT_ARRAY;

  public SensorSample()
  {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  @Override
  public final SensorSample clone()
  {
    try
    {
      SensorSample copy = (SensorSample)super.clone();
      if ((this.firstFloats != null) && (this.firstFloats.length > 0))
        copy.firstFloats = this.firstFloats.clone();
      if ((this.secondFloats != null) && (this.secondFloats.length > 0))
        copy.secondFloats = this.secondFloats.clone();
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
    if (this.enabled != null) {
      size = ProtoSizes.addBoolSize(this.enabled.booleanValue(), 2, size);
    }
    if ((this.firstFloats != null) && (this.firstFloats.length > 0)) {
      // Each element is written as its own field: 4 bytes of float plus a 1-byte tag, since field
      // numbers 3 and 4 fit in one tag byte. Example: 3 floats add 15 bytes.
      size += this.firstFloats.length * 4;
      size += this.firstFloats.length * 1;
    }
    if ((this.secondFloats != null) && (this.secondFloats.length > 0)) {
      size += this.secondFloats.length * 4;
      size += this.secondFloats.length * 1;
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
        this.enabled = Boolean.valueOf(input.readBool());
        break;
      case 26:
      {
        // Packed encoding
        int length = input.readRawVarint32();
        // Limits reads to the block's length; popLimit below restores the outer limit once the
        // floats are consumed.
        int limit = input.pushLimit(length);
        // Each float takes 4 bytes, so a 12-byte block holds 3 values.
        int count = length / 4;
        float[] current = this.firstFloats;
        int i = (current == null) ? 0 : current.length;
        int newLength = count + i;
        float[] merged = new float[newLength];
        if (i != 0)
          System.arraycopy(current, 0, merged, 0, i);
        // Unlike the unpacked case, there is no tag between values, so every slot is filled by the
        // same loop.
        for (; i < newLength; i++)
          merged[i] = input.readFloat();
        this.firstFloats = merged;
        input.popLimit(limit);
        break;
      }
      case 29:
      {
        // Counts the consecutive tag-29 occurrences ahead, the current one included, so the array
        // is resized once for the whole run.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 29);
        float[] current = this.firstFloats;
        int i = (current == null) ? 0 : current.length;
        int newLength = arrayLength + i;
        float[] merged = new float[newLength];
        if (i != 0)
          System.arraycopy(current, 0, merged, 0, i);
        for (; i < newLength - 1; i++)
        {
          merged[i] = input.readFloat();
          // Consumes the next tag 29 between values; the last value is read after the loop, so its
          // following tag is left for the outer switch.
          input.readTag();
        }
        merged[i] = input.readFloat();
        this.firstFloats = merged;
        break;
      }
      case 34:
      {
        // Packed encoding
        int length = input.readRawVarint32();
        // Same packed block handling as tag 26, appending to secondFloats.
        int limit = input.pushLimit(length);
        int count = length / 4;
        float[] current = this.secondFloats;
        int i = (current == null) ? 0 : current.length;
        int newLength = count + i;
        float[] merged = new float[newLength];
        if (i != 0)
          System.arraycopy(current, 0, merged, 0, i);
        for (; i < newLength; i++)
          merged[i] = input.readFloat();
        this.secondFloats = merged;
        input.popLimit(limit);
        break;
      }
      case 37:
      {
        // Same unpacked run handling as tag 29, appending to secondFloats.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 37);
        float[] current = this.secondFloats;
        int i = (current == null) ? 0 : current.length;
        int newLength = arrayLength + i;
        float[] merged = new float[newLength];
        if (i != 0)
          System.arraycopy(current, 0, merged, 0, i);
        for (; i < newLength - 1; i++)
        {
          merged[i] = input.readFloat();
          input.readTag();
        }
        merged[i] = input.readFloat();
        this.secondFloats = merged;
        break;
      }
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
    if (this.timestamp != null) {
      output.writeInt64(1, this.timestamp.longValue());
    }
    if (this.enabled != null) {
      output.writeBool(2, this.enabled.booleanValue());
    }
    // One fixed32 field per value, never packed, which is what the size computation assumes.
    if ((this.firstFloats != null) && (this.firstFloats.length > 0)) {
      for (int i = 0; i < this.firstFloats.length; i++) {
        output.writeFloat(3, this.firstFloats[i]);
      }
    }
    if ((this.secondFloats != null) && (this.secondFloats.length > 0)) {
      for (int j = 0; j < this.secondFloats.length; j++) {
        output.writeFloat(4, this.secondFloats[j]);
      }
    }
    super.writeTo(output);
  }
}
