/*
 * Holds one event record as a protocol-buffer nano message with 32 fields, one for each field
 * number from 1 to 32: a timestamp, two range-checked enum ints, a string, a repeated ClientInfo
 * list and 27 singular nested messages. A null field means absent, and absent fields are neither
 * sized nor written. mergeFrom reads tags until the input ends, creating nested messages on demand
 * and merging into any already present. computeSerializedSize and writeTo walk the fields in the
 * same ascending field-number order and finish with the superclass's unknown-field data. clone
 * gives the copy its own instance of every nested message.
 */
package app.protocol;

import com.google.common.logging.nano.Vr$VREvent$SdkConfigurationParams;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Field declaration order differs from wire order, so the field number for each member is found in
 * writeTo, not here.
 */
public final class ClientEvent extends ExtendableMessageNano<ClientEvent> implements Cloneable {
    /**
     * Field 3, encoded as a varint int64; null means the field was never set or read.
     */
    public Long timestampMicros = null;
    /**
     * Field 30; mergeFrom only accepts values 0 through 4 here and keeps any other value as
     * unknown-field bytes instead.
     */
    public Integer eventSource = null;
    /**
     * Field 32, the highest number, so it is sized and written last among the declared fields.
     */
    public FlagsMessage extension = null;
    public SessionInfo session = null;
    public ClientInfo client = null;
    /**
     * Repeated field 4, one wire entry per non-null element; the constructor sets it to a shared
     * zero-length array rather than null.
     */
    public ClientInfo[] items;
    public NetworkInfo2 network = null;
    public AppInfo app = null;
    /**
     * Field 7, written as a length-delimited string.
     */
    public String label = null;
    /**
     * Field 8; mergeFrom accepts only 0 to 6, 11 or 21, so a value such as 7 never lands here from
     * parsing.
     */
    public Integer bucket = null;

    public Scene sensor = null;

    public StatusEnvelope display = null;
    public RenderSettings battery = null;
    public StorageInfo storage = null;
    public ScreenReport locale = null;

    public MessageBundle thermal = null;

    public NavItemMessage audio = null;

    public ItemListMessage camera = null;
    public StringFieldsMessage permission = null;
    public Sampler memory = null;
    public ShareFrame error = null;

    public ExtendedRecord process = null;
    public TimingInfo timing = null;

    /**
     * Field 22; the type comes from a library package, but it is parsed, sized and cloned like the
     * local message types.
     */
    public Vr$VREvent$SdkConfigurationParams sdkConfiguration = null;
    public StringPairListMessage user = null;
    public KeyboardEnvelope clock = null;
    public MediaBundle carrier = null;
    public CarrierInfo power = null;
    public StringMessage touch = null;
    public MediaItem config = null;
    public MetricsBundle survey = null;
    /**
     * Field 31, the last nested message before the extension field.
     */
    public WifiLog wifiLog = null;

