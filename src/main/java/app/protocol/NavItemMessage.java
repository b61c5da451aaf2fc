/*
 * Holds one optional enum value as int32 protobuf field 1, with null meaning unset. Parsing only
 * assigns the values 0 to 3 and 6 to 8; other values are pushed back and stored by the base class
 * as unknown data, so super.writeTo writes them out again after the known field.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import util.ProtoSizes;
import java.io.IOException;

public final class NavItemMessage extends ExtendableMessageNano implements Cloneable {

    public Integer navItem;

    public NavItemMessage() {
        this.navItem = null;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public final NavItemMessage clone() {
        try {
            return (NavItemMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Adds the field's cost through ProtoSizes.addInt32Size, whose result is the new total,
        // only when navItem is set; the base class size covers stored unknown fields.
        return this.navItem != null ? ProtoSizes.addInt32Size(this.navItem, 1, size) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Values outside the enum are kept as unknown fields.
                    int startPos = input.getPosition();
                    try {
                        int value = input.readInt32();
                        // Example: value 4 or 5 falls to the default case, the stream is rewound
                        // to before the value, and navItem keeps its previous value while the raw
                        // varint goes to the unknown fields.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 6:
                            case 7:
                            case 8:
                                this.navItem = Integer.valueOf(value);
                                break;
                            default:
                                throw new IllegalArgumentException(value + " is not a valid enum NavItem");
                        }
                    } catch (IllegalArgumentException e) {
                        // Rewinding is required because storeUnknownField reads the value itself;
                        // without it the value bytes would already have been consumed.
                        input.rewindToPosition(startPos);
                        storeUnknownField(input, tag);
                        break;
                    }
                    break;
                default:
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
        if (this.navItem != null) {
            output.writeInt32(1, this.navItem.intValue());
        }
        super.writeTo(output);
    }
}
