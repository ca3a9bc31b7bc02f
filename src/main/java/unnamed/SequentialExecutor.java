/*
 * Runs tasks one at a time on a delegate executor. Tasks go into a deque whose monitor guards the
 * state and runVersion fields. A drain task is handed to the delegate only when no drain is
 * already pending.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final Executor delegate;
    public long runVersion = 0;
    public final DrainTask drainTask = new DrainTask(this, 12);

    public final ArrayDeque queue = new ArrayDeque();
    /**
     * Starts at 1. execute sets 2 before submitting a drain and 3 once submission succeeds, and
     * treats 3 or 4 as a drain already pending.
     */
    public int state = 1;

    public SequentialExecutor(Executor executor) {
        Preconditions.checkNotNull(executor);
        this.delegate = executor;
    }

    @Override
    public final void execute(Runnable task) {
        int numRuns;
        Preconditions.checkNotNull(task);
        long oldRunVersion;
        TaskWrapper taskWrapper;
        synchronized (this.queue) {
            int currentState = this.state;
            // A drain is already queued or running: it will pick the task up.
            if (currentState == 4 || currentState == 3) {
                this.queue.add(task);
                return;
            }
            // Captured so the later move to state 3 happens only if runVersion is unchanged since
            // submission.
            oldRunVersion = this.runVersion;
            taskWrapper = new TaskWrapper(task, 2);
            this.queue.add(taskWrapper);
            this.state = 2;
        }
        try {
            this.delegate.execute(this.drainTask);
        } catch (Error | RuntimeException e) {
            synchronized (this.queue) {
                int currentState = this.state;
                // The wrapper is withdrawn only while state is 1 or 2 and it is still queued, and
                // numRuns is then 1.
                numRuns = ((currentState == 1 || currentState == 2) && this.queue.removeLastOccurrence(taskWrapper)) ? 1 : 0;
            }
            // A rejection is swallowed only when the wrapper had already left the queue. Any other
            // throwable is rethrown.
            if (!(e instanceof RejectedExecutionException) || numRuns != 0) {
                throw e;
            }
            return;
        }
        // Unlocked read as a quick filter; the locked check decides.
        if (this.state == 2) {
            synchronized (this.queue) {
                if (this.runVersion == oldRunVersion && this.state == 2) {
                    this.state = 3;
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + this.delegate + "}";
    }
}