    /**
     * Builds an empty message: every optional field null, items an empty array, no unknown fields
     * and no cached size.
     */
    public ClientEvent() {
        // Double-checked lazy creation of the shared empty array; the second check under
        // InternalNano.LAZY_INIT_LOCK stops two threads from each assigning their own array.
        if (ClientInfo.EMPTY_ARRAY == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ClientInfo.EMPTY_ARRAY == null) {
                    ClientInfo.EMPTY_ARRAY = new ClientInfo[0];
                }
            }
        }
        // Every instance shares the same empty array, so code that writes into items must replace
        // the array rather than fill it in place.
        items = ClientInfo.EMPTY_ARRAY;
        unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
    }

    /**
     * Object.clone copies every field by reference, and each non-null nested message is then
     * replaced by its own clone. The boxed numbers and the String stay shared, which is harmless
     * because they are immutable.
     */
    @Override
    public ClientEvent clone() {
        ClientEvent clone;
        try {
            clone = (ClientEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run; it is turned
            // into an unchecked error.
            throw new AssertionError(e);
        }
        if (this.extension != null) {
            clone.extension = this.extension.clone();
        }
        if (this.session != null) {
            clone.session = this.session.clone();
        }
        if (this.client != null) {
            clone.client = this.client.clone();
        }
        // A zero-length array is left shared with the original. Otherwise a new array of the same
        // length is built, and null slots stay null in the copy.
        if (this.items != null && this.items.length > 0) {
            clone.items = new ClientInfo[this.items.length];
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i] != null) {
                    clone.items[i] = this.items[i].clone();
                }
            }
        }
        if (this.network != null) {
            clone.network = this.network.clone();
        }
        if (this.app != null) {
            clone.app = this.app.clone();
        }

        if (this.sensor != null) {
            clone.sensor = this.sensor.clone();
        }

        if (this.display != null) {
            clone.display = this.display.clone();
        }
        if (this.battery != null) {
            clone.battery = this.battery.clone();
        }
        if (this.storage != null) {
            clone.storage = this.storage.clone();
        }
        if (this.locale != null) {
            clone.locale = this.locale.clone();
        }

        if (this.thermal != null) {
            clone.thermal = this.thermal.clone();
        }

        if (this.audio != null) {
            clone.audio = this.audio.clone();
        }

        if (this.camera != null) {
            clone.camera = this.camera.clone();
        }
        if (this.permission != null) {
            clone.permission = this.permission.clone();
        }
        if (this.memory != null) {
            clone.memory = this.memory.clone();
        }
        if (this.error != null) {
            clone.error = this.error.clone();
        }

        if (this.process != null) {
            clone.process = this.process.clone();
        }
        if (this.timing != null) {
            clone.timing = this.timing.clone();
        }

        if (this.sdkConfiguration != null) {
            clone.sdkConfiguration = this.sdkConfiguration.clone();
        }
        if (this.user != null) {
            clone.user = this.user.clone();
        }
        if (this.clock != null) {
            clone.clock = this.clock.clone();
        }
        if (this.carrier != null) {
            clone.carrier = this.carrier.clone();
        }
        if (this.power != null) {
            clone.power = this.power.clone();
        }
        if (this.touch != null) {
            clone.touch = this.touch.clone();
        }
        if (this.config != null) {
            clone.config = this.config.clone();
        }
        if (this.survey != null) {
            clone.survey = this.survey.clone();
        }
        if (this.wifiLog != null) {
            clone.wifiLog = this.wifiLog.clone();
        }

        return clone;
    }

    /**
     * Sums the bytes each present field takes on the wire, starting from the superclass's count,
     * and visits fields in the same order writeTo emits them.
     */
    @Override
    public int computeSerializedSize() {
        // The starting value covers the unknown-field bytes the superclass holds, so fields stored
        // during mergeFrom are counted too.
        int size = super.computeSerializedSize();
        if (this.session != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.session);
        }
        if (this.client != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.client);
        }
        if (this.timestampMicros != null) {
            // The running total is passed into the helper and its return value becomes the new
            // total, instead of being added.
            size = R.ProtoSizes.int64Size(this.timestampMicros.longValue(), 3, size);
        }
        // Each non-null element adds its own tag-plus-length entry; null elements add nothing,
        // matching writeTo.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, this.items[i]);
                }
            }
        }
        if (this.network != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.network);
        }
        if (this.app != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.app);
        }
        if (this.label != null) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.label);
        }
        if (this.bucket != null) {
            // Same pass-in-and-replace pattern as field 3, for the int32 field 8.
            size = R.ProtoSizes.int32Size(this.bucket.intValue(), 8, size);
        }
        if (this.sensor != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.sensor);
        }
        if (this.display != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.display);
        }
        if (this.battery != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.battery);
        }
        if (this.storage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(12, this.storage);
        }
        if (this.locale != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, this.locale);
        }
        if (this.thermal != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.thermal);
        }
        if (this.audio != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.audio);
        }
        if (this.camera != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.camera);
        }
        if (this.permission != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, this.permission);
        }
        if (this.memory != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, this.memory);
        }
        if (this.error != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, this.error);
        }
        if (this.process != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, this.process);
        }
        if (this.timing != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(21, this.timing);
        }
        if (this.sdkConfiguration != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(22, this.sdkConfiguration);
        }
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(23, this.user);
        }
        if (this.clock != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(24, this.clock);
        }
        if (this.carrier != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(25, this.carrier);
        }
        if (this.power != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(26, this.power);
        }
        if (this.touch != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(27, this.touch);
        }
        if (this.config != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(28, this.config);
        }
        if (this.survey != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(29, this.survey);
        }
        if (this.eventSource != null) {
            // eventSource is sized here, between fields 29 and 31, because its field number is 30,
            // even though it is declared near the top.
            size = R.ProtoSizes.int32Size(this.eventSource.intValue(), 30, size);
        }
        if (this.wifiLog != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(31, this.wifiLog);
        }
        if (this.extension != null) {
            // Returning here for the last field gives the same result as adding to size and
            // falling through.
            return size + CodedOutputByteBufferNano.computeMessageSize(32, this.extension);
        }
        return size;
    }

    /**
     * Reads tag after tag until tag 0 or an end-group tag. Each tag is the field number shifted
     * left by three, ORed with the wire type: for example 10 is field 1 with type 2
     * (length-delimited), and 24 is field 3 with type 0 (varint). Scalar fields are overwritten by
     * the last value read, and nested messages are merged.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A zero tag means the input is exhausted, so parsing stops and the message is
                // returned.
                case 0:
                    return this;
                case 10:
                    // Reuses an existing instance, so a second occurrence of field 1 merges into
                    // the first instead of replacing it; each message case below follows this
                    // pattern.
                    if (this.session == null) {
                        this.session = new SessionInfo();
                    }
                    input.readMessage(this.session);
                    break;
                case 18:
                    if (this.client == null) {
                        this.client = new ClientInfo();
                    }
                    input.readMessage(this.client);
                    break;
                case 24:
                    this.timestampMicros = Long.valueOf(input.readInt64());
                    break;
                case 34:
                    // The helper counts how many tag-34 entries follow in a row, then rewinds so
                    // they can be read one by one. New entries are appended after any items
                    // already present.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = 0;
                    if (this.items != null) {
                        i = this.items.length;
                    }
                    ClientInfo[] clientInfoArr = new ClientInfo[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, clientInfoArr, 0, i);
                    }
                    // For example, 2 existing items and a run of 3 give an array of 5. Slots 2 and
                    // 3 are read here, each followed by a readTag that consumes the next tag 34 of
                    // the run.
                    while (i < clientInfoArr.length - 1) {
                        clientInfoArr[i] = new ClientInfo();
                        input.readMessage(clientInfoArr[i]);
                        input.readTag();
                        i++;
                    }
                    // The last slot is read without consuming a tag, because the outer loop's
                    // readTag must see whatever tag comes after the run.
                    clientInfoArr[i] = new ClientInfo();
                    input.readMessage(clientInfoArr[i]);
                    this.items = clientInfoArr;
                    break;
                case 42:
                    if (this.network == null) {
                        this.network = new NetworkInfo2();
                    }
                    input.readMessage(this.network);
                    break;
                case 50:
                    if (this.app == null) {
                        this.app = new AppInfo();
                    }
                    input.readMessage(this.app);
                    break;
                case 58:
                    this.label = input.readString();
                    break;
                // Tag 64 is field 8 as a varint. The position is saved first so that a rejected
                // value can be rewound and kept whole.
                case 64:
                    int pos = input.getPosition();
                    try {
                        int value = input.readInt32();
                        // The accepted set is 0 to 6 plus the single values 11 and 21; the break
                        // exits the switch once bucket is set.
                        if ((value >= 0 && value <= 6) || ((value >= 11 && value <= 11) || (value >= 21 && value <= 21))) {
                            this.bucket = Integer.valueOf(value);
                            break;
                        } else {
                            StringBuilder sb = new StringBuilder(38);
                            sb.append(value);
                            sb.append(" is not a valid enum Bucket");
                            // The exception is caught just below, so parsing goes on and the bad
                            // value is never reported to the caller.
                            throw new IllegalArgumentException(sb.toString());
                        }
                    } catch (IllegalArgumentException e) {
                        // Rewinding lets storeUnknownField re-read the whole varint, so the value
                        // keeps its bytes and is written back out by super.writeTo.
                        input.rewindToPosition(pos);
                        storeUnknownField(input, tag);
                        break;
                    }
                case 74:
                    if (this.sensor == null) {
                        this.sensor = new Scene();
                    }
                    input.readMessage(this.sensor);
                    break;
                case 82:
                    if (this.display == null) {
                        this.display = new StatusEnvelope();
                    }
                    input.readMessage(this.display);
                    break;
                case 90:
                    if (this.battery == null) {
                        this.battery = new RenderSettings();
                    }
                    input.readMessage(this.battery);
                    break;
                case 98:
                    if (this.storage == null) {
                        this.storage = new StorageInfo();
                    }
                    input.readMessage(this.storage);
                    break;
                case 106:
                    if (this.locale == null) {
                        this.locale = new ScreenReport();
                    }
                    input.readMessage(this.locale);
                    break;
                case 114:
                    if (this.thermal == null) {
                        this.thermal = new MessageBundle();
                    }
                    input.readMessage(this.thermal);
                    break;
                case 122:
                    if (this.audio == null) {
                        this.audio = new NavItemMessage();
                    }
                    input.readMessage(this.audio);
                    break;
                case 130:
                    if (this.camera == null) {
                        this.camera = new ItemListMessage();
                    }
                    input.readMessage(this.camera);
                    break;
                case 138:
                    if (this.permission == null) {
                        this.permission = new StringFieldsMessage();
                    }
                    input.readMessage(this.permission);
                    break;
                case 146:
                    if (this.memory == null) {
                        this.memory = new Sampler();
                    }
                    input.readMessage(this.memory);
                    break;
                case 154:
                    if (this.error == null) {
                        this.error = new ShareFrame();
                    }
                    input.readMessage(this.error);
                    break;
                case 162:
                    if (this.process == null) {
                        this.process = new ExtendedRecord();
                    }
                    input.readMessage(this.process);
                    break;
                case 170:
                    if (this.timing == null) {
                        this.timing = new TimingInfo();
                    }
                    input.readMessage(this.timing);
                    break;
                case 178:
                    if (this.sdkConfiguration == null) {
                        this.sdkConfiguration = new Vr$VREvent$SdkConfigurationParams();
                    }
                    input.readMessage(this.sdkConfiguration);
                    break;
                case 186:
                    if (this.user == null) {
                        this.user = new StringPairListMessage();
                    }
                    input.readMessage(this.user);
                    break;
                case 194:
                    if (this.clock == null) {
                        this.clock = new KeyboardEnvelope();
                    }
                    input.readMessage(this.clock);
                    break;
                case 202:
                    if (this.carrier == null) {
                        this.carrier = new MediaBundle();
                    }
                    input.readMessage(this.carrier);
                    break;
                case 210:
                    if (this.power == null) {
                        this.power = new CarrierInfo();
                    }
                    input.readMessage(this.power);
                    break;
                case 218:
                    if (this.touch == null) {
                        this.touch = new StringMessage();
                    }
                    input.readMessage(this.touch);
                    break;
                case 226:
                    if (this.config == null) {
                        this.config = new MediaItem();
                    }
                    input.readMessage(this.config);
                    break;
                case 234:
                    if (this.survey == null) {
                        this.survey = new MetricsBundle();
                    }
                    input.readMessage(this.survey);
                    break;
                // Tag 240 is field 30 as a varint. The same rewind-and-store handling as field 8
                // applies, with 0 to 4 as the only accepted range.
                case 240:
                    int pos2 = input.getPosition();
                    try {
                        int value2 = input.readInt32();
                        if (value2 >= 0) {
                            if (value2 <= 4) {
                                this.eventSource = Integer.valueOf(value2);
                                break;
                            }
                        }
                        StringBuilder sb2 = new StringBuilder(43);
                        sb2.append(value2);
                        sb2.append(" is not a valid enum EventSource");
                        throw new IllegalArgumentException(sb2.toString());
                    } catch (IllegalArgumentException e2) {
                        input.rewindToPosition(pos2);
                        storeUnknownField(input, tag);
                        break;
                    }
                case 250:
                    if (this.wifiLog == null) {
                        this.wifiLog = new WifiLog();
                    }
                    input.readMessage(this.wifiLog);
                    break;
                // Tag 258 is field 32 with wire type 2: 32 shifted left by three is 256, plus 2.
                case 258:
                    if (this.extension == null) {
                        this.extension = new FlagsMessage();
                    }
                    input.readMessage(this.extension);
                    break;
                // Any other tag is kept as unknown-field data. A false return from
                // storeUnknownField ends parsing at that point.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Emits present fields in ascending field-number order 1 to 32, matching
     * computeSerializedSize, so the byte count it predicted is the one written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.session != null) {
            output.writeMessage(1, this.session);
        }
        if (this.client != null) {
            output.writeMessage(2, this.client);
        }
        if (this.timestampMicros != null) {
            output.writeInt64(3, this.timestampMicros.longValue());
        }
        // Each non-null element becomes its own tag-4 entry, so the list reads back through the
        // case 34 path in mergeFrom.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                if (this.items[i] != null) {
                    output.writeMessage(4, this.items[i]);
                }
            }
        }
        if (this.network != null) {
            output.writeMessage(5, this.network);
        }
        if (this.app != null) {
            output.writeMessage(6, this.app);
        }
        if (this.label != null) {
            output.writeString(7, this.label);
        }
        if (this.bucket != null) {
            output.writeInt32(8, this.bucket.intValue());
        }
        if (this.sensor != null) {
            output.writeMessage(9, this.sensor);
        }
        if (this.display != null) {
            output.writeMessage(10, this.display);
        }
        if (this.battery != null) {
            output.writeMessage(11, this.battery);
        }
        if (this.storage != null) {
            output.writeMessage(12, this.storage);
        }
        if (this.locale != null) {
            output.writeMessage(13, this.locale);
        }
        if (this.thermal != null) {
            output.writeMessage(14, this.thermal);
        }
        if (this.audio != null) {
            output.writeMessage(15, this.audio);
        }
        if (this.camera != null) {
            output.writeMessage(16, this.camera);
        }
        if (this.permission != null) {
            output.writeMessage(17, this.permission);
        }
        if (this.memory != null) {
            output.writeMessage(18, this.memory);
        }
        if (this.error != null) {
            output.writeMessage(19, this.error);
        }
        if (this.process != null) {
            output.writeMessage(20, this.process);
        }
        if (this.timing != null) {
            output.writeMessage(21, this.timing);
        }
        if (this.sdkConfiguration != null) {
            output.writeMessage(22, this.sdkConfiguration);
        }
        if (this.user != null) {
            output.writeMessage(23, this.user);
        }
        if (this.clock != null) {
            output.writeMessage(24, this.clock);
        }
        if (this.carrier != null) {
            output.writeMessage(25, this.carrier);
        }
        if (this.power != null) {
            output.writeMessage(26, this.power);
        }
        if (this.touch != null) {
            output.writeMessage(27, this.touch);
        }
        if (this.config != null) {
            output.writeMessage(28, this.config);
        }
        if (this.survey != null) {
            output.writeMessage(29, this.survey);
        }
        // eventSource goes out here as field 30, not in declaration order.
        if (this.eventSource != null) {
            output.writeInt32(30, this.eventSource.intValue());
        }
        if (this.wifiLog != null) {
            output.writeMessage(31, this.wifiLog);
        }
        if (this.extension != null) {
            output.writeMessage(32, this.extension);
        }
        // Unknown fields stored during mergeFrom, including rejected enum values, are appended
        // after all known fields.
        super.writeTo(output);
    }
}
