/*
 * Holds a protobuf message in the nano runtime's style and converts it to and from the wire
 * format. Boxed scalars stand for optional fields, where null means absent, and arrays stand for
 * repeated fields. mergeFrom dispatches on each wire tag and appends to or overwrites these
 * fields. computeSerializedSize and writeTo then walk the same fields in the same order under the
 * same presence rules, so the size they report matches the bytes written. clone produces a deep
 * copy, so mutating the copy's arrays or nested messages leaves the original untouched.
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

/**
 * Each public field maps to one protobuf field number, from 1 for type to 25 for keyframes, in
 * declaration order. Callers set the fields directly, and no setter or validation stands between
 * them and serialization.
 */
public final class Scene extends ExtendableMessageNano implements Cloneable {
  /**
   * Field 1, an int32 varint; null leaves it out of both the size and the output.
   */
  public Integer type;
  /**
   * Field 2, a repeated message. Null slots in the array are skipped by both writeTo and
   * computeSerializedSize, so they never reach the wire.
   */
  public Layer[] entries;
  public Integer rank;
  public Float scale;
  public Float opacity;
  public Float rotation;
  /**
   * Field 7, a single nested message. Reading a second occurrence merges into this instance rather
   * than replacing it.
   */
  public Transform transform;
  /**
   * Fields 8 to 13, each a repeated Layer list under its own field number, handled exactly like
   * entries.
   */
  public Layer[] lines;
  public Layer[] shapes;
  public Layer[] labels;
  public Layer[] notes;
  public Layer[] tags;
  public Layer[] hints;
  public Integer level;
  /**
   * Fields 15 to 20, repeated floats. writeTo emits them unpacked with one tag per value, but
   * mergeFrom accepts both packed and unpacked encodings.
   */
  public float[] xCoords;
  public float[] yCoords;
  public float[] widths;
  public float[] heights;
  public float[] angles;
  public float[] weights;
  /**
   * Fields 21 and 22, written as fixed32 floats.
   */
  public Float minValue;
  public Float maxValue;
  /**
   * Fields 23 and 24, written as int32 varints.
   */
  public Integer startTime;
  public Integer endTime;
  /**
   * Field 25, a repeated Keyframe message, treated like the Layer lists.
   */
  public Keyframe[] keyframes;

