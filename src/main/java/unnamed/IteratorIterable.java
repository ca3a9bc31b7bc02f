/*
 * Wraps one iterator as an IterableSource and returns that same instance on every call, so it can
 * be walked only once.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorIterable implements IterableSource
{
    public final Iterator iterator;

    @Override
    public final Iterator iterator()
    {
        return iterator;
    }

    public IteratorIterable(Iterator it)
    {
        iterator = it;
    }
}
