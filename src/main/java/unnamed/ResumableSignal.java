/*
 * An error state holding a throwable and a flag, plus a volatile int changed atomically through a
 * shared field updater.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumableSignal extends ErrorState {
    public static final AtomicIntegerFieldUpdater resumedUpdater;
    private volatile int _resumed$volatile;

    public ResumableSignal(final Throwable throwable, final boolean b) {
        super(throwable, b);
    }

    static {
        // The field is found by name, so renaming it breaks class initialization.
        resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(ResumableSignal.class, "_resumed$volatile");
    }
}
