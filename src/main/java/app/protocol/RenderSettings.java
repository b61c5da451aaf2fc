/*
 * Encodes render settings as a protobuf nano message: three optional int32 scalars (mode, width,
 * height) and four repeated Layer2 lists on fields 4 to 7. computeSerializedSize, writeTo and
 * mergeFrom walk the fields in the same number order. Each of them skips null scalars and null
 * array entries, so size and output match. mergeFrom follows merge semantics: scalars are
 * overwritten, and each run of a repeated field is appended to the existing array. A mode outside
 * 0..3 is kept as an unknown field and written again after the known fields.
 */
package app.protocol;

import app.protoutil.ProtoSizes;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class RenderSettings extends ExtendableMessageNano implements Cloneable {

    /**
     * Field 1, where null means absent. mergeFrom sets it only for values 0 to 3, while direct
     * assignment is not checked.
     */
    public Integer mode = null;
    public Integer width = null;
    public Integer height = null;
    /**
     * Repeated fields 4 to 7 start as the array from Layer2.emptyArray(). The code below also
     * tolerates null arrays and null entries.
     */
    public Layer2[] layers = Layer2.emptyArray();
    public Layer2[] passes = Layer2.emptyArray();
    public Layer2[] filters = Layer2.emptyArray();
    public Layer2[] effects = Layer2.emptyArray();

    public RenderSettings() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public RenderSettings clone() {
        RenderSettings copy;
        try {
            copy = (RenderSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }

        // Each non-empty array is rebuilt with cloned elements so the copy shares no mutable
        // Layer2. Null entries stay null, and an empty or null array keeps the reference
        // super.clone() copied.
        if (layers != null && layers.length > 0) {
            copy.layers = new Layer2[layers.length];
            for (int i = 0; i < layers.length; i++) {
                final Layer2 current = layers[i];
                if (current != null) {
                    copy.layers[i] = current.clone();
                }
            }
        }

        if (passes != null && passes.length > 0) {
            copy.passes = new Layer2[passes.length];
            for (int i = 0; i < passes.length; i++) {
                final Layer2 current = passes[i];
                if (current != null) {
                    copy.passes[i] = current.clone();
                }
            }
        }

        if (filters != null && filters.length > 0) {
            copy.filters = new Layer2[filters.length];
            for (int i = 0; i < filters.length; i++) {
                final Layer2 current = filters[i];
                if (current != null) {
                    copy.filters[i] = current.clone();
                }
            }
        }

        if (effects != null && effects.length > 0) {
            copy.effects = new Layer2[effects.length];
            for (int i = 0; i < effects.length; i++) {
                final Layer2 current = effects[i];
                if (current != null) {
                    copy.effects[i] = current.clone();
                }
            }
        }

        return copy;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base-class size, which covers stored unknown fields, so the total
        // matches what writeTo emits including super.writeTo.
        int cachedSize = super.computeSerializedSize();
        if (this.mode != null) {
            cachedSize = ProtoSizes.sizeInt32(this.mode, 1, cachedSize);
        }
        if (this.width != null) {
            cachedSize = ProtoSizes.sizeInt32(this.width, 2, cachedSize);
        }
        if (this.height != null) {
            cachedSize = ProtoSizes.sizeInt32(this.height, 3, cachedSize);
        }
        if (this.layers != null && this.layers.length > 0) {
            for (int i = 0; i < this.layers.length; i++) {
                final Layer2 current = this.layers[i];
                if (current != null) {
                    // Each element counts as its own tagged, length-prefixed entry. A null entry
                    // adds nothing, matching writeTo.
                    cachedSize += CodedOutputByteBufferNano.computeMessageSize(4, current);
                }
            }
        }
        if (this.passes != null && this.passes.length > 0) {
            for (int i = 0; i < this.passes.length; i++) {
                final Layer2 current = this.passes[i];
                if (current != null) {
                    cachedSize += CodedOutputByteBufferNano.computeMessageSize(5, current);
                }
            }
        }
        if (this.filters != null && this.filters.length > 0) {
            for (int i = 0; i < this.filters.length; i++) {
                final Layer2 current = this.filters[i];
                if (current != null) {
                    cachedSize += CodedOutputByteBufferNano.computeMessageSize(6, current);
                }
            }
        }
        if (this.effects != null && this.effects.length > 0) {
            for (int i = 0; i < this.effects.length; i++) {
                final Layer2 current = this.effects[i];
                if (current != null) {
                    cachedSize += CodedOutputByteBufferNano.computeMessageSize(7, current);
                }
            }
        }
        return cachedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // Tag 8 is field 1 as a varint, and 16 and 24 below are fields 2 and 3.
            if (tag == 8) {
                // The position is saved after the tag so that a rejected value can be re-read by
                // storeUnknownField from its first byte.
                int position = input.getPosition();
                try {
                    int value = input.readInt32();
                    // Only rendering modes 0..3 are known
                    if (value < 0 || value > 3) {
                        throw new IllegalArgumentException(value + " is not a valid enum RenderingMode");
                    }
                    this.mode = value;
                } catch (IllegalArgumentException ignored) {
                    input.rewindToPosition(position);
                    storeUnknownField(input, tag);
                }
            } else if (tag == 16) {
                this.width = input.readInt32();
            } else if (tag == 24) {
                this.height = input.readInt32();
            } else if (tag == 34) {
                // Tag 34 is field 4, length-delimited. The helper counts this entry plus every
                // directly following entry with the same tag and then rewinds, so the array grows
                // once for the whole run. Example: with 2 layers already held and 3 consecutive
                // tag-34 entries, arrayLength is 3 and newArray has 5 slots.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                // A null array counts as empty, so the run becomes the whole array.
                int oldArraySize = this.layers == null ? 0 : this.layers.length;
                Layer2[] newArray = new Layer2[arrayLength + oldArraySize];
                if (oldArraySize != 0) {
                    System.arraycopy(this.layers, 0, newArray, 0, oldArraySize);
                }
                // All but the last new slot are filled here. After each element, readTag consumes
                // the next tag, which the count guarantees is another 34. In the example, slots 2
                // and 3 are read this way.
                while (oldArraySize < newArray.length - 1) {
                    newArray[oldArraySize] = new Layer2();
                    input.readMessage(newArray[oldArraySize]);
                    input.readTag();
                    oldArraySize += 1;
                }
                // The last element is read without consuming a following tag, so the main loop's
                // readTag sees the next field. In the example this is slot 4, giving 5 layers.
                newArray[oldArraySize] = new Layer2();
                input.readMessage(newArray[oldArraySize]);
                // Entries of this field separated by other fields arrive as separate runs and are
                // appended in turn, keeping their wire order.
                this.layers = newArray;
            } else if (tag == 42) {
                // Same run-append logic as for layers, for field 5 with tag 42.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                int oldArraySize = this.passes == null ? 0 : this.passes.length;
                Layer2[] newArray = new Layer2[arrayLength + oldArraySize];
                if (oldArraySize != 0) {
                    System.arraycopy(this.passes, 0, newArray, 0, oldArraySize);
                }
                while (oldArraySize < newArray.length - 1) {
                    newArray[oldArraySize] = new Layer2();
                    input.readMessage(newArray[oldArraySize]);
                    input.readTag();
                    oldArraySize += 1;
                }
                newArray[oldArraySize] = new Layer2();
                input.readMessage(newArray[oldArraySize]);
                this.passes = newArray;
            } else if (tag == 50) {
                // Same logic for field 6 with tag 50.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                int oldArraySize = this.filters == null ? 0 : this.filters.length;
                Layer2[] newArray = new Layer2[arrayLength + oldArraySize];
                if (oldArraySize != 0) {
                    System.arraycopy(this.filters, 0, newArray, 0, oldArraySize);
                }
                while (oldArraySize < newArray.length - 1) {
                    newArray[oldArraySize] = new Layer2();
                    input.readMessage(newArray[oldArraySize]);
                    input.readTag();
                    oldArraySize += 1;
                }
                newArray[oldArraySize] = new Layer2();
                input.readMessage(newArray[oldArraySize]);
                this.filters = newArray;
            } else if (tag == 58) {
                // Same logic for field 7 with tag 58.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                int oldArraySize = this.effects == null ? 0 : this.effects.length;
                Layer2[] newArray = new Layer2[arrayLength + oldArraySize];
                if (oldArraySize != 0) {
                    System.arraycopy(this.effects, 0, newArray, 0, oldArraySize);
                }
                while (oldArraySize < newArray.length - 1) {
                    newArray[oldArraySize] = new Layer2();
                    input.readMessage(newArray[oldArraySize]);
                    input.readTag();
                    oldArraySize += 1;
                }
                newArray[oldArraySize] = new Layer2();
                input.readMessage(newArray[oldArraySize]);
                this.effects = newArray;
            } else if (!this.storeUnknownField(input, tag)) {
                break;
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Known fields are written in field-number order, and unknown fields, including a rejected
        // mode, follow via super.writeTo. A re-serialised message can therefore list field 1 after
        // fields 2 to 7.
        if (this.mode != null) {
            output.writeInt32(1, this.mode);
        }
        if (this.width != null) {
            output.writeInt32(2, this.width);
        }
        if (this.height != null) {
            output.writeInt32(3, this.height);
        }
        if (this.layers != null && this.layers.length > 0) {
            for (int i = 0; i < this.layers.length; i++) {
                final Layer2 current = this.layers[i];
                if (current != null) {
                    output.writeMessage(4, current);
                }
            }
        }
        if (this.passes != null && this.passes.length > 0) {
            for (int i = 0; i < this.passes.length; i++) {
                final Layer2 current = this.passes[i];
                if (current != null) {
                    output.writeMessage(5, current);
                }
            }
        }
        if (this.filters != null && this.filters.length > 0) {
            for (int i = 0; i < this.filters.length; i++) {
                final Layer2 current = this.filters[i];
                if (current != null) {
                    output.writeMessage(6, current);
                }
            }
        }
        if (this.effects != null && this.effects.length > 0) {
            for (int i = 0; i < this.effects.length; i++) {
                final Layer2 current = this.effects[i];
                if (current != null) {
                    output.writeMessage(7, current);
                }
            }
        }
        super.writeTo(output);
    }

}
