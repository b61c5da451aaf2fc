/*
 * Holds a capture request as a protobuf nano message: an enum-valued capture type plus three
 * optional nested messages, each null when unset. mergeFrom fills fields from their wire tags.
 * computeSerializedSize and writeTo emit only non-null fields and must agree field for field,
 * because the writer relies on the computed size. Unknown tags and out-of-range capture types are
 * kept as unknown data and written after the known fields.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class CaptureRequest extends ExtendableMessageNano implements Cloneable {
    /**
     * mergeFrom only stores 0 through 4 here; any other wire value goes to the unknown data
     * instead.
     */
    public Integer captureType = null;
    public IntPair settings = null;
    public Content options = null;
    public LiveStreamStatus liveStream = null;

    public CaptureRequest() {
        // A cachedSize of -1 marks the size as not yet computed, so the first size query runs
        // computeSerializedSize.
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final CaptureRequest clone() {
        CaptureRequest copy = null;

        try {
            copy = (CaptureRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }

        // super.clone copies references, so each nested message is cloned to stop the copy sharing
        // mutable submessages with this one.
        if (this.settings != null) {
            copy.settings = this.settings.clone();
        }

        if (this.options != null) {
            copy.options = this.options.clone();
        }

        if (this.liveStream != null) {
            copy.liveStream = this.liveStream.clone();
        }

        return copy;
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.captureType != null) {
            size = R.ProtoSizes.computeInt32Size(this.captureType.intValue(), 1, size);
        }

        if (this.settings != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.settings);
        }

        if (this.options != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.options);
        }

        if (this.liveStream != null) {
            // Field 10 is read back as tag 82, which is 10 shifted left by three plus the
            // length-delimited wire type 2.
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.liveStream);
        }

        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input or of the current length limit, which
                // ends the merge.
                case 0:
                    return this;
                case 8:
                    int position = input.getPosition();

                    try {
                        int value = input.readInt32();
                        // For a value such as 7, the catch rewinds to the value's start so
                        // storeUnknownField re-reads the whole varint and keeps it rather than
                        // dropping it.
                        if (value < 0 || value > 4) {
                            throw new IllegalArgumentException(value + " is not a valid enum CaptureType");
                        }

                        this.captureType = Integer.valueOf(value);
                        break;
                    } catch (IllegalArgumentException e) {
                        input.rewindToPosition(position);
                        this.storeUnknownField(input, tag);
                        break;
                    }
                case 18:
                    // A repeated occurrence of this field merges into the existing IntPair instead
                    // of replacing it, as protobuf merge rules require.
                    if (this.settings == null) {
                        this.settings = new IntPair();
                    }

                    input.readMessage(this.settings);
                    break;
                case 26:
                    if (this.options == null) {
                        this.options = new Content();
                    }
                    input.readMessage(this.options);

                    break;
                case 82:
                    if (this.liveStream == null) {
                        this.liveStream = new LiveStreamStatus();
                    }

                    input.readMessage(this.liveStream);
                    break;
                default:
                    // storeUnknownField returns false for an end-group tag, which ends this
                    // message when it is parsed as a group.
                    if (!this.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.captureType != null) {
            output.writeInt32(1, this.captureType.intValue());
        }

        if (this.settings != null) {
            output.writeMessage(2, this.settings);
        }

        if (this.options != null) {
            output.writeMessage(3, this.options);
        }

        if (this.liveStream != null) {
            output.writeMessage(10, this.liveStream);
        }

        super.writeTo(output);
    }
}
