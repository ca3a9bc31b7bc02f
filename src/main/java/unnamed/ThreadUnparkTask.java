/*
 * On completion, unparks the waiter thread so it can resume after LockSupport.park. The unpark is
 * skipped when completion runs on the waiter thread itself.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ThreadUnparkTask extends AbstractTask {
    public final CompletionCallback callback;
    public final Thread waiter;

    public ThreadUnparkTask(TaskContext context, Thread thread, CompletionCallback callback) {
        super(context, true);
        this.waiter = thread;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Object obj) {
        Thread currentThread = Thread.currentThread();
        if (!ThreadUtils.isSameThread(currentThread, this.waiter)) {
            LockSupport.unpark(this.waiter);
        }
    }
}
