/*
 * Holds an insertion-ordered, unmodifiable map from key names to entries that record whether each
 * key is included. The names of included keys are joined with commas into a precomputed US-ASCII
 * byte array. Each instance is built by copying another and adding or replacing one key, so
 * DEFAULT is built in a chain: empty, then a Combiner key marked included, then a PlatformHelper
 * key marked excluded. Because included names are put in a HashSet before joining, the byte order
 * follows hash iteration, not map order.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ParameterEncoder {
    public static final Joiner COMMA_JOINER = new Joiner(String.valueOf(','), 1);
    public static final ParameterEncoder DEFAULT;
    public final Map entries;
    public final byte[] encodedBytes;

    static {
        ParameterEncoder empty = new ParameterEncoder();
        Combiner combiner = new Combiner(1);
        ParameterEncoder withCombiner = new ParameterEncoder(combiner, true, empty);
        PlatformHelper platformHelper = PlatformHelper.INSTANCE;
        DEFAULT = new ParameterEncoder(platformHelper, false, withCombiner);
    }

    /**
     * Names are checked for commas because the included names are later joined with a comma
     * separator, and a comma inside a name would make the joined form ambiguous. A key whose name
     * already exists is dropped from its old position and re-added last. The capacity counts one
     * extra slot only when the name is new, for example 2 existing entries plus a new name gives
     * 3.
     */
    public ParameterEncoder(KeyName keyName, boolean included, ParameterEncoder parameterEncoder) {
        String name = keyName.getName();
        CloseUtils.checkArgument("Comma is currently not allowed in message encoding", !name.contains(","));
        int size = parameterEncoder.entries.size();
        if (!parameterEncoder.entries.containsKey(keyName.getName())) {
            size++;
        }
        Map<String, EntryValue> linkedHashMap = new LinkedHashMap<>(size);
        for (EntryValue entryValue : (Collection<EntryValue>) parameterEncoder.entries.values()) {
            String existingName = entryValue.keyName.getName();
            if (!existingName.equals(name)) {
                linkedHashMap.put(existingName, new EntryValue(entryValue.keyName, entryValue.included));
            }
        }
        linkedHashMap.put(name, new EntryValue(keyName, included));
        Map<String, EntryValue> unmodifiableMap = Collections.unmodifiableMap(linkedHashMap);
        this.entries = unmodifiableMap;
        HashSet hashSet = new HashSet(unmodifiableMap.size());
        for (Map.Entry<String, EntryValue> entry : unmodifiableMap.entrySet()) {
            if (entry.getValue().included) {
                hashSet.add(entry.getKey());
            }
        }
        Set unmodifiableSet = Collections.unmodifiableSet(hashSet);
        Joiner joiner = COMMA_JOINER;
        // The getClass call on the joiner has no effect on the result.
        joiner.getClass();
        Iterator iterator = unmodifiableSet.iterator();
        StringBuilder sb = new StringBuilder();
        joiner.appendTo(sb, iterator);
        // With one included name, the bytes are that name alone, and with none they are empty.
        this.encodedBytes = sb.toString().getBytes(Charset.forName("US-ASCII"));
    }

    /**
     * The empty instance has no entries and empty bytes, and it is the seed of the DEFAULT chain.
     */
    public ParameterEncoder() {
        this.entries = new LinkedHashMap(0);
        this.encodedBytes = new byte[0];
    }
}
