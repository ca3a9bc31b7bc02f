/*
 * Builds one Schema per message class and caches it in a concurrent map reached through INSTANCE.
 * Only GeneratedMessageLite subclasses are built: dynamicMethod(3) on their default instance
 * yields the raw message info, bit 2 of its flags selects a MessageSetSchema, and otherwise a
 * MessageSchema is made, with lite extensions unless the syntax value is 2. Any other class goes
 * to Preconditions2.failUnsupported and gets null back.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class MessageInfoFactory {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();
    public final ConcurrentHashMap messageInfoCache = new ConcurrentHashMap();

    public final Schema getMessageInfo(Class cls) {
        Schema schema;
        ConcurrentHashMap cache = this.messageInfoCache;
        schema = (Schema) cache.get(cls);
        if (schema == null) {
            UnknownFieldSchema unknownFieldSchema = SchemaUtil.UNKNOWN_FIELD_SCHEMA;
            if (!GeneratedMessageLite.class.isAssignableFrom(cls)) {
                int runtimeState = ProtobufRuntime.state;
            }
            int state = ProtobufRuntime.state;
            if (GeneratedMessageLite.class.isAssignableFrom(cls)) {
                RawMessageInfo messageInfo;
                try {
                    messageInfo = (RawMessageInfo) GeneratedMessageLite.getDefaultInstance(cls.asSubclass(GeneratedMessageLite.class)).dynamicMethod(3);
                } catch (Exception e) {
                    // A failure to read the info is reported through failWithCause and null is
                    // returned with nothing cached.
                    Preconditions2.failWithCause("Unable to get message info for ".concat(cls.getName()), e);
                    return null;
                }
                if ((messageInfo.flags & 2) == 2) {
                    UnknownFieldSchema unknownFields = SchemaUtil.UNKNOWN_FIELD_SCHEMA;
                    MessageLite defaultInstance = messageInfo.defaultInstance;
                    schema = new MessageSetSchema(unknownFields, defaultInstance);
                } else {
                    schema = MessageSchema.newSchema(messageInfo, SchemaUtil.UNKNOWN_FIELD_SCHEMA, messageInfo.getSyntax() != 2 ? ExtensionSchemas.LITE : null);
                }
                // If another thread cached a schema for this class first, putIfAbsent returns that
                // one and it is used instead, so every caller ends up with the single cached
                // schema.
                Schema existing = (Schema) cache.putIfAbsent(cls, schema);
                return existing != null ? existing : schema;
            }
            Preconditions2.failUnsupported("Unsupported message type: ".concat(cls.getName()));
            return null;
        }
        return schema;
    }
}
