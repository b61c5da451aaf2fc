/*
 * Holds five optional render statistics as a protobuf nano message: an int64 timestamp and int32
 * width, height, mode and quality on fields 1 to 5. Null means absent, and size, parse and write
 * all skip absent fields in the same field order. Only mode is validated on parse, through
 * AppInfo2.validate. A rejected value is stored as an unknown field and rewritten after the known
 * fields.
 */
package app.protocol;

import app.protoutil.ProtoSizes;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class RenderStats extends ExtendableMessageNano implements Cloneable {

    public Long timestamp = null;
    public Integer width = null;
    public Integer height = null;
    public Integer mode = null;
    public Integer quality = null;

    public RenderStats() {
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public RenderStats clone() {
        try {
            // All fields are immutable boxes, so the shallow superclass clone gives an independent
            // copy.
            return (RenderStats) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }


    @Override
    public int computeSerializedSize() {
        // The base size counts stored unknown fields, which writeTo appends through super.writeTo,
        // keeping the two totals equal.
        int cachedSize = super.computeSerializedSize();
        if (this.timestamp != null) {
            cachedSize = ProtoSizes.sizeInt64(this.timestamp, 1, cachedSize);
        }
        if (this.width != null) {
            cachedSize = ProtoSizes.sizeInt32(this.width, 2, cachedSize);
        }
        if (this.height != null) {
            cachedSize = ProtoSizes.sizeInt32(this.height, 3, cachedSize);
        }
        if (this.mode != null) {
            cachedSize = ProtoSizes.sizeInt32(this.mode, 4, cachedSize);
        }
        return this.quality != null ? ProtoSizes.sizeInt32(this.quality, 5, cachedSize) : cachedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // Each tag is the field number times 8 plus wire type 0 (varint), so 8, 16, 24, 32 and
            // 40 map to fields 1 to 5.
            if (tag == 8) {
                this.timestamp = input.readInt64();
            } else if (tag == 16) {
                this.width = input.readInt32();
            } else if (tag == 24) {
                this.height = input.readInt32();
            } else if (tag == 32) {
                // Saving the position before the varint lets storeUnknownField re-read a value
                // that AppInfo2.validate rejects, so that value is preserved rather than lost,
                // while this.mode keeps its previous value.
                int position = input.getPosition();
                try {
                    int value = input.readInt32();
                    AppInfo2.validate(value);
                    this.mode = value;
                } catch (IllegalArgumentException ignored) {
                    input.rewindToPosition(position);
                    this.storeUnknownField(input, tag);
                }
            } else if (tag == 40) {
                this.quality = input.readInt32();
            } else if (!this.storeUnknownField(input, tag)) {
                break;
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.timestamp != null) {
            output.writeInt64(1, this.timestamp);
        }
        if (this.width != null) {
            output.writeInt32(2, this.width);
        }
        if (this.height != null) {
            output.writeInt32(3, this.height);
        }
        if (this.mode != null) {
            output.writeInt32(4, this.mode);
        }
        if (this.quality != null) {
            output.writeInt32(5, this.quality);
        }
        super.writeTo(output);
    }

}
