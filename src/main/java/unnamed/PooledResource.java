/*
 * Wraps another Resource so the wrapper can come from and return to a shared pool, with a lock
 * that defers recycling. Calling recycle while locked only marks the object, and the later unlock
 * sees the mark and recycles then. Recycling releases the wrapped resource, clears the field and
 * returns this wrapper to POOL.
 */
package unnamed;

public final class PooledResource implements Resource, Poolable
{
    public static final ObjectPool POOL = Pools.create(20, new InstanceFactory(8));
    public final StateVerifier stateVerifier = new StateVerifier();
    public Resource resource;
    public boolean locked;
    public boolean recycled;

    public final synchronized void unlock()
    {
        stateVerifier.verify();
        // Unlocking twice throws, which keeps every unlock paired with an earlier lock.
        if (!locked) throw new IllegalStateException("Already unlocked");
        locked = false;
        if (recycled) recycle();
    }

    @Override
    public final StateVerifier getStateVerifier()
    {
        return stateVerifier;
    }

    @Override
    public final Object get()
    {
        // After recycle clears resource, these delegating calls throw NullPointerException.
        return resource.get();
    }

    @Override
    public final int getSize()
    {
        return resource.getSize();
    }

    @Override
    public final Class getResourceClass()
    {
        return resource.getResourceClass();
    }

    @Override
    public final synchronized void recycle()
    {
        stateVerifier.verify();
        recycled = true;
        if (!locked)
        {
            resource.recycle();
            resource = null;
            POOL.release(this);
        }
    }
}
