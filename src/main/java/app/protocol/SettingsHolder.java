/*
 * Wraps one optional nested FloatStats message in protobuf field 1. Parsing merges into an
 * existing nested instance, cloning copies it deeply, and size computation and writing include it
 * only when non-null.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class SettingsHolder extends ExtendableMessageNano implements Cloneable {

    public FloatStats settings;

    public SettingsHolder() {
        settings = null;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final SettingsHolder clone() {
        SettingsHolder clone;
        try {
            clone = (SettingsHolder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // The nested message is cloned so that changes to the copy's settings do not reach the
        // original.
        if (this.settings != null) {
            clone.settings = this.settings.clone();
        }
        return clone;
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.settings != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.settings);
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
                case 10:
                    // A second occurrence of field 1 merges into the instance already held instead
                    // of replacing it, as protobuf does for embedded messages; tag 10 is field 1
                    // length-delimited.
                    if (this.settings == null) {
                        this.settings = new FloatStats();
                    }
                    input.readMessage(this.settings);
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
        if (this.settings != null) {
            output.writeMessage(1, this.settings);
        }
        super.writeTo(output);
    }
}
