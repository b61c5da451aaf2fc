/*
 * Holds a repeated list of key/value pair messages as protobuf field 1, each item written as a
 * length-delimited nested message. items starts as a zero-length array shared through
 * StringPairMessage.emptyArray, which the constructor creates once under the library's lazy-init
 * lock. Parsing appends to the existing array rather than replacing it, clone copies every
 * non-null item, and null slots are skipped when sizing and writing.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StringPairListMessage extends ExtendableMessageNano implements Cloneable {

    public StringPairMessage[] items;

    public StringPairListMessage() {
        // Double-checked creation: the unlocked test avoids the lock once the array exists, and
        // the second test inside the lock stops two threads from each creating one.
        if (StringPairMessage.emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (StringPairMessage.emptyArray == null) {
                    StringPairMessage.emptyArray = new StringPairMessage[0];
                }
            }
        }
        this.items = StringPairMessage.emptyArray;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final StringPairListMessage clone() {
        StringPairListMessage cloned;
        try {
            cloned = ((StringPairListMessage) super.clone());
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // super.clone copies only the items reference, so without a fresh array the clone and the
        // original would share item objects. A zero-length array stays shared because it holds
        // nothing.
        if (this.items != null && this.items.length > 0) {
            cloned.items = new StringPairMessage[this.items.length];
            for (int i = 0; i < this.items.length; ++i) {
                if (this.items[i] != null) {
                    cloned.items[i] = this.items[i].clone();
                }
            }
        }
        return cloned;
    }

    @Override
    public final int computeSerializedSize() {
        int length = super.computeSerializedSize();
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; ++i) {
                StringPairMessage item = this.items[i];
                if (item != null) {
                    length += CodedOutputByteBufferNano.computeMessageSize(1, item);
                }
            }
        }
        return length;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    // Counts how many consecutive tag-10 entries start here without consuming
                    // them. For example, two existing items and three incoming entries give length
                    // 3, i = 2 and a new array of 5.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = (this.items == null) ? 0 : this.items.length;
                    StringPairMessage[] newArray = new StringPairMessage[length + i];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by its repeated tag
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new StringPairMessage();
                        input.readMessage(newArray[i]);
                        // Consumes the next tag 10 that was counted above, so the next readMessage
                        // starts at that item's length prefix.
                        input.readTag();
                    }
                    // The last item is read without a following readTag, which leaves the next tag
                    // for the outer loop. Continuing the example, slots 2 and 3 are filled in the
                    // loop and slot 4 here.
                    newArray[i] = new StringPairMessage();
                    input.readMessage(newArray[i]);
                    this.items = newArray;
                    break;
                }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; ++i) {
                StringPairMessage item = this.items[i];
                if (item != null) {
                    output.writeMessage(1, item);
                }
            }
        }
        super.writeTo(output);
    }
}
