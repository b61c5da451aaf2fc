/*
 * Groups seventeen optional parts of one protobuf nano message: fourteen single nested messages
 * that are null when absent, and three repeated ones held as arrays at fields 3, 10 and 15. The
 * constructor points each array at a shared empty array. mergeFrom appends to those arrays and
 * merges single messages in place. computeSerializedSize and writeTo walk fields 1 to 17 in order
 * and skip the same nulls, including null array slots, so the cached size matches what is written.
 * clone returns a copy in which every nested message and every non-empty array is duplicated.
 */
package app.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class MessageBundle extends ExtendableMessageNano implements Cloneable {

    public LocationFix meta;
    public FloatStats config;
    /**
     * Repeated fields start as a shared empty array rather than null, though every method below
     * also accepts null here.
     */
    public ItemEntry[] items;
    public TimestampMessage limits;
    public ProfileBlock profile;
    public NamedRecordMessage stats;
    /**
     * primary and secondary share a message type but are distinct fields, 7 and 14.
     */
    public ModeSettingsMessage primary;
    public SessionBlock session;
    public LabeledCount device;
    public EntryRecord[] entries;
    public SettingsHolder location;
    public NetworkBlock network;
    public StatusBlock status;
    public ModeSettingsMessage secondary;
    public RecordItem[] records;
    public SummaryBlock summary;
    public ExtrasBlock extras;

    public MessageBundle() {
        meta = null;
        config = null;
        // Shared empty arrays are created lazily under the library's lock.
        if (ItemEntry.emptyArray == null) {
            // Double-checked: the outer test avoids the lock once the array exists, and the inner
            // test stops a second thread that also saw null from replacing it.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ItemEntry.emptyArray == null) {
                    ItemEntry.emptyArray = new ItemEntry[0];
                }
            }
        }
        // A zero-length array has no slots to change, so one instance can serve every message.
        items = ItemEntry.emptyArray;
        limits = null;
        profile = null;
        stats = null;
        primary = null;
        secondary = null;
        session = null;
        device = null;
        if (EntryRecord.emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (EntryRecord.emptyArray == null) {
                    EntryRecord.emptyArray = new EntryRecord[0];
                }
            }
        }
        entries = EntryRecord.emptyArray;
        location = null;
        network = null;
        summary = null;
        extras = null;
        status = null;
        if (RecordItem.emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (RecordItem.emptyArray == null) {
                    RecordItem.emptyArray = new RecordItem[0];
                }
            }
        }
        records = RecordItem.emptyArray;
        unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
    }

    @Override
    public final int computeSerializedSize() {
        // Starts from the size of the stored unknown fields, which writeTo emits last.
        int size = super.computeSerializedSize();
        if (meta != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, meta);
        }
        if (config != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, config);
        }
        // Each non-null element counts as its own tag, length and body, since repeated messages
        // here are not packed; null slots add nothing, matching writeTo.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                ItemEntry element = items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (limits != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, limits);
        }
        if (profile != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, profile);
        }
        if (stats != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, stats);
        }
        if (primary != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, primary);
        }
        if (session != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, session);
        }
        if (device != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, device);
        }
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; i++) {
                EntryRecord element = entries[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                }
            }
        }
        if (location != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, location);
        }
        if (network != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, network);
        }
        if (status != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, status);
        }
        if (secondary != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, secondary);
        }
        if (records != null && records.length > 0) {
            for (int i = 0; i < records.length; i++) {
                RecordItem element = records[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(15, element);
                }
            }
        }
        // From field 16 onward the tag needs two bytes, and computeMessageSize accounts for that
        // from the field number.
        if (summary != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, summary);
        }
        if (extras != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, extras);
        }
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Each case value is the field number times 8 plus 2, the length-delimited wire
                // type; 130 and 138 are fields 16 and 17.
                case 0:
                    return this;
                // A second field 1 in the input merges into the same LocationFix rather than
                // replacing it.
                case 10:
                    if (meta == null) {
                        meta = new LocationFix();
                    }
                    input.readMessage(meta);
                    break;
                case 18:
                    if (config == null) {
                        config = new FloatStats();
                    }
                    input.readMessage(config);
                    break;
                case 26:
                    // The outer readTag already consumed the first tag 26. This call looks ahead,
                    // counts that entry plus each directly following tag 26, and leaves the input
                    // where it was.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int start = items == null ? 0 : items.length;
                    // Appends instead of replacing: with 2 existing items and 3 consecutive
                    // entries, grown has 5 slots, and indices 0 and 1 are copied over.
                    ItemEntry[] grown = new ItemEntry[start + arrayLength];
                    if (start != 0) {
                        // Only references are copied, so the earlier elements keep their parsed
                        // content.
                        System.arraycopy(items, 0, grown, 0, start);
                    }
                    // Fills every new slot except the last, consuming the tag 26 that sits between
                    // entries; in the example, this loop fills slots 2 and 3.
                    while (start < grown.length - 1) {
                        grown[start] = new ItemEntry();
                        input.readMessage(grown[start]);
                        input.readTag();
                        start++;
                    }
                    // The last entry is read without reading the tag after it, so the outer loop
                    // sees that next tag. The count is at least 1, so this slot always exists.
                    grown[start] = new ItemEntry();
                    input.readMessage(grown[start]);
                    // items is replaced only after all entries are read; if a read throws, items
                    // keeps its earlier array.
                    items = grown;
                    break;
                case 34:
                    if (limits == null) {
                        limits = new TimestampMessage();
                    }
                    input.readMessage(limits);
                    break;
                case 42:
                    if (profile == null) {
                        profile = new ProfileBlock();
                    }
                    input.readMessage(profile);
                    break;
                case 50:
                    if (stats == null) {
                        stats = new NamedRecordMessage();
                    }
                    input.readMessage(stats);
                    break;
                case 58:
                    if (primary == null) {
                        primary = new ModeSettingsMessage();
                    }
                    input.readMessage(primary);
                    break;
                case 66:
                    if (session == null) {
                        session = new SessionBlock();
                    }
                    input.readMessage(session);
                    break;
                case 74:
                    if (device == null) {
                        device = new LabeledCount();
                    }
                    input.readMessage(device);
                    break;
                case 82:
                    // entries at field 10 (tag 82) follow the same append scheme.
                    int arrayLength10 = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int start10 = entries == null ? 0 : entries.length;
                    EntryRecord[] grown10 = new EntryRecord[start10 + arrayLength10];
                    if (start10 != 0) {
                        System.arraycopy(entries, 0, grown10, 0, start10);
                    }
                    // As with items, every slot except the last reads a message and then consumes
                    // the next tag 82.
                    while (start10 < grown10.length - 1) {
                        grown10[start10] = new EntryRecord();
                        input.readMessage(grown10[start10]);
                        input.readTag();
                        start10++;
                    }
                    grown10[start10] = new EntryRecord();
                    input.readMessage(grown10[start10]);
                    entries = grown10;
                    break;
                case 90:
                    if (location == null) {
                        location = new SettingsHolder();
                    }
                    input.readMessage(location);
                    break;
                case 98:
                    if (network == null) {
                        network = new NetworkBlock();
                    }
                    input.readMessage(network);
                    break;
                case 106:
                    if (status == null) {
                        status = new StatusBlock();
                    }
                    input.readMessage(status);
                    break;
                case 114:
                    if (secondary == null) {
                        secondary = new ModeSettingsMessage();
                    }
                    input.readMessage(secondary);
                    break;
                case 122:
                    // records at field 15 (tag 122) follow the same append scheme.
                    int arrayLength15 = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                    int start15 = records == null ? 0 : records.length;
                    RecordItem[] grown15 = new RecordItem[start15 + arrayLength15];
                    if (start15 != 0) {
                        System.arraycopy(records, 0, grown15, 0, start15);
                    }
                    // Every slot except the last also consumes the following tag 122.
                    while (start15 < grown15.length - 1) {
                        grown15[start15] = new RecordItem();
                        input.readMessage(grown15[start15]);
                        input.readTag();
                        start15++;
                    }
                    grown15[start15] = new RecordItem();
                    input.readMessage(grown15[start15]);
                    records = grown15;
                    break;
                case 130:
                    if (summary == null) {
                        summary = new SummaryBlock();
                    }
                    input.readMessage(summary);
                    break;
                case 138:
                    if (extras == null) {
                        extras = new ExtrasBlock();
                    }
                    input.readMessage(extras);
                    break;
                // Unmatched tags are kept as unknown fields so writeTo can emit them again; a
                // false result stops parsing.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order with the same null checks as
        // computeSerializedSize, which must stay in step with this method.
        if (meta != null) {
            output.writeMessage(1, meta);
        }
        if (config != null) {
            output.writeMessage(2, config);
        }
        // Each element becomes its own field 3 entry. Null slots are skipped, so reading the
        // output back yields a shorter array.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                ItemEntry element = items[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (limits != null) {
            output.writeMessage(4, limits);
        }
        if (profile != null) {
            output.writeMessage(5, profile);
        }
        if (stats != null) {
            output.writeMessage(6, stats);
        }
        if (primary != null) {
            output.writeMessage(7, primary);
        }
        if (session != null) {
            output.writeMessage(8, session);
        }
        if (device != null) {
            output.writeMessage(9, device);
        }
        if (entries != null && entries.length > 0) {
            for (int i = 0; i < entries.length; i++) {
                EntryRecord element = entries[i];
                if (element != null) {
                    output.writeMessage(10, element);
                }
            }
        }
        if (location != null) {
            output.writeMessage(11, location);
        }
        if (network != null) {
            output.writeMessage(12, network);
        }
        if (status != null) {
            output.writeMessage(13, status);
        }
        if (secondary != null) {
            output.writeMessage(14, secondary);
        }
        if (records != null && records.length > 0) {
            for (int i = 0; i < records.length; i++) {
                RecordItem element = records[i];
                if (element != null) {
                    output.writeMessage(15, element);
                }
            }
        }
        if (summary != null) {
            output.writeMessage(16, summary);
        }
        if (extras != null) {
            output.writeMessage(17, extras);
        }
        // Stored unknown fields go after all known fields.
        super.writeTo(output);
    }

    @Override
    public final MessageBundle clone() {
        MessageBundle cloned;
        try {
            // Cannot fail because the class implements Cloneable; the shallow copy still shares
            // every reference until the steps below replace them.
            cloned = (MessageBundle) super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
        // Each single nested message is cloned, so changes to the copy's parts stay out of the
        // original.
        if (meta != null) {
            cloned.meta = meta.clone();
        }
        if (config != null) {
            cloned.config = config.clone();
        }
        // A null or empty array is left shared with the original. A non-empty one gets a new array
        // whose null slots stay null.
        if (items != null && items.length > 0) {
            cloned.items = new ItemEntry[items.length];
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    cloned.items[i] = items[i].clone();
                }
            }
        }
        if (limits != null) {
            cloned.limits = limits.clone();
        }
        if (profile != null) {
            cloned.profile = profile.clone();
        }
        if (stats != null) {
            cloned.stats = stats.clone();
        }
        if (primary != null) {
            cloned.primary = primary.clone();
        }
        if (secondary != null) {
            cloned.secondary = secondary.clone();
        }
        if (session != null) {
            cloned.session = session.clone();
        }
        if (device != null) {
            cloned.device = device.clone();
        }
        if (entries != null && entries.length > 0) {
            cloned.entries = new EntryRecord[entries.length];
            for (int i = 0; i < entries.length; i++) {
                if (entries[i] != null) {
                    cloned.entries[i] = entries[i].clone();
                }
            }
        }
        if (location != null) {
            cloned.location = location.clone();
        }
        if (network != null) {
            cloned.network = network.clone();
        }
        if (summary != null) {
            cloned.summary = summary.clone();
        }
        if (extras != null) {
            cloned.extras = extras.clone();
        }
        if (status != null) {
            cloned.status = status.clone();
        }
        if (records != null && records.length > 0) {
            cloned.records = new RecordItem[records.length];
            for (int i = 0; i < records.length; i++) {
                if (records[i] != null) {
                    cloned.records[i] = records[i].clone();
                }
            }
        }
        return cloned;
    }
}
