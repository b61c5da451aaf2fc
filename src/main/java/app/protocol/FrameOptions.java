/*
 * Holds an optional nested FrameConfig and an optional flag as a protobuf nano message, and
 * converts it to and from the wire format. A null field means the field is absent, so
 * computeSerializedSize and writeTo skip it, and mergeFrom sets it only when its tag is read.
 * Unrecognised tags are kept by the base class and written back after the known fields.
 */
package app.protocol;

import app.protoutil.ProtoSizes;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class FrameOptions extends ExtendableMessageNano implements Cloneable {

    /**
     * Field 1. mergeFrom reuses an existing instance, so repeated occurrences merge into one
     * object rather than replacing it.
     */
    public FrameConfig options = null;
    public Boolean enabled = null;

    public FrameOptions() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public FrameOptions clone() {
        FrameOptions copy;
        try {
            copy = (FrameOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // The nested message is mutable and is cloned so the copy does not share it. The Boolean
        // needs no copy.
        if (options != null) {
            copy.options = options.clone();
        }
        return copy;
    }

    @Override
    public int computeSerializedSize() {
        int cachedSize = super.computeSerializedSize();
        if (options != null) {
            cachedSize += CodedOutputByteBufferNano.computeMessageSize(1, options);
        }
        return enabled != null ? ProtoSizes.sizeBool(enabled, 2, cachedSize) : cachedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // Tag 10 is field 1 with length-delimited wire type, and 16 is field 2 as a varint.
            if (tag == 10) {
                if (options == null) {
                    options = new FrameConfig();
                }
                input.readMessage(options);
            } else if (tag == 16) {
                enabled = input.readBool();
            } else if (!storeUnknownField(input, tag)) {
                break;
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (options != null) {
            output.writeMessage(1, options);
        }
        if (enabled != null) {
            output.writeBool(2, enabled);
        }
        super.writeTo(output);
    }

}