  /**
   * Starts every optional scalar as null and every repeated field as a zero-length array. The
   * length checks in the other methods can then skip them without a separate null case.
   */
  public Scene() {
    this.type = null;
    this.entries = Layer.emptyArray();
    this.rank = null;
    this.scale = null;
    this.opacity = null;
    this.rotation = null;
    this.transform = null;
    this.lines = Layer.emptyArray();
    this.shapes = Layer.emptyArray();
    this.labels = Layer.emptyArray();
    this.notes = Layer.emptyArray();
    this.tags = Layer.emptyArray();
    this.hints = Layer.emptyArray();
    this.level = null;
    this.xCoords = WireFormatNano.EMPTY_FLOAT_ARRAY;
    this.yCoords = WireFormatNano.EMPTY_FLOAT_ARRAY;
    this.widths = WireFormatNano.EMPTY_FLOAT_ARRAY;
    this.heights = WireFormatNano.EMPTY_FLOAT_ARRAY;
    this.angles = WireFormatNano.EMPTY_FLOAT_ARRAY;
    this.weights = WireFormatNano.EMPTY_FLOAT_ARRAY;
    this.minValue = null;
    this.maxValue = null;
    this.startTime = null;
    this.endTime = null;
    // shared empty keyframe array, created once under the nano init lock
    if (Keyframe._emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        // The second check runs inside the lock, so a thread that lost the race sees the array the
        // winner created and does not replace it.
        if (Keyframe._emptyArray == null) {
          Keyframe._emptyArray = new Keyframe[0];
        }
      }
    }
    // Every Scene built here shares this one zero-length array. It has no elements, so sharing it
    // cannot leak changes between instances.
    this.keyframes = Keyframe._emptyArray;
    this.unknownFieldData = null;
    // A value of -1 marks the size as not yet computed; the nano runtime's getCachedSize
    // recomputes the size whenever it sees a negative value.
    this.cachedSize = -1;
  }

  @Override
  public final Scene clone() {
    try {
      Scene scene = (Scene) super.clone();
      // Only non-empty arrays get a new array. Empty ones keep the shared zero-length array, and
      // null slots stay null in the copy.
      if (this.entries != null && this.entries.length > 0) {
        scene.entries = new Layer[this.entries.length];
        for (int i = 0; i < this.entries.length; i++) {
          if (this.entries[i] != null) {
            scene.entries[i] = this.entries[i].clone();
          }
        }
      }
      // The nested message is cloned as well, so merging into the copy's transform cannot alter
      // the original's.
      if (this.transform != null) {
        scene.transform = this.transform.clone();
      }
      if (this.lines != null && this.lines.length > 0) {
        scene.lines = new Layer[this.lines.length];
        for (int i2 = 0; i2 < this.lines.length; i2++) {
          if (this.lines[i2] != null) {
            scene.lines[i2] = this.lines[i2].clone();
          }
        }
      }
      if (this.shapes != null && this.shapes.length > 0) {
        scene.shapes = new Layer[this.shapes.length];
        for (int i3 = 0; i3 < this.shapes.length; i3++) {
          if (this.shapes[i3] != null) {
            scene.shapes[i3] = this.shapes[i3].clone();
          }
        }
      }
      if (this.labels != null && this.labels.length > 0) {
        scene.labels = new Layer[this.labels.length];
        for (int i4 = 0; i4 < this.labels.length; i4++) {
          if (this.labels[i4] != null) {
            scene.labels[i4] = this.labels[i4].clone();
          }
        }
      }
      if (this.notes != null && this.notes.length > 0) {
        scene.notes = new Layer[this.notes.length];
        for (int i5 = 0; i5 < this.notes.length; i5++) {
          if (this.notes[i5] != null) {
            scene.notes[i5] = this.notes[i5].clone();
          }
        }
      }
      if (this.tags != null && this.tags.length > 0) {
        scene.tags = new Layer[this.tags.length];
        for (int i6 = 0; i6 < this.tags.length; i6++) {
          if (this.tags[i6] != null) {
            scene.tags[i6] = this.tags[i6].clone();
          }
        }
      }
      if (this.hints != null && this.hints.length > 0) {
        scene.hints = new Layer[this.hints.length];
        for (int i7 = 0; i7 < this.hints.length; i7++) {
          if (this.hints[i7] != null) {
            scene.hints[i7] = this.hints[i7].clone();
          }
        }
      }
      // A float array holds primitives, so its own clone already gives an independent copy with no
      // per-element step.
      if (this.xCoords != null && this.xCoords.length > 0) {
        scene.xCoords = this.xCoords.clone();
      }
      if (this.yCoords != null && this.yCoords.length > 0) {
        scene.yCoords = this.yCoords.clone();
      }
      if (this.widths != null && this.widths.length > 0) {
        scene.widths = this.widths.clone();
      }
      if (this.heights != null && this.heights.length > 0) {
        scene.heights = this.heights.clone();
      }
      if (this.angles != null && this.angles.length > 0) {
        scene.angles = this.angles.clone();
      }
      if (this.weights != null && this.weights.length > 0) {
        scene.weights = this.weights.clone();
      }
      // Keyframe elements are deep-copied one by one, like the Layer lists.
      if (this.keyframes != null && this.keyframes.length > 0) {
        scene.keyframes = new Keyframe[this.keyframes.length];
        for (int i8 = 0; i8 < this.keyframes.length; i8++) {
          if (this.keyframes[i8] != null) {
            scene.keyframes[i8] = this.keyframes[i8].clone();
          }
        }
      }
      return scene;
    } catch (CloneNotSupportedException e) {
      // Scene implements Cloneable, so super.clone does not throw this in practice. The
      // AssertionError marks the path as unreachable instead of returning null.
      throw new AssertionError(e);
    }
  }

  @Override
  public final int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.type != null) {
      // The running total goes in and the returned value replaces it. That value includes the
      // field 1 tag along with the value's varint bytes.
      size = ProtoSizes.addInt32Size(this.type, 1, size);
    }
    if (this.entries != null && this.entries.length > 0) {
      for (int i = 0; i < this.entries.length; i++) {
        Layer layer = this.entries[i];
        if (layer != null) {
          // computeMessageSize counts the field tag, the length prefix and the nested message's
          // own serialized size.
          size += CodedOutputByteBufferNano.computeMessageSize(2, layer);
        }
      }
    }
    if (this.rank != null) {
      size = ProtoSizes.addInt32Size(this.rank, 3, size);
    }
    if (this.scale != null) {
      size = ProtoSizes.addFloatSize(this.scale, 4, size);
    }
    if (this.opacity != null) {
      size = ProtoSizes.addFloatSize(this.opacity, 5, size);
    }
    if (this.rotation != null) {
      size = ProtoSizes.addFloatSize(this.rotation, 6, size);
    }
    if (this.transform != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, this.transform);
    }
    if (this.lines != null && this.lines.length > 0) {
      for (int i2 = 0; i2 < this.lines.length; i2++) {
        Layer layer2 = this.lines[i2];
        if (layer2 != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(8, layer2);
        }
      }
    }
    if (this.shapes != null && this.shapes.length > 0) {
      for (int i3 = 0; i3 < this.shapes.length; i3++) {
        Layer layer3 = this.shapes[i3];
        if (layer3 != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(9, layer3);
        }
      }
    }
    if (this.labels != null && this.labels.length > 0) {
      for (int i4 = 0; i4 < this.labels.length; i4++) {
        Layer layer4 = this.labels[i4];
        if (layer4 != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(10, layer4);
        }
      }
    }
    if (this.notes != null && this.notes.length > 0) {
      for (int i5 = 0; i5 < this.notes.length; i5++) {
        Layer layer5 = this.notes[i5];
        if (layer5 != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(11, layer5);
        }
      }
    }
    if (this.tags != null && this.tags.length > 0) {
      for (int i6 = 0; i6 < this.tags.length; i6++) {
        Layer layer6 = this.tags[i6];
        if (layer6 != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(12, layer6);
        }
      }
    }
    if (this.hints != null && this.hints.length > 0) {
      for (int i7 = 0; i7 < this.hints.length; i7++) {
        Layer layer7 = this.hints[i7];
        if (layer7 != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(13, layer7);
        }
      }
    }
    if (this.level != null) {
      size = ProtoSizes.addInt32Size(this.level, 14, size);
    }
    if (this.xCoords != null && this.xCoords.length > 0) {
      // Each float takes 4 bytes, and writeTo emits a separate tag for each element. Field 15's
      // tag, (15 << 3) | 5 = 125, fits in one varint byte, so three xCoords cost 3*4 + 3*1 = 15
      // bytes.
      size = (this.xCoords.length * 4) + size + (this.xCoords.length * 1);
    }
    if (this.yCoords != null && this.yCoords.length > 0) {
      // Tags for fields 16 to 20 are 133 and above. Those exceed 127 and need two varint bytes
      // each, so three yCoords cost 3*4 + 3*2 = 18 bytes.
      size = (this.yCoords.length * 4) + size + (this.yCoords.length * 2);
    }
    if (this.widths != null && this.widths.length > 0) {
      size = (this.widths.length * 4) + size + (this.widths.length * 2);
    }
    if (this.heights != null && this.heights.length > 0) {
      size = (this.heights.length * 4) + size + (this.heights.length * 2);
    }
    if (this.angles != null && this.angles.length > 0) {
      size = (this.angles.length * 4) + size + (this.angles.length * 2);
    }
    if (this.weights != null && this.weights.length > 0) {
      size = (this.weights.length * 4) + size + (this.weights.length * 2);
    }
    if (this.minValue != null) {
      size = ProtoSizes.addFloatSize(this.minValue, 21, size);
    }
    if (this.maxValue != null) {
      size = ProtoSizes.addFloatSize(this.maxValue, 22, size);
    }
    if (this.startTime != null) {
      size = ProtoSizes.addInt32Size(this.startTime, 23, size);
    }
    if (this.endTime != null) {
      size = ProtoSizes.addInt32Size(this.endTime, 24, size);
    }
    // Returning early when there are no keyframes gives the same total as running the loop below
    // over an empty array.
    if (this.keyframes == null || this.keyframes.length <= 0) {
      return size;
    }
    for (int i8 = 0; i8 < this.keyframes.length; i8++) {
      Keyframe keyframe = this.keyframes[i8];
      if (keyframe != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(25, keyframe);
      }
    }
    return size;
  }

  @Override
  public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          // Tag 0 means the input or the current length limit is exhausted, so parsing stops with
          // the fields read so far.
          return this;
        case 8:
          this.type = Integer.valueOf(input.readInt32());
          continue;
        case 18:
          // getRepeatedFieldArrayLength counts how many consecutive field-2 entries start here,
          // then rewinds so they can be read. The array grows to the existing length plus that
          // count; for example, 2 existing entries plus 3 consecutive ones gives length 5.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int length = this.entries == null ? 0 : this.entries.length;
          Layer[] layerArr = new Layer[(count + length)];
          if (length != 0) {
            System.arraycopy(this.entries, 0, layerArr, 0, length);
          }
          // Every entry except the last is followed by a readTag that consumes the next, identical
          // tag 18. In the example, slots 2 and 3 are read this way.
          while (length < layerArr.length - 1) {
            layerArr[length] = new Layer();
            input.readMessage(layerArr[length]);
            input.readTag();
            length++;
          }
          // The last entry, slot 4 in the example, is read without a trailing readTag, so the
          // outer loop's readTag sees whatever different tag follows.
          layerArr[length] = new Layer();
          input.readMessage(layerArr[length]);
          this.entries = layerArr;
          continue;
        case 24:
          this.rank = Integer.valueOf(input.readInt32());
          continue;
        // Tag 37 is (4 << 3) | 5, a fixed32 value read as a float.
        case 37:
          this.scale = Float.valueOf(input.readFloat());
          continue;
        case 45:
          this.opacity = Float.valueOf(input.readFloat());
          continue;
        case 53:
          this.rotation = Float.valueOf(input.readFloat());
          continue;
        case 58:
          // An existing transform is kept and merged into, so fields already set in it survive
          // unless the incoming bytes overwrite them.
          if (this.transform == null) {
            this.transform = new Transform();
          }
          input.readMessage(this.transform);
          continue;
        // Cases 66 to 106 repeat the entries pattern for fields 8 to 13.
        case 66:
          int count2 = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
          int length2 = this.lines == null ? 0 : this.lines.length;
          Layer[] layerArr2 = new Layer[(count2 + length2)];
          if (length2 != 0) {
            System.arraycopy(this.lines, 0, layerArr2, 0, length2);
          }
          while (length2 < layerArr2.length - 1) {
            layerArr2[length2] = new Layer();
            input.readMessage(layerArr2[length2]);
            input.readTag();
            length2++;
          }
          layerArr2[length2] = new Layer();
          input.readMessage(layerArr2[length2]);
          this.lines = layerArr2;
          continue;
        case 74:
          int count3 = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
          int length3 = this.shapes == null ? 0 : this.shapes.length;
          Layer[] layerArr3 = new Layer[(count3 + length3)];
          if (length3 != 0) {
            System.arraycopy(this.shapes, 0, layerArr3, 0, length3);
          }
          while (length3 < layerArr3.length - 1) {
            layerArr3[length3] = new Layer();
            input.readMessage(layerArr3[length3]);
            input.readTag();
            length3++;
          }
          layerArr3[length3] = new Layer();
          input.readMessage(layerArr3[length3]);
          this.shapes = layerArr3;
          continue;
        case 82:
          int count4 = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
          int length4 = this.labels == null ? 0 : this.labels.length;
          Layer[] layerArr4 = new Layer[(count4 + length4)];
          if (length4 != 0) {
            System.arraycopy(this.labels, 0, layerArr4, 0, length4);
          }
          while (length4 < layerArr4.length - 1) {
            layerArr4[length4] = new Layer();
            input.readMessage(layerArr4[length4]);
            input.readTag();
            length4++;
          }
          layerArr4[length4] = new Layer();
          input.readMessage(layerArr4[length4]);
          this.labels = layerArr4;
          continue;
        case 90:
          int count5 = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
          int length5 = this.notes == null ? 0 : this.notes.length;
          Layer[] layerArr5 = new Layer[(count5 + length5)];
          if (length5 != 0) {
            System.arraycopy(this.notes, 0, layerArr5, 0, length5);
          }
          while (length5 < layerArr5.length - 1) {
            layerArr5[length5] = new Layer();
            input.readMessage(layerArr5[length5]);
            input.readTag();
            length5++;
          }
          layerArr5[length5] = new Layer();
          input.readMessage(layerArr5[length5]);
          this.notes = layerArr5;
          continue;
        case 98:
          int count6 = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
          int length6 = this.tags == null ? 0 : this.tags.length;
          Layer[] layerArr6 = new Layer[(count6 + length6)];
          if (length6 != 0) {
            System.arraycopy(this.tags, 0, layerArr6, 0, length6);
          }
          while (length6 < layerArr6.length - 1) {
            layerArr6[length6] = new Layer();
            input.readMessage(layerArr6[length6]);
            input.readTag();
            length6++;
          }
          layerArr6[length6] = new Layer();
          input.readMessage(layerArr6[length6]);
          this.tags = layerArr6;
          continue;
        case 106:
          int count7 = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
          int length7 = this.hints == null ? 0 : this.hints.length;
          Layer[] layerArr7 = new Layer[(count7 + length7)];
          if (length7 != 0) {
            System.arraycopy(this.hints, 0, layerArr7, 0, length7);
          }
          while (length7 < layerArr7.length - 1) {
            layerArr7[length7] = new Layer();
            input.readMessage(layerArr7[length7]);
            input.readTag();
            length7++;
          }
          layerArr7[length7] = new Layer();
          input.readMessage(layerArr7[length7]);
          this.hints = layerArr7;
          continue;
        case 112:
          this.level = Integer.valueOf(input.readInt32());
          continue;
        // Tag 122 is field 15 with wire type 2, the packed form. The varint is the byte length,
        // and pushLimit confines reads to it. Each float takes 4 bytes, so 12 bytes append 3
        // values.
        case 122:
          int byteLength = input.readRawVarint32();
          int pushLimit = input.pushLimit(byteLength);
          int length8 = this.xCoords == null ? 0 : this.xCoords.length;
          float[] floats = new float[((byteLength / 4) + length8)];
          if (length8 != 0) {
            System.arraycopy(this.xCoords, 0, floats, 0, length8);
          }
          while (length8 < floats.length) {
            floats[length8] = input.readFloat();
            length8++;
          }
          this.xCoords = floats;
          // popLimit restores the outer limit before the next tag is read. Without it, the loop
          // would see the packed block's end as the end of the whole message.
          input.popLimit(pushLimit);
          continue;
        // Tag 125 is field 15 with wire type 5, the unpacked form. It uses the same count, read
        // and readTag pattern as the message lists, appending one float per tag.
        case 125:
          int count9 = WireFormatNano.getRepeatedFieldArrayLength(input, 125);
          int length9 = this.xCoords == null ? 0 : this.xCoords.length;
          float[] floats2 = new float[(count9 + length9)];
          if (length9 != 0) {
            System.arraycopy(this.xCoords, 0, floats2, 0, length9);
          }
          while (length9 < floats2.length - 1) {
            floats2[length9] = input.readFloat();
            input.readTag();
            length9++;
          }
          floats2[length9] = input.readFloat();
          this.xCoords = floats2;
          continue;
        // Tags 130 and 133 are the packed and unpacked forms of field 16. The same pairs continue
        // through field 20 and follow the xCoords logic.
        case 130:
          int byteLength2 = input.readRawVarint32();
          int pushLimit2 = input.pushLimit(byteLength2);
          int length10 = this.yCoords == null ? 0 : this.yCoords.length;
          float[] floats3 = new float[((byteLength2 / 4) + length10)];
          if (length10 != 0) {
            System.arraycopy(this.yCoords, 0, floats3, 0, length10);
          }
          while (length10 < floats3.length) {
            floats3[length10] = input.readFloat();
            length10++;
          }
          this.yCoords = floats3;
          input.popLimit(pushLimit2);
          continue;
        case 133:
          int count10 = WireFormatNano.getRepeatedFieldArrayLength(input, 133);
          int length11 = this.yCoords == null ? 0 : this.yCoords.length;
          float[] floats4 = new float[(count10 + length11)];
          if (length11 != 0) {
            System.arraycopy(this.yCoords, 0, floats4, 0, length11);
          }
          while (length11 < floats4.length - 1) {
            floats4[length11] = input.readFloat();
            input.readTag();
            length11++;
          }
          floats4[length11] = input.readFloat();
          this.yCoords = floats4;
          continue;
        case 138:
          int byteLength3 = input.readRawVarint32();
          int pushLimit3 = input.pushLimit(byteLength3);
          int length12 = this.widths == null ? 0 : this.widths.length;
          float[] floats5 = new float[((byteLength3 / 4) + length12)];
          if (length12 != 0) {
            System.arraycopy(this.widths, 0, floats5, 0, length12);
          }
          while (length12 < floats5.length) {
            floats5[length12] = input.readFloat();
            length12++;
          }
          this.widths = floats5;
          input.popLimit(pushLimit3);
          continue;
        case 141:
          int count11 = WireFormatNano.getRepeatedFieldArrayLength(input, 141);
          int length13 = this.widths == null ? 0 : this.widths.length;
          float[] floats6 = new float[(count11 + length13)];
          if (length13 != 0) {
            System.arraycopy(this.widths, 0, floats6, 0, length13);
          }
          while (length13 < floats6.length - 1) {
            floats6[length13] = input.readFloat();
            input.readTag();
            length13++;
          }
          floats6[length13] = input.readFloat();
          this.widths = floats6;
          continue;
        case 146:
          int byteLength4 = input.readRawVarint32();
          int pushLimit4 = input.pushLimit(byteLength4);
          int length14 = this.heights == null ? 0 : this.heights.length;
          float[] floats7 = new float[((byteLength4 / 4) + length14)];
          if (length14 != 0) {
            System.arraycopy(this.heights, 0, floats7, 0, length14);
          }
          while (length14 < floats7.length) {
            floats7[length14] = input.readFloat();
            length14++;
          }
          this.heights = floats7;
          input.popLimit(pushLimit4);
          continue;
        case 149:
          int count12 = WireFormatNano.getRepeatedFieldArrayLength(input, 149);
          int length15 = this.heights == null ? 0 : this.heights.length;
          float[] floats8 = new float[(count12 + length15)];
          if (length15 != 0) {
            System.arraycopy(this.heights, 0, floats8, 0, length15);
          }
          while (length15 < floats8.length - 1) {
            floats8[length15] = input.readFloat();
            input.readTag();
            length15++;
          }
          floats8[length15] = input.readFloat();
          this.heights = floats8;
          continue;
        case 154:
          int byteLength5 = input.readRawVarint32();
          int pushLimit5 = input.pushLimit(byteLength5);
          int length16 = this.angles == null ? 0 : this.angles.length;
          float[] floats9 = new float[((byteLength5 / 4) + length16)];
          if (length16 != 0) {
            System.arraycopy(this.angles, 0, floats9, 0, length16);
          }
          while (length16 < floats9.length) {
            floats9[length16] = input.readFloat();
            length16++;
          }
          this.angles = floats9;
          input.popLimit(pushLimit5);
          continue;
        case 157:
          int count13 = WireFormatNano.getRepeatedFieldArrayLength(input, 157);
          int length17 = this.angles == null ? 0 : this.angles.length;
          float[] floats10 = new float[(count13 + length17)];
          if (length17 != 0) {
            System.arraycopy(this.angles, 0, floats10, 0, length17);
          }
          while (length17 < floats10.length - 1) {
            floats10[length17] = input.readFloat();
            input.readTag();
            length17++;
          }
          floats10[length17] = input.readFloat();
          this.angles = floats10;
          continue;
        case 162:
          int byteLength6 = input.readRawVarint32();
          int pushLimit6 = input.pushLimit(byteLength6);
          int length18 = this.weights == null ? 0 : this.weights.length;
          float[] floats11 = new float[((byteLength6 / 4) + length18)];
          if (length18 != 0) {
            System.arraycopy(this.weights, 0, floats11, 0, length18);
          }
          while (length18 < floats11.length) {
            floats11[length18] = input.readFloat();
            length18++;
          }
          this.weights = floats11;
          input.popLimit(pushLimit6);
          continue;
        case 165:
          int count14 = WireFormatNano.getRepeatedFieldArrayLength(input, 165);
          int length19 = this.weights == null ? 0 : this.weights.length;
          float[] floats12 = new float[(count14 + length19)];
          if (length19 != 0) {
            System.arraycopy(this.weights, 0, floats12, 0, length19);
          }
          while (length19 < floats12.length - 1) {
            floats12[length19] = input.readFloat();
            input.readTag();
            length19++;
          }
          floats12[length19] = input.readFloat();
          this.weights = floats12;
          continue;
        // Tags 173 and 181 are fields 21 and 22 as fixed32 floats.
        case 173:
          this.minValue = Float.valueOf(input.readFloat());
          continue;
        case 181:
          this.maxValue = Float.valueOf(input.readFloat());
          continue;
        // Tags 184 and 192 are fields 23 and 24 as varints.
        case 184:
          this.startTime = Integer.valueOf(input.readInt32());
          continue;
        case 192:
          this.endTime = Integer.valueOf(input.readInt32());
          continue;
        // Tag 202 is field 25, appended to keyframes with the same counting pattern as the Layer
        // lists.
        case 202:
          int count15 = WireFormatNano.getRepeatedFieldArrayLength(input, 202);
          int length20 = this.keyframes == null ? 0 : this.keyframes.length;
          Keyframe[] keyframeArr = new Keyframe[(count15 + length20)];
          if (length20 != 0) {
            System.arraycopy(this.keyframes, 0, keyframeArr, 0, length20);
          }
          while (length20 < keyframeArr.length - 1) {
            keyframeArr[length20] = new Keyframe();
            input.readMessage(keyframeArr[length20]);
            input.readTag();
            length20++;
          }
          keyframeArr[length20] = new Keyframe();
          input.readMessage(keyframeArr[length20]);
          this.keyframes = keyframeArr;
          continue;
        default:
          // storeUnknownField skips the field and keeps its bytes, and super.writeTo later writes
          // them back. A false result means an end-group tag, which ends this message.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          continue;
      }
    }
  }

  @Override
  public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.type != null) {
      output.writeInt32(1, this.type.intValue());
    }
    if (this.entries != null && this.entries.length > 0) {
      for (int i = 0; i < this.entries.length; i++) {
        Layer layer = this.entries[i];
        if (layer != null) {
          output.writeMessage(2, layer);
        }
      }
    }
    if (this.rank != null) {
      output.writeInt32(3, this.rank.intValue());
    }
    if (this.scale != null) {
      output.writeFloat(4, this.scale.floatValue());
    }
    if (this.opacity != null) {
      output.writeFloat(5, this.opacity.floatValue());
    }
    if (this.rotation != null) {
      output.writeFloat(6, this.rotation.floatValue());
    }
    if (this.transform != null) {
      output.writeMessage(7, this.transform);
    }
    if (this.lines != null && this.lines.length > 0) {
      for (int i2 = 0; i2 < this.lines.length; i2++) {
        Layer layer2 = this.lines[i2];
        if (layer2 != null) {
          output.writeMessage(8, layer2);
        }
      }
    }
    if (this.shapes != null && this.shapes.length > 0) {
      for (int i3 = 0; i3 < this.shapes.length; i3++) {
        Layer layer3 = this.shapes[i3];
        if (layer3 != null) {
          output.writeMessage(9, layer3);
        }
      }
    }
    if (this.labels != null && this.labels.length > 0) {
      for (int i4 = 0; i4 < this.labels.length; i4++) {
        Layer layer4 = this.labels[i4];
        if (layer4 != null) {
          output.writeMessage(10, layer4);
        }
      }
    }
    if (this.notes != null && this.notes.length > 0) {
      for (int i5 = 0; i5 < this.notes.length; i5++) {
        Layer layer5 = this.notes[i5];
        if (layer5 != null) {
          output.writeMessage(11, layer5);
        }
      }
    }
    if (this.tags != null && this.tags.length > 0) {
      for (int i6 = 0; i6 < this.tags.length; i6++) {
        Layer layer6 = this.tags[i6];
        if (layer6 != null) {
          output.writeMessage(12, layer6);
        }
      }
    }
    if (this.hints != null && this.hints.length > 0) {
      for (int i7 = 0; i7 < this.hints.length; i7++) {
        Layer layer7 = this.hints[i7];
        if (layer7 != null) {
          output.writeMessage(13, layer7);
        }
      }
    }
    if (this.level != null) {
      output.writeInt32(14, this.level.intValue());
    }
    // Floats go out unpacked, each with its own tag, which is why the size method adds tag bytes
    // per element. Switching to packed would require changing both methods together.
    if (this.xCoords != null && this.xCoords.length > 0) {
      for (int i8 = 0; i8 < this.xCoords.length; i8++) {
        output.writeFloat(15, this.xCoords[i8]);
      }
    }
    if (this.yCoords != null && this.yCoords.length > 0) {
      for (int i9 = 0; i9 < this.yCoords.length; i9++) {
        output.writeFloat(16, this.yCoords[i9]);
      }
    }
    if (this.widths != null && this.widths.length > 0) {
      for (int i10 = 0; i10 < this.widths.length; i10++) {
        output.writeFloat(17, this.widths[i10]);
      }
    }
    if (this.heights != null && this.heights.length > 0) {
      for (int i11 = 0; i11 < this.heights.length; i11++) {
        output.writeFloat(18, this.heights[i11]);
      }
    }
    if (this.angles != null && this.angles.length > 0) {
      for (int i12 = 0; i12 < this.angles.length; i12++) {
        output.writeFloat(19, this.angles[i12]);
      }
    }
    if (this.weights != null && this.weights.length > 0) {
      for (int i13 = 0; i13 < this.weights.length; i13++) {
        output.writeFloat(20, this.weights[i13]);
      }
    }
    if (this.minValue != null) {
      output.writeFloat(21, this.minValue.floatValue());
    }
    if (this.maxValue != null) {
      output.writeFloat(22, this.maxValue.floatValue());
    }
    if (this.startTime != null) {
      output.writeInt32(23, this.startTime.intValue());
    }
    if (this.endTime != null) {
      output.writeInt32(24, this.endTime.intValue());
    }
    // Null keyframe slots are skipped here just as they are when sizing.
    if (this.keyframes != null && this.keyframes.length > 0) {
      for (int i14 = 0; i14 < this.keyframes.length; i14++) {
        Keyframe keyframe = this.keyframes[i14];
        if (keyframe != null) {
          output.writeMessage(25, keyframe);
        }
      }
    }
    // Unknown fields kept by mergeFrom are written after all known fields, so they are preserved,
    // though they may move relative to known fields.
    super.writeTo(output);
  }
}
