/*
 * Map from CacheKey to CacheEntry backed by a LinkedHashMap, kept in insertion order when built
 * with 1 and in access order otherwise. getOrCreate adds an entry per key on first lookup, remove
 * drops one key, and removeAllNamed evicts every entry whose key name matches.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LinkedCache {
    public final LinkedHashMap map;

    public LinkedCache(int i) {
        LinkedHashMap linkedHashMap;
        switch (i) {
            case 1:
                linkedHashMap = new LinkedHashMap();
                this.map = linkedHashMap;
                return;
            default:
                // In access order, each get or put moves the key to the end, so iteration runs
                // from least to most recently used.
                linkedHashMap = new LinkedHashMap(0, 0.75f, true);
                this.map = linkedHashMap;
                return;
        }
    }

    public final CacheEntry remove(CacheKey cacheKey) {
        return (CacheEntry) this.map.remove(cacheKey);
    }

    public final List removeAllNamed(String str) {
        // Matches are gathered into a separate map first, because removing from cache while
        // iterating its entry set would throw ConcurrentModificationException.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        LinkedHashMap cache = this.map;
        for (Map.Entry entry : (Set<Map.Entry>) cache.entrySet()) {
            if (ThreadUtils.areEqual(((CacheKey) entry.getKey()).name, str)) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        Iterator it = linkedHashMap.keySet().iterator();
        while (it.hasNext()) {
            cache.remove((CacheKey) it.next());
        }
        // Removed entries come back in the cache's iteration order.
        return CollectionUtils.toList((Iterable) linkedHashMap.values());
    }

    public final CacheEntry getOrCreate(CacheKey cacheKey) {
        LinkedHashMap cache = this.map;
        Object callCache = cache.get(cacheKey);
        if (callCache == null) {
            callCache = new CacheEntry(cacheKey);
            cache.put(cacheKey, callCache);
        }
        return (CacheEntry) callCache;
    }
}
