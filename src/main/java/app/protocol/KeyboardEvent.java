/*
 * Models a keyboard event message with a timestamp, an event-type and an input-type code, nested
 * layout and client messages, free-text fields and three repeated string lists, and converts it to
 * and from the protobuf nano wire format. mergeFrom dispatches on each tag, appending repeated
 * strings to the existing arrays and validating the two enum-coded integers. computeSerializedSize
 * and writeTo walk fields 1 to 11 in the same order and skip nulls, so their byte counts agree.
 * Rejected enum values and unrecognized fields are held by the ExtendableMessageNano base and
 * re-emitted after the known fields.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import proto.ProtoSizes;
import java.io.IOException;

public final class KeyboardEvent extends ExtendableMessageNano<KeyboardEvent> implements Cloneable {
    public static volatile KeyboardEvent[] cachedInstances;
    public ClientInfo clientInfo;
    public String[] candidates;
    public String[] suggestions;
    public String text;
    public Integer inputType;
    public String label;
    public Integer sequence;
    public String[] extras;
    /**
     * These three fields start as null, meaning absent; only non-null values are sized and
     * written.
     */
    public Long timestamp = null;
    public Integer eventType = null;
    public KeyboardLayout keyboardLayout = null;

    public KeyboardEvent() {
        this.clientInfo = null;
        // Repeated fields start as the shared zero-length array rather than null; every loop below
        // also tolerates null arrays and null entries.
        this.candidates = WireFormatNano.EMPTY_STRING_ARRAY;
        this.suggestions = WireFormatNano.EMPTY_STRING_ARRAY;
        this.text = null;
        this.inputType = null;
        this.label = null;
        this.sequence = null;
        this.extras = WireFormatNano.EMPTY_STRING_ARRAY;
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public final KeyboardEvent clone() {
        try {
            // super.clone() copies references only; nested messages are replaced with their own
            // clone() results.
            KeyboardEvent keyboardEvent = (KeyboardEvent) super.clone();
            if (this.keyboardLayout != null) {
                keyboardEvent.keyboardLayout = this.keyboardLayout.clone();
            }
            if (this.clientInfo != null) {
                keyboardEvent.clientInfo = this.clientInfo.clone();
            }
            // Arrays are copied only when non-empty: a zero-length array cannot change, so sharing
            // it is harmless, and String elements are immutable, so a shallow array copy keeps the
            // two objects independent.
            if (this.candidates != null && this.candidates.length > 0) {
                keyboardEvent.candidates = this.candidates.clone();
            }
            if (this.suggestions != null && this.suggestions.length > 0) {
                keyboardEvent.suggestions = this.suggestions.clone();
            }
            if (this.extras != null && this.extras.length > 0) {
                keyboardEvent.extras = this.extras.clone();
            }
            return keyboardEvent;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The ProtoSizes helpers take the running total as their last argument, and their result
        // is assigned back to size.
        if (this.timestamp != null) {
            size = ProtoSizes.addInt64Size(this.timestamp, 1, size);
        }
        if (this.eventType != null) {
            size = ProtoSizes.addInt32Size(this.eventType, 2, size);
        }
        if (this.keyboardLayout != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.keyboardLayout);
        }
        if (this.clientInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.clientInfo);
        }
        // Each non-null entry of a repeated string field also takes a one-byte tag.
        if (this.candidates != null && this.candidates.length > 0) {
            // Null entries are skipped here and in writeTo. For {"ab", null}, dataSize is 3 (one
            // length byte plus two bytes) and count is 1, which adds 4.
            int count = 0;
            int dataSize = 0;
            for (int index = 0; index < this.candidates.length; index++) {
                String value = this.candidates[index];
                if (value != null) {
                    count++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(value);
                }
            }
            size = size + dataSize + count;
        }
        // Suggestions follow the same rule as candidates: one tag byte per non-null entry, since
        // tag 50 for field 6 fits in one byte, plus each string's length-prefixed size.
        if (this.suggestions != null && this.suggestions.length > 0) {
            int count = 0;
            int dataSize = 0;
            for (int index = 0; index < this.suggestions.length; index++) {
                String value = this.suggestions[index];
                if (value != null) {
                    count++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(value);
                }
            }
            size = size + dataSize + count;
        }
        if (this.text != null) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.text);
        }
        if (this.inputType != null) {
            size = ProtoSizes.addInt32Size(this.inputType, 8, size);
        }
        if (this.label != null) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.label);
        }
        if (this.sequence != null) {
            size = ProtoSizes.addInt32Size(this.sequence, 10, size);
        }
        // Extras come last, so an absent or empty array returns the total directly; otherwise the
        // same count-plus-data sum is taken for field 11, whose tag 90 is also one byte.
        if (this.extras == null || this.extras.length <= 0) {
            return size;
        }
        int extrasSize = 0;
        int extrasCount = 0;
        for (int index = 0; index < this.extras.length; index++) {
            String value = this.extras[index];
            if (value != null) {
                extrasCount++;
                extrasSize += CodedOutputByteBufferNano.computeStringSizeNoTag(value);
            }
        }
        return size + extrasSize + extrasCount;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are the field number shifted left three bits plus the wire type: 8, 16, 64
                // and 80 are varints for fields 1, 2, 8 and 10; 26, 34, 42, 50, 58, 74 and 90 are
                // length-delimited fields 3, 4, 5, 6, 7, 9 and 11.
                case 8:
                    this.timestamp = Long.valueOf(input.readInt64());
                    break;
                case 16:
                    // Values outside the known enum ranges are kept as unknown fields.
                    int eventTypePosition = input.getPosition();
                    try {
                        int value = input.readInt32();
                        // Accepted event types are 0 to 10, 1000 to 1001, 2000 to 2001 and 3000 to
                        // 3002; for example 1001 is stored in eventType, while 500 throws and is
                        // caught below, leaving eventType unchanged.
                        if ((value >= 0 && value <= 10) || ((value >= 1000 && value <= 1001) || (value >= 2000 && value <= 2001) || (value >= 3000 && value <= 3002))) {
                            this.eventType = Integer.valueOf(value);
                            break;
                        } else {
                            StringBuilder stringBuilder = new StringBuilder(49);
                            stringBuilder.append(value);
                            stringBuilder.append(" is not a valid enum KeyboardEventType");
                            throw new IllegalArgumentException(stringBuilder.toString());
                        }
                    } catch (IllegalArgumentException e) {
                        // Rewinding to the saved position lets storeUnknownField read the same
                        // varint again and keep its raw bytes, which writeTo re-emits through
                        // super.writeTo after the known fields.
                        input.rewindToPosition(eventTypePosition);
                        storeUnknownField(input, 16);
                        break;
                    }
                case 26:
                    // Nested messages already present are merged into rather than replaced, so
                    // repeated occurrences of field 3 or 4 combine.
                    if (this.keyboardLayout == null) {
                        this.keyboardLayout = new KeyboardLayout();
                    }
                    input.readMessage(this.keyboardLayout);
                    break;
                case 34:
                    if (this.clientInfo == null) {
                        this.clientInfo = new ClientInfo();
                    }
                    input.readMessage(this.clientInfo);
                    break;
                case 42:
                    // The count covers this occurrence plus the consecutive entries with the same
                    // tag that follow it, so it is at least 1; the new array keeps the old entries
                    // in front.
                    int addedCandidates = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    String[] oldCandidates = this.candidates;
                    int candidateIndex = oldCandidates == null ? 0 : oldCandidates.length;
                    String[] newCandidates = new String[(candidateIndex + addedCandidates)];
                    if (candidateIndex != 0) {
                        System.arraycopy(oldCandidates, 0, newCandidates, 0, candidateIndex);
                    }
                    // Every entry but the last is followed by another tag 42, which readTag
                    // consumes before the next string; the last is read below without touching the
                    // tag after it. For example, with old {"a"} and three consecutive tag-42
                    // strings, the array has length 4, indexes 1 and 2 are filled here and index 3
                    // after the loop.
                    while (candidateIndex < newCandidates.length - 1) {
                        newCandidates[candidateIndex] = input.readString();
                        input.readTag();
                        candidateIndex++;
                    }
                    newCandidates[candidateIndex] = input.readString();
                    this.candidates = newCandidates;
                    break;
                case 50:
                    int addedSuggestions = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    String[] oldSuggestions = this.suggestions;
                    int suggestionIndex = oldSuggestions == null ? 0 : oldSuggestions.length;
                    String[] newSuggestions = new String[(suggestionIndex + addedSuggestions)];
                    if (suggestionIndex != 0) {
                        System.arraycopy(oldSuggestions, 0, newSuggestions, 0, suggestionIndex);
                    }
                    // Same append pattern as candidates: each inner step consumes the following
                    // tag 50, and the final string is read after the loop.
                    while (suggestionIndex < newSuggestions.length - 1) {
                        newSuggestions[suggestionIndex] = input.readString();
                        input.readTag();
                        suggestionIndex++;
                    }
                    newSuggestions[suggestionIndex] = input.readString();
                    this.suggestions = newSuggestions;
                    break;
                case 58:
                    this.text = input.readString();
                    break;
                case 64:
                    int inputTypePosition = input.getPosition();
                    try {
                        int value = input.readInt32();
                        // Only 0 and 1 are accepted input types; anything else, such as 2 or -1,
                        // takes the throw below and is kept as an unknown field 8 by the catch.
                        if (value >= 0) {
                            if (value <= 1) {
                                this.inputType = Integer.valueOf(value);
                                break;
                            }
                        }
                        StringBuilder stringBuilder = new StringBuilder(49);
                        stringBuilder.append(value);
                        stringBuilder.append(" is not a valid enum KeyboardInputType");
                        throw new IllegalArgumentException(stringBuilder.toString());
                    } catch (IllegalArgumentException e) {
                        input.rewindToPosition(inputTypePosition);
                        storeUnknownField(input, 64);
                        break;
                    }
                case 74:
                    this.label = input.readString();
                    break;
                case 80:
                    this.sequence = Integer.valueOf(input.readInt32());
                    break;
                case 90:
                    // Extras use the same counting and append steps as candidates, so entries from
                    // several occurrences of field 11 accumulate in order.
                    int addedExtras = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    String[] oldExtras = this.extras;
                    int extraIndex = oldExtras == null ? 0 : oldExtras.length;
                    String[] newExtras = new String[(extraIndex + addedExtras)];
                    if (extraIndex != 0) {
                        System.arraycopy(oldExtras, 0, newExtras, 0, extraIndex);
                    }
                    while (extraIndex < newExtras.length - 1) {
                        newExtras[extraIndex] = input.readString();
                        input.readTag();
                        extraIndex++;
                    }
                    newExtras[extraIndex] = input.readString();
                    this.extras = newExtras;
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
        // extrasIndex drives the extras loop at the end, which visits each index once and skips
        // null entries like the other repeated fields.
        int extrasIndex = 0;
        if (this.timestamp != null) {
            output.writeInt64(1, this.timestamp);
        }
        if (this.eventType != null) {
            output.writeInt32(2, this.eventType);
        }
        if (this.keyboardLayout != null) {
            output.writeMessage(3, this.keyboardLayout);
        }
        if (this.clientInfo != null) {
            output.writeMessage(4, this.clientInfo);
        }
        // Null entries are skipped, matching computeSerializedSize, which counts only non-null
        // strings; each remaining string gets its own field-5 tag.
        if (this.candidates != null && this.candidates.length > 0) {
            for (int index = 0; index < this.candidates.length; index++) {
                String value = this.candidates[index];
                if (value != null) {
                    output.writeString(5, value);
                }
            }
        }
        if (this.suggestions != null && this.suggestions.length > 0) {
            for (int index = 0; index < this.suggestions.length; index++) {
                String value = this.suggestions[index];
                if (value != null) {
                    output.writeString(6, value);
                }
            }
        }
        if (this.text != null) {
            output.writeString(7, this.text);
        }
        if (this.inputType != null) {
            output.writeInt32(8, this.inputType);
        }
        if (this.label != null) {
            output.writeString(9, this.label);
        }
        if (this.sequence != null) {
            output.writeInt32(10, this.sequence);
        }
        if (this.extras != null && this.extras.length > 0) {
            while (true) {
                int current = extrasIndex;
                if (current >= this.extras.length) {
                    break;
                }
                String value = this.extras[current];
                if (value != null) {
                    output.writeString(11, value);
                }
                extrasIndex = current + 1;
            }
        }
        // Unknown fields, including rejected enum values, are written after all known fields.
        super.writeTo(output);
    }
}
