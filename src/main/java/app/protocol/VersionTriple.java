/*
 * Carries three optional int32 values at fields 1 to 3, with null meaning absent. mergeFrom checks
 * the field 3 value with StorageInfo.validate and keeps a rejected value only as an unknown field,
 * so it still goes back out through super.writeTo while patch keeps its earlier value.
 * computeSerializedSize and writeTo skip the same null fields, so their results agree.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;
import proto.ProtoSizes;

public final class VersionTriple extends ExtendableMessageNano implements Cloneable {

    public Integer major;
    public Integer minor;
    public Integer patch;

    public VersionTriple() {
        major = null;
        minor = null;
        patch = null;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (major != null) {
            // The helper takes the running total and returns it with the field included, so its
            // result replaces size.
            size = ProtoSizes.computeInt32Size(major, 1, size);
        }
        if (minor != null) {
            size = ProtoSizes.computeInt32Size(minor, 2, size);
        }
        if (patch != null) {
            size = ProtoSizes.computeInt32Size(patch, 3, size);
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
            // 8, 16 and 24 are fields 1, 2 and 3 as varints: the field number times 8 plus wire
            // type 0.
            if (tag == 8) {
                major = input.readInt32();
            } else if (tag == 16) {
                minor = input.readInt32();
            } else if (tag == 24) {
                // Saved so a rejected value can be read again from its start.
                int savedPosition = input.getPosition();
                try {
                    int value = input.readInt32();
                    // A value that validate rejects with IllegalArgumentException never reaches
                    // patch.
                    StorageInfo.validate(value);
                    patch = value;
                } catch (IllegalArgumentException ex) {
                    // Rejected values are kept as unknown fields.
                    input.rewindToPosition(savedPosition);
                    // Re-reads the value from the rewound position into the unknown-field store.
                    storeUnknownField(input, tag);
                }
            } else if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (major != null) {
            output.writeInt32(1, major);
        }
        if (minor != null) {
            output.writeInt32(2, minor);
        }
        if (patch != null) {
            output.writeInt32(3, patch);
        }
        super.writeTo(output);
    }

    @Override
    public final VersionTriple clone() {
        VersionTriple cloned;
        try {
            cloned = (VersionTriple) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
        // All three fields are immutable Integers, so the shallow copy needs no further copying.
        return cloned;
    }
}
