/*
 * Holds repeated protobuf field 2 of KeyboardEvent messages as an array that starts as a shared
 * empty array rather than null. Parsing appends each run of consecutive field-2 entries to the
 * existing array, size computation and writing walk the array skipping null slots, and cloning
 * builds a new array of cloned entries so the copy shares no element with the original.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ItemListMessage extends ExtendableMessageNano implements Cloneable {

    public KeyboardEvent[] items;

    public ItemListMessage() {
        // The empty array is created once, under the library's lazy-init lock with a second check
        // inside, so concurrent constructors all share one instance; being zero-length it can
        // never be written through.
        if (KeyboardEvent.cachedInstances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (KeyboardEvent.cachedInstances == null) {
                    KeyboardEvent.cachedInstances = new KeyboardEvent[0];
                }
            }
        }
        this.items = KeyboardEvent.cachedInstances;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final ItemListMessage clone() {
        ItemListMessage clone;
        try {
            clone = (ItemListMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // A null or empty array stays shared with the original; only a non-empty one gets a new
        // array.
        if (this.items == null || this.items.length <= 0) {
            return clone;
        }
        clone.items = new KeyboardEvent[this.items.length];
        for (int i = 0; i < this.items.length; i++) {
            if (this.items[i] != null) {
                clone.items[i] = this.items[i].clone();
            }
        }
        return clone;
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                KeyboardEvent element = this.items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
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
                    return this;
                case 18:
                    // getRepeatedFieldArrayLength counts how many field-2 tags follow in a row,
                    // including the one just read, so the array grows once per run rather than
                    // once per element.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = length + (this.items == null ? 0 : this.items.length);
                    KeyboardEvent[] newArray = new KeyboardEvent[i];
                    if (this.items != null) {
                        System.arraycopy(this.items, 0, newArray, 0, this.items.length);
                    }
                    // New entries go after the existing ones. Example: with 2 items held and a run
                    // of 3, the array becomes 5 long, slots 2 and 3 are filled in the loop and
                    // slot 4 after it.
                    int i2 = this.items == null ? 0 : this.items.length;
                    for (; i2 < i - 1; i2++) {
                        newArray[i2] = new KeyboardEvent();
                        input.readMessage(newArray[i2]);
                        // Consumes the tag of the next entry in the run; the last entry skips this
                        // so the outer readTag sees whatever follows the run.
                        input.readTag();
                    }
                    newArray[i2] = new KeyboardEvent();
                    input.readMessage(newArray[i2]);
                    this.items = newArray;
                    break;
                default:
                    if (storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                KeyboardEvent element = this.items[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }
}
