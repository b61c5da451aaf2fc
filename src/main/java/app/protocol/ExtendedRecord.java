/*
 * Carries an optional int32 at field 1 and three optional nested messages at fields 2 to 4, with
 * null meaning absent. computeSerializedSize and writeTo visit the same non-null fields in the
 * same order, so the precomputed size matches the bytes written. mergeFrom reads that encoding
 * back, and clone copies it deeply.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import proto.ProtoSizes;

public final class ExtendedRecord extends ExtendableMessageNano implements Cloneable {

    public Integer code;
    public MediaInfo detail;
    public FloatValue extra;
    public IntRange trailer;

    public ExtendedRecord() {
        code = null;
        detail = null;
        extra = null;
        trailer = null;
        unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (code != null) {
            // The helper takes the running total and returns it with field 1 included, so its
            // result replaces size.
            size = ProtoSizes.computeInt32Size(code, 1, size);
        }
        if (detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, detail);
        }
        if (extra != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, extra);
        }
        if (trailer != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, trailer);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag is the field number times 8 plus the wire type: 8 is field 1 as a varint,
            // and 18, 26 and 34 are fields 2, 3 and 4 as length-delimited messages.
            if (tag == 8) {
                code = input.readInt32();
            } else if (tag == 18) {
                if (detail == null) {
                    detail = new MediaInfo();
                }
                input.readMessage(detail);
            } else if (tag == 26) {
                if (extra == null) {
                    extra = new FloatValue();
                }
                input.readMessage(extra);
            } else if (tag == 34) {
                if (trailer == null) {
                    trailer = new IntRange();
                }
                input.readMessage(trailer);
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (code != null) {
            output.writeInt32(1, code);
        }
        if (detail != null) {
            output.writeMessage(2, detail);
        }
        if (extra != null) {
            output.writeMessage(3, extra);
        }
        if (trailer != null) {
            output.writeMessage(4, trailer);
        }
        super.writeTo(output);
    }

    @Override
    public final ExtendedRecord clone() {
        ExtendedRecord cloned;
        try {
            // The shallow copy may keep the immutable Integer, but the nested messages below are
            // cloned so edits to the copy do not reach the original.
            cloned = (ExtendedRecord) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
        if (detail != null) {
            cloned.detail = detail.clone();
        }
        if (extra != null) {
            cloned.extra = extra.clone();
        }
        if (trailer != null) {
            cloned.trailer = trailer.clone();
        }
        return cloned;
    }
}
