/*
 * Wraps a single optional NestedMessagesMessage as field 1 of a protobuf nano message, reading it
 * from and writing it to the wire format alongside any unknown data.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class StatusEnvelope extends ExtendableMessageNano implements Cloneable {
    public NestedMessagesMessage details = null;

    public StatusEnvelope() {
        this.unknownFieldData = null;
        // A value of -1 marks the cached size as stale until computeSerializedSize runs.
        this.cachedSize = -1;
    }

    @Override
    public final StatusEnvelope clone() {
        StatusEnvelope copy = null;

        try {
            copy = (StatusEnvelope) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }

        // The nested message is cloned so the copy does not share it with this envelope.
        if (this.details != null) {
            copy.details = this.details.clone();
        }

        return copy;
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.details != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.details);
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
                // Tag 10 is field 1, length-delimited; a second occurrence merges into the
                // existing details instead of replacing them.
                case 10:
                    if (this.details == null) {
                        this.details = new NestedMessagesMessage();
                    }

                    input.readMessage(this.details);
                    break;
                default:
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.details != null) {
            output.writeMessage(1, this.details);
        }

        // Unknown fields follow details, mirroring the size counted by computeSerializedSize.
        super.writeTo(output);
    }
}
