/*
 * Wraps two nested messages in a protobuf-nano message: a Header at field 1 and a Body at field 2.
 * computeSerializedSize and writeTo handle the two in the same order, each only when non-null,
 * with unknown fields last. mergeFrom reads both back into any objects already present, and clone
 * replaces each nested reference with the result of that part's own clone.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class ShareFrame extends ExtendableMessageNano implements Cloneable {
    public Header header = null;
    public Body body = null;

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.header != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.body != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.body);
        }
        return size;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (this.body != null) {
            output.writeMessage(2, this.body);
        }
        super.writeTo(output);
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        Body body;
        Header header;
        while (true) {
            // 10 and 18 are fields 1 and 2 with the length-delimited wire type (1*8+2 and 2*8+2).
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 10) {
                    // An existing header is reused, so a repeated field 1 merges into the same
                    // object instead of replacing it; body at tag 18 works the same way.
                    if (this.header == null) {
                        header = new Header();
                    } else {
                        header = this.header;
                    }
                    this.header = header;
                    input.readMessage(this.header);
                } else if (tag == 18) {
                    if (this.body == null) {
                        body = new Body();
                    } else {
                        body = this.body;
                    }
                    this.body = body;
                    input.readMessage(this.body);
                } else if (!storeUnknownField(input, tag)) {
                    break;
                }
            } else {
                break;
            }
        }
        return this;
    }

    public ShareFrame() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final ShareFrame clone() {
        ShareFrame shareFrame;
        try {
            shareFrame = (ShareFrame) super.clone();
            if (this.header != null) {
                shareFrame.header = this.header.clone();
            }
            if (this.body != null) {
                shareFrame.body = this.body.clone();
            }
            return shareFrame;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
