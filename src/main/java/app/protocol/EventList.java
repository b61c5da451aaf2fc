/*
 * Holds a protobuf message with an optional int32 version as field 1 and a repeated list of
 * ImageStats messages as field 2, and converts it to and from the nano wire format. mergeFrom
 * parses wire data into the fields and appends events to any already present.
 * computeSerializedSize and writeTo walk the same fields in number order and skip null ones, so
 * the computed length matches the bytes written.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import util.ProtoSizes;

public final class EventList extends ExtendableMessageNano<EventList>
    implements Cloneable {

  public Integer version = null;
  public ImageStats[] events;

  public EventList() {
    // Shared empty array, created once under the library's init lock.
    if (ImageStats.emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (ImageStats.emptyArray == null) {
          ImageStats.emptyArray = new ImageStats[0];
        }
      }
    }
    events = ImageStats.emptyArray;
    unknownFieldData = null;
    // A negative cached size tells the nano runtime that the size has not been computed yet.
    cachedSize = -1;
  }

  @Override
  public final EventList clone() {
    EventList cloned;
    try {
      cloned = (EventList) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    // Copies the array deeply, so the clone and the original never share ImageStats instances.
    // Null slots stay null, and an empty array stays shared because its length cannot change.
    if (this.events != null && this.events.length > 0) {
      cloned.events = new ImageStats[this.events.length];
      for (int i = 0; i < this.events.length; i++) {
        if (this.events[i] != null) {
          cloned.events[i] = this.events[i].clone();
        }
      }
    }
    return cloned;
  }

  @Override
  public final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.version != null) {
      size = ProtoSizes.addInt32Size(this.version, 1, size);
    }
    if (this.events != null && this.events.length > 0) {
      for (int i = 0; i < this.events.length; i++) {
        ImageStats element = this.events[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          this.version = input.readInt32();
          break;
        case 18:
          // Counts how many field-2 records follow back to back, this one included, so the array
          // grows only once. For example, 2 stored events and 3 consecutive records give a 5-slot
          // array, and the records are read into slots 2, 3 and 4.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.events == null ? 0 : this.events.length;
          ImageStats[] newArray = new ImageStats[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.events, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ImageStats();
            input.readMessage(newArray[i]);
            // Consumes the tag of the next record in the run. The last record, read after the
            // loop, leaves the tag that follows it for the outer readTag.
            input.readTag();
          }
          newArray[i] = new ImageStats();
          input.readMessage(newArray[i]);
          this.events = newArray;
          break;
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.version != null) {
      output.writeInt32(1, this.version);
    }
    if (this.events != null && this.events.length > 0) {
      for (int i = 0; i < this.events.length; i++) {
        ImageStats element = this.events[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }
}
