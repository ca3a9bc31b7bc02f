/*
 * One Runnable whose behaviour is picked by an integer kind. Kinds 0, 2, 3, 5 and 6 do nothing.
 * Kind 1 loads EmojiCompat inside a trace section, and kind 4 purges registered scheduled
 * executors while dropping shut-down ones. Any other kind throws IllegalStateException. Shared
 * constants exist for kinds 5, 6 and 7, and toString names kind 2 EmptyRunnable.
 */
package unnamed;

import android.os.Trace;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class DeferredTask implements Runnable {
    public final int kind;

    /**
     * Ignores both arguments and sets kind 0, so a task built this way runs as a no-op.
     */
    public DeferredTask(final ComponentBuilder builder, final int i) {
        kind = 0;
    }

    private void clearState() {
    }

    private void cancelPending() {
    }

    private void flushBuffers() {
    }

    public static final DeferredTask IDLE_TASK = new DeferredTask(5);
    public static final DeferredTask SKIP_TASK = new DeferredTask(6);
    /**
     * Kind 7 reaches the default branch, so running this instance always throws
     * IllegalStateException.
     */
    public static final DeferredTask SPAN_END_SIGNAL = new DeferredTask(7);

    public DeferredTask(int i) {
        super();
        this.kind = i;
    }

    private void releaseResources() {
    }

    private void resetCounters() {
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            case 5:
            case 6:
                // noop
                return;
            case 1:
                try {
                    int i = TraceIds.TRACE_ID;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // Loading only happens once an instance already exists; otherwise the trace
                    // section opens and closes with no work.
                    if (EmojiCompat.sInstance != null) {
                        EmojiCompat emojis = EmojiCompat.get();
                        emojis.load();
                    }
                } finally {
                    // Ends the section even when loading throws, keeping begin and end calls
                    // paired.
                    Trace.endSection();
                }
                return;
            case 2:
            case 3:
                return;
            case 4:
                // Iterates over a copy of the key set, so removing shut-down executors inside the
                // loop doesn't alter the collection being traversed.
                ArrayList executors = new ArrayList<>(((AbstractMap) ExecutorRegistry.executors).keySet());
                for (Object item : executors) {
                    ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) item;
                    if (executor.isShutdown()) {
                        ExecutorRegistry.executors.remove(executor);
                        continue;
                    }
                    executor.purge();
                }
                return;
            default:
                throw new IllegalStateException("Span was closed by an invalid call to SpanEndSignal.run()");
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                return "EmptyRunnable";
            default:
                return super.toString();
        }
    }
}
