/*
 * Runs one of two behaviours chosen by kind, with target cast to the type that kind expects. Kind
 * 0 writes through a WriteSession and reports any failure to its exception handler. Every other
 * kind runs performTask inside a ThreadPolicyScope that is entered before and exited after.
 */
package unnamed;

import java.io.IOException;

public abstract class SinkTask implements Runnable {
    public final int kind;
    public final Object target;

    public SinkTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                WriteSession writeSession = (WriteSession) target;
                try {
                    // A missing sink is turned into an IOException that the same catch routes to
                    // the exception handler. For kind 0, no exception escapes run, whether it
                    // comes from this check or from performWrite.
                    if (writeSession.sink != null) {
                        performWrite();
                    } else {
                        throw new IOException("Unable to perform write due to unavailable sink.");
                    }
                } catch (Exception e) {
                    writeSession.exceptionHandler.onException(e);
                }
                return;
            default:
                ThreadPolicyScope threadPolicyScope = (ThreadPolicyScope) target;
                // The value returned by enter is kept so the finally block can hand it back to
                // exit, even when performTask throws. Such an exception still propagates out of
                // run.
                ThreadPolicyScope previous = threadPolicyScope.enter();
                try {
                    performTask();
                } finally {
                    threadPolicyScope.exit(previous);
                }
                return;
        }
    }

    public abstract void performWrite();
    public abstract void performTask();
}
