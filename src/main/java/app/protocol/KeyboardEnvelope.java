/*
 * Holds three optional nested messages as protobuf fields 1, 2 and 3 and converts them to and from
 * the nano wire format. mergeFrom fills the three references from tagged input, while
 * computeSerializedSize and writeTo visit the same fields in the same order and skip nulls, so the
 * computed size matches the bytes written. Unrecognized fields are kept by the
 * ExtendableMessageNano base and written back after the known ones.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class KeyboardEnvelope extends ExtendableMessageNano<KeyboardEnvelope> implements Cloneable {
    public AppInfo2 appInfo;
    public DeviceInfo deviceInfo;
    public LayoutInfo layoutInfo;

    public KeyboardEnvelope() {
        this.appInfo = null;
        this.deviceInfo = null;
        this.layoutInfo = null;
        // -1 marks the serialized size as not yet computed.
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final KeyboardEnvelope clone() {
        try {
            // super.clone() copies references only, so each non-null nested message is replaced
            // with its own clone() to avoid sharing it with the copy.
            KeyboardEnvelope keyboardEnvelope = (KeyboardEnvelope) super.clone();
            if (this.appInfo != null) {
                keyboardEnvelope.appInfo = this.appInfo.clone();
            }
            if (this.deviceInfo != null) {
                keyboardEnvelope.deviceInfo = this.deviceInfo.clone();
            }
            if (this.layoutInfo != null) {
                keyboardEnvelope.layoutInfo = this.layoutInfo.clone();
            }
            return keyboardEnvelope;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.appInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.appInfo);
        }
        if (this.deviceInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.deviceInfo);
        }
        return this.layoutInfo != null ? size + CodedOutputByteBufferNano.computeMessageSize(3, this.layoutInfo) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number shifted left three bits plus the wire type, so 10, 18
                // and 26 are fields 1, 2 and 3 with the length-delimited wire type.
                case 10:
                    // An existing nested message is merged into rather than replaced, so repeated
                    // occurrences of a field combine.
                    if (this.appInfo == null) {
                        this.appInfo = new AppInfo2();
                    }
                    input.readMessage(this.appInfo);
                    break;
                case 18:
                    if (this.deviceInfo == null) {
                        this.deviceInfo = new DeviceInfo();
                    }
                    input.readMessage(this.deviceInfo);
                    break;
                case 26:
                    if (this.layoutInfo == null) {
                        this.layoutInfo = new LayoutInfo();
                    }
                    input.readMessage(this.layoutInfo);
                    break;
                default:
                    // Other tags are kept as unknown data; if storeUnknownField returns false,
                    // parsing stops here.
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
        if (this.appInfo != null) {
            output.writeMessage(1, this.appInfo);
        }
        if (this.deviceInfo != null) {
            output.writeMessage(2, this.deviceInfo);
        }
        if (this.layoutInfo != null) {
            output.writeMessage(3, this.layoutInfo);
        }
        super.writeTo(output);
    }
}
