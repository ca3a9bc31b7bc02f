/*
 * Holds a lite protobuf-style message with an optional int value, whose presence is bit 0 of
 * bitField0_, and a repeated list of longs. The static initializer builds and registers one
 * default instance, which serves as the template for builders, message info and the parser, all
 * handed out by invokeMethod.
 */
package unnamed;

import java.util.List;

public final class LongList extends LiteMessage {
    private static final LongList DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0_;
    private int value_;
    /**
     * Starts as the shared empty list, so addAllValues must copy it before the first write.
     */
    private ProtoLongList values_ = LongArrayList.EMPTY;

    static {
        LongList defaultInstance = new LongList();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(LongList.class, defaultInstance);
    }

    public static LongListBuilder newBuilder() {
        return (LongListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void addAllValues(List values) {
        ProtoLongList current = this.values_;
        // A list that is not mutable is swapped for a mutable copy sized at twice its current
        // size, which is 0 for the empty starting list.
        if (!((AbstractProtobufList) current).isMutable) {
            int size = current.size();
            this.values_ = ((LongArrayList) current).mutableCopyWithCapacity(size + size);
        }
        AbstractMessageLite.addAll(values, this.values_);
    }

    public final void setValue(int value) {
        this.bitField0_ |= 1;
        this.value_ = value;
    }

    @Override
    public final Object invokeMethod(int i) {
        // Request codes are offset by one: 1 returns the byte 1, 3 the message info, 4 a new
        // instance, 5 a builder, 6 the default instance and 7 the parser; 2 and any other code
        // reach throw null, which raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ""};
                LongList defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfo(defaultInstance, "", objects);
            case 3:
                return new LongList();
            case 4:
                return new LongListBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    // Double-checked locking on the class object creates at most one parser when
                    // threads race here.
                    synchronized (LongList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final boolean hasValue() {
        return (this.bitField0_ & 1) != 0;
    }

    public final int getValue() {
        return this.value_;
    }

    public final List getValuesList() {
        return this.values_;
    }

    public final int getValuesCount() {
        return this.values_.size();
    }

    public final long getValues(int i) {
        return ((LongArrayList) this.values_).getLong(i);
    }
}
