/*
 * Nano protobuf message grouping two int64 time bounds with repeated Measurement (field 3) and
 * SensorSample (field 4) messages. The constructor points both arrays at shared zero-length arrays
 * kept as static fields of the element classes, creating them once on first use. mergeFrom appends
 * parsed elements to whatever arrays are already present. computeSerializedSize and writeTo emit
 * one tagged message per non-null element and skip nulls.
 */
package app.protocol;

import app.wire.ProtoSizes;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class SensorBatch extends ExtendableMessageNano implements Cloneable  {
  public Long startTime = null;
  public Long endTime = null;
  public Measurement[] measurements;
  public SensorSample[] samples;

  public SensorBatch()
  {
    // Lazily create the shared empty arrays
    if (Measurement.items == null)
    {
      // Double-checked locking: the second null test inside the lock stops two threads that both
      // saw null from each creating an array.
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (Measurement.items == null)
          Measurement.items = new Measurement[0];
      }
    }
    // Every new batch starts with the same shared empty array; since it has no slots, any change
    // must replace the field with a new array rather than write into it.
    this.measurements = Measurement.items;
    if (SensorSample.items == null)
    {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (SensorSample.items == null)
          SensorSample.items = new SensorSample[0];
      }
    }
    this.samples = SensorSample.items;
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  @Override
  public final SensorBatch clone()
  {
    try
    {
      SensorBatch copy = (SensorBatch)super.clone();
      int i;
      // Empty arrays are not copied, so a clone of a fresh batch still points at the shared empty
      // arrays; non-empty ones get new arrays of element clones, with null slots left null.
      if ((this.measurements != null) && (this.measurements.length > 0))
      {
        copy.measurements = new Measurement[this.measurements.length];
        for (i = 0; i < this.measurements.length; i++)
          if (this.measurements[i] != null)
            copy.measurements[i] = this.measurements[i].clone();
      }
      if ((this.samples != null) && (this.samples.length > 0))
      {
        copy.samples = new SensorSample[this.samples.length];
        for (i = 0; i < this.samples.length; i++)
          if (this.samples[i] != null)
            copy.samples[i] = this.samples[i].clone();
      }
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
    if (this.startTime != null) {
      size = ProtoSizes.addInt64Size(this.startTime.longValue(), 1, size);
    }
    if (this.endTime != null) {
      size = ProtoSizes.addInt64Size(this.endTime.longValue(), 2, size);
    }
    // Null elements add nothing, matching writeTo, which skips them too.
    if ((this.measurements != null) && (this.measurements.length > 0)) {
      for (int i = 0; i < this.measurements.length; i++) {
        Measurement measurement = this.measurements[i];
        if (measurement != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, measurement);
        }
      }
    }
    if ((this.samples != null) && (this.samples.length > 0)) {
      for (int j = 0; j < this.samples.length; j++) {
        SensorSample sample = this.samples[j];
        if (sample != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, sample);
        }
      }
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
        this.startTime = Long.valueOf(input.readInt64());
        break;
      case 16:
        this.endTime = Long.valueOf(input.readInt64());
        break;
      case 26:
      {
        // Counts how many consecutive field-3 tags appear ahead of this point, including the one
        // just read, so all of them are parsed into one resized array.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        Measurement[] current = this.measurements;
        int i = (current == null) ? 0 : current.length;
        // Elements are appended: with 2 measurements already held and 3 tags ahead, newLength is 5
        // and slots 2 to 4 are filled.
        int newLength = arrayLength + i;
        Measurement[] merged = new Measurement[newLength];
        if (i != 0)
          System.arraycopy(current, 0, merged, 0, i);
        for (; i < newLength - 1; i++)
        {
          merged[i] = new Measurement();
          input.readMessage(merged[i]);
          // Consumes the next field-3 tag; the last element skips this step so the outer loop
          // reads the following tag itself.
          input.readTag();
        }
        merged[i] = new Measurement();
        input.readMessage(merged[i]);
        this.measurements = merged;
        break;
      }
      case 34:
      {
        // Same append scheme as field 3, for SensorSample elements under tag 34.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
        SensorSample[] current = this.samples;
        int i = (current == null) ? 0 : current.length;
        int newLength = arrayLength + i;
        SensorSample[] merged = new SensorSample[newLength];
        if (i != 0)
          System.arraycopy(current, 0, merged, 0, i);
        for (; i < newLength - 1; i++)
        {
          merged[i] = new SensorSample();
          input.readMessage(merged[i]);
          input.readTag();
        }
        merged[i] = new SensorSample();
        input.readMessage(merged[i]);
        this.samples = merged;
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
    if (this.startTime != null) {
      output.writeInt64(1, this.startTime.longValue());
    }
    if (this.endTime != null) {
      output.writeInt64(2, this.endTime.longValue());
    }
    // One length-delimited field 3 is written per element, in array order, so parsing the output
    // rebuilds the array without its null slots.
    if ((this.measurements != null) && (this.measurements.length > 0)) {
      for (int i = 0; i < this.measurements.length; i++) {
        Measurement measurement = this.measurements[i];
        if (measurement != null) {
          output.writeMessage(3, measurement);
        }
      }
    }
    if ((this.samples != null) && (this.samples.length > 0)) {
      for (int j = 0; j < this.samples.length; j++) {
        SensorSample sample = this.samples[j];
        if (sample != null) {
          output.writeMessage(4, sample);
        }
      }
    }
    // Unknown fields go after both repeated fields.
    super.writeTo(output);
  }
}
