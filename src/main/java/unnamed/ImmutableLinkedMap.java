/*
 * A LinkedHashMap that can be frozen. The clear, put, putAll and remove overrides all check a
 * mutable flag, and the shared EMPTY_MAP is frozen at class load. put and putAll reject null keys
 * and values, and mutableCopy returns an editable copy. equals compares byte-array values by
 * content, and hashCode hashes byte-array keys and values by content, so maps holding equal arrays
 * compare and hash alike.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap extends LinkedHashMap {

    public static final ImmutableLinkedMap EMPTY_MAP;
    static {
        EMPTY_MAP = new ImmutableLinkedMap();
        // Frozen so the shared empty instance can't change; callers that need to edit it take
        // mutableCopy.
        EMPTY_MAP.mutable = false;
    }

    public boolean mutable;

    public ImmutableLinkedMap() {
        this.mutable = true;
    }

    /**
     * Calls ExceptionLogger.throwUnsupported when the map is frozen; each mutating override runs
     * this before touching the map.
     */
    public final void checkMutable() {
        if (!mutable) {
            ExceptionLogger.throwUnsupported();
        }
    }

    public final ImmutableLinkedMap mutableCopy() {
        // An empty source gives a fresh mutable map instead of a copy, which also covers
        // EMPTY_MAP.
        if (isEmpty()) {
            return new ImmutableLinkedMap();
        }
        ImmutableLinkedMap copy = new ImmutableLinkedMap(this);
        // Needed because the Map constructor never sets the flag, which stays false until set
        // here.
        copy.mutable = true;
        return copy;
    }

    @Override
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        // An empty map returns the shared empty set instead of its own entry view.
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override
    public final boolean equals(final Object o) {

        if (!(o instanceof Map)) {
            return false;
        }

        final Map m = (Map) o;

        if (this == m) {
            return true;
        }

        if (size() != m.size()) {
            return false;
        }

        for (final Map.Entry<Object, Object> entry : (Set<Map.Entry<Object, Object>>) this.entrySet()) {

            if (!m.containsKey(entry.getKey())) {
                return false;
            }

            final Object a = entry.getValue();
            final Object b = m.get(entry.getKey());

            // Values that are both byte arrays are compared element by element; anything else goes
            // through equals.
            if (a instanceof byte[] && b instanceof byte[]) {

                if (!Arrays.equals((byte[]) a, (byte[]) b)) {
                    return false;
                }

            } else if (!a.equals(b)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {

        int hashCode = 0;

        for (final Map.Entry<Object, Object> entry : (Set<Map.Entry<Object, Object>>) this.entrySet()) {

            int a;
            int b;

            final Object k = entry.getKey();

            if (k instanceof byte[]) {

                final byte[] bytes = (byte[]) k;

                final int bytesLength = bytes.length;

                // Calculate hash code from first to last byte
                a = bytesLength;
                // Content hash seeded with the length: for {1, 2}, a starts at 2, then 2*31+1 =
                // 63, then 63*31+2 = 1955.
                for (byte byte_ : bytes) {
                    a = (a * 31) + byte_;
                }

                // A zero hash is replaced by 1.
                if (a == 0) {
                    a = 1;
                }

            } else {
                a = k.hashCode();
            }

            final Object v = entry.getValue();

            if (v instanceof byte[]) {

                final byte[] bytes = (byte[]) v;

                final int bytesLength = bytes.length;

                // Calculate hash code from first to last byte
                b = bytesLength;
                for (byte byte_ : bytes) {
                    b = (b * 31) + byte_;
                }

                if (b == 0) {
                    b = 1;
                }

            } else {
                b = v.hashCode();
            }

            final int aXOR = a;
            // Summing key-XOR-value over the entries makes the total independent of iteration
            // order.
            hashCode += aXOR ^ b;
        }

        return hashCode;
    }

    @Override
    public final Object put(final Object key, final Object value) {

        checkMutable();

        // getClass on a null reference throws NullPointerException, so null keys and values are
        // refused before insertion.
        key.getClass(); /* Throws */
        value.getClass(); /* Throws */

        return super.put(key, value);
    }

    @Override
    public final void putAll(final Map m) {

        checkMutable();

        // Every entry is checked first, so one null anywhere rejects the whole batch before
        // anything is added.
        for (final Object k : m.keySet()) {
            k.getClass(); /* Throws */
            m.get(k).getClass(); /* Throws */
        }

        super.putAll(m);
    }

    @Override
    public final Object remove(final Object key) {
        checkMutable();
        return super.remove(key);
    }

    /**
     * Leaves mutable at its default false, so the map is frozen unless the caller sets the flag,
     * as mutableCopy does.
     */
    public ImmutableLinkedMap(final Map map) {
        super(map);
    }

}
