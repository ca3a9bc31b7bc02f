/*
 * Copies an IterableSource into a list: the shared empty list for no elements, a singleton list
 * for one, and an ArrayList otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class IterableUtils extends CollectionBase2 {
    public static List toList(IterableSource iterable) {
        Iterator<?> it = iterable.iterator();
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        // The first element is taken before deciding, so a one-element source avoids allocating an
        // ArrayList.
        Object next = it.next();
        if (!it.hasNext()) {
            return Singletons.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
