/*
 * Describes a shared item as a protobuf-nano message made of two enum-coded ints and two nested
 * messages. The ints are at fields 1 and 2; an IntPair is at field 3 and a Content at field 4.
 * Size and write handle fields 1 to 4 in order, each only when set, followed by unknown fields.
 * mergeFrom range-checks the two enum values and keeps out-of-range ones as unknown data instead
 * of failing, so they still reach writeTo. clone replaces the nested messages with the results of
 * their clone methods.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class ShareMessage extends ExtendableMessageNano implements Cloneable {
    /**
     * Null means unset. When set through mergeFrom, this holds only 0 to 3 and shareApp only 0 to
     * 4; direct assignment is not checked.
     */
    public Integer shareType = null;
    public Integer shareApp = null;
    public IntPair pair = null;
    public Content content = null;

    @Override
    public final int computeSerializedSize() {
        // The base size covers stored unknown fields, including enum values that mergeFrom
        // rejected.
        int size = super.computeSerializedSize();
        if (this.shareType != null) {
            size = ProtoHelpers.ProtoSizes.addInt32Size(this.shareType, 1, size);
        }
        if (this.shareApp != null) {
            size = ProtoHelpers.ProtoSizes.addInt32Size(this.shareApp, 2, size);
        }
        if (this.pair != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.pair);
        }
        if (this.content != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(4, this.content);
        }
        return size;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.shareType != null) {
            output.writeInt32(1, this.shareType.intValue());
        }
        if (this.shareApp != null) {
            output.writeInt32(2, this.shareApp.intValue());
        }
        if (this.pair != null) {
            output.writeMessage(3, this.pair);
        }
        if (this.content != null) {
            output.writeMessage(4, this.content);
        }
        super.writeTo(output);
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        Content content;
        IntPair intPair;
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 8) {
                    // The position just after the tag is saved so that a rejected value can be
                    // re-read as an unknown field.
                    int position = input.getPosition();
                    try {
                        int value = input.readInt32();
                        // For example, a value of 7 throws, the input rewinds, and
                        // storeUnknownField records tag 8 with 7. shareType is left as it was,
                        // either null or an earlier valid value.
                        if (value < 0 || value > 3) {
                            throw new IllegalArgumentException(value + " is not a valid enum ShareType");
                        }
                        this.shareType = Integer.valueOf(value);
                    } catch (IllegalArgumentException e) {
                        input.rewindToPosition(position);
                        storeUnknownField(input, tag);
                    }
                } else if (tag == 16) {
                    int position2 = input.getPosition();
                    try {
                        int value = input.readInt32();
                        // Same range check as shareType, with 4 as the upper bound for tag 16.
                        if (value < 0 || value > 4) {
                            throw new IllegalArgumentException(value + " is not a valid enum ShareApp");
                        }
                        this.shareApp = Integer.valueOf(value);
                    } catch (IllegalArgumentException e2) {
                        input.rewindToPosition(position2);
                        storeUnknownField(input, tag);
                    }
                } else if (tag == 26) {
                    // Reusing an existing pair merges repeated field 3 occurrences into one
                    // object; content at tag 34 works the same way.
                    if (this.pair == null) {
                        intPair = new IntPair();
                    } else {
                        intPair = this.pair;
                    }
                    this.pair = intPair;
                    input.readMessage(this.pair);
                } else if (tag == 34) {
                    if (this.content == null) {
                        content = new Content();
                    } else {
                        content = this.content;
                    }
                    this.content = content;
                    input.readMessage(this.content);
                } else if (!storeUnknownField(input, tag)) {
                    break;
                }
            } else {
                break;
            }
        }
        return this;
    }

    public ShareMessage() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final ShareMessage clone() {
        ShareMessage shareMessage;
        try {
            shareMessage = (ShareMessage) super.clone();
            // shareType and shareApp are immutable Integers shared by super.clone, so only the
            // nested messages are replaced.
            if (this.pair != null) {
                shareMessage.pair = this.pair.clone();
            }
            if (this.content != null) {
                shareMessage.content = this.content.clone();
            }
            return shareMessage;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
