/*
 * Holds up to four nested FloatFieldsMessage values as length-delimited protobuf fields 1 to 4.
 * mergeFrom creates a nested message the first time its field appears and merges later occurrences
 * into the same instance. writeTo emits each present message with its length prefix before the
 * unknown fields, and computeSerializedSize totals the same parts. clone gives the copy its own
 * nested messages, so changes to one message's children do not reach the other.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class NestedMessagesMessage extends ExtendableMessageNano<NestedMessagesMessage> implements Cloneable {
    public FloatFieldsMessage firstNested;
    public FloatFieldsMessage fourthNested;
    public FloatFieldsMessage secondNested;
    public FloatFieldsMessage thirdNested;

    public NestedMessagesMessage() {
        this.firstNested = null;
        this.secondNested = null;
        this.thirdNested = null;
        this.fourthNested = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final NestedMessagesMessage clone() {
        try {
            // super.clone copies only the references, so each nested message is cloned separately
            // below; without this, the copy and the original would share children.
            NestedMessagesMessage cloned = (NestedMessagesMessage) super.clone();
            if (this.firstNested != null) {
                cloned.firstNested = this.firstNested.clone();
            }
            if (this.secondNested != null) {
                cloned.secondNested = this.secondNested.clone();
            }
            if (this.thirdNested != null) {
                cloned.thirdNested = this.thirdNested.clone();
            }
            if (this.fourthNested != null) {
                cloned.fourthNested = this.fourthNested.clone();
            }
            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.firstNested != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // serialized size.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.firstNested);
        }
        if (this.secondNested != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.secondNested);
        }
        if (this.thirdNested != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.thirdNested);
        }
        return this.fourthNested != null ? size + CodedOutputByteBufferNano.computeMessageSize(4, this.fourthNested) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2. Because an existing instance is reused, two
                // occurrences of the field, one setting firstFloat and one setting secondFloat,
                // are combined in a single nested message rather than the second replacing the
                // first.
                case 10:
                    if (this.firstNested == null) {
                        this.firstNested = new FloatFieldsMessage();
                    }
                    // readMessage reads the length prefix and parses only that many bytes into the
                    // nested message.
                    input.readMessage(this.firstNested);
                    break;
                case 18:
                    if (this.secondNested == null) {
                        this.secondNested = new FloatFieldsMessage();
                    }
                    input.readMessage(this.secondNested);
                    break;
                case 26:
                    if (this.thirdNested == null) {
                        this.thirdNested = new FloatFieldsMessage();
                    }
                    input.readMessage(this.thirdNested);
                    break;
                case 34:
                    if (this.fourthNested == null) {
                        this.fourthNested = new FloatFieldsMessage();
                    }
                    input.readMessage(this.fourthNested);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.firstNested != null) {
            // The length prefix comes from the nested message's size, and its bytes follow.
            output.writeMessage(1, this.firstNested);
        }
        if (this.secondNested != null) {
            output.writeMessage(2, this.secondNested);
        }
        if (this.thirdNested != null) {
            output.writeMessage(3, this.thirdNested);
        }
        if (this.fourthNested != null) {
            output.writeMessage(4, this.fourthNested);
        }
        // Unknown fields follow the four nested messages.
        super.writeTo(output);
    }
}
