/*
 * Carries seven optional float statistics as protobuf fields 1 to 7 and converts them to and from
 * the nano wire format. mergeFrom assigns each field as its tag arrives, so a later occurrence
 * overwrites an earlier one, and it hands unmatched tags to the inherited unknown-field store.
 * computeSerializedSize and writeTo both include only non-null fields, so an object with nothing
 * set encodes to just its unknown fields.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import util.ProtoSizes;

public final class FloatStats
    extends ExtendableMessageNano<FloatStats> implements Cloneable {

  public Float mean = null;
  public Float stdDev = null;
  public Float min = null;
  public Float max = null;
  public Float p25 = null;
  public Float p50 = null;
  public Float p75 = null;

  public FloatStats() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  @Override
  public final FloatStats clone() {
    FloatStats cloned;
    try {
      // A field-by-field copy is a full copy here because every field holds an immutable Float.
      cloned = (FloatStats) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    return cloned;
  }

  @Override
  public final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.mean != null) {
      size = ProtoSizes.addFloatSize(this.mean, 1, size);
    }
    if (this.stdDev != null) {
      size = ProtoSizes.addFloatSize(this.stdDev, 2, size);
    }
    if (this.min != null) {
      size = ProtoSizes.addFloatSize(this.min, 3, size);
    }
    if (this.max != null) {
      size = ProtoSizes.addFloatSize(this.max, 4, size);
    }
    if (this.p25 != null) {
      size = ProtoSizes.addFloatSize(this.p25, 5, size);
    }
    if (this.p50 != null) {
      size = ProtoSizes.addFloatSize(this.p50, 6, size);
    }
    if (this.p75 != null) {
      size = ProtoSizes.addFloatSize(this.p75, 7, size);
    }
    return size;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
    while (true) {
      int tag = input.readTag();
      // Each tag is the field number times eight plus wire type 5 for fixed 32-bit values, so 13
      // is field 1 and 61 is field 7. Tag 0 marks the end of input.
      switch (tag) {
        case 0:
          return this;
        case 13:
          this.mean = input.readFloat();
          break;
        case 21:
          this.stdDev = input.readFloat();
          break;
        case 29:
          this.min = input.readFloat();
          break;
        case 37:
          this.max = input.readFloat();
          break;
        case 45:
          this.p25 = input.readFloat();
          break;
        case 53:
          this.p50 = input.readFloat();
          break;
        case 61:
          this.p75 = input.readFloat();
          break;
        // When storeUnknownField returns false, such as on a group end tag, parsing stops and
        // returns the message as filled so far.
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.mean != null) {
      output.writeFloat(1, this.mean);
    }
    if (this.stdDev != null) {
      output.writeFloat(2, this.stdDev);
    }
    if (this.min != null) {
      output.writeFloat(3, this.min);
    }
    if (this.max != null) {
      output.writeFloat(4, this.max);
    }
    if (this.p25 != null) {
      output.writeFloat(5, this.p25);
    }
    if (this.p50 != null) {
      output.writeFloat(6, this.p50);
    }
    if (this.p75 != null) {
      output.writeFloat(7, this.p75);
    }
    // Unknown fields are written last, after all known fields in field-number order.
    super.writeTo(output);
  }
}
