/*
 * Task ordered by its nanos deadline and held in a ScheduledQueue heap, where index tracks its
 * slot. tryAddTo inserts it while holding the task lock and then the queue lock, and raises the
 * deadline so it is never earlier than the queue's lastNanos. dispose removes it from its queue
 * and marks it CLEARED, after which it can never be added again. _heap holds either the owning
 * queue or the CLEARED sentinel, and setHeap refuses to overwrite the sentinel.
 */
package unnamed;

public abstract class DelayedTask implements Runnable, Comparable, Disposable2 {
    private volatile Object _heap;
    public long nanos;
    public int index = -1;

    public DelayedTask(long nanos) {
        this.nanos = nanos;
    }

    // Returns 0 when added to the queue, 1 when the state refuses new tasks, 2 when this task is already cleared.
    public final int tryAddTo(long now, ScheduledQueue queue, ScheduleState state) {
        synchronized (this) {
            // Once a task is disposed, it is never re-queued.
            if (this._heap == DelayedSentinels.CLEARED) {
                return 2;
            }
            synchronized (queue) {
                DelayedTask[] tasks = queue.tasks;
                DelayedTask first = tasks != null ? tasks[0] : null;
                if (ScheduleState.UPDATER.get(state) == 1) {
                    return 1;
                }
                if (first == null) {
                    queue.lastNanos = now;
                } else {
                    long firstNanos = first.nanos;
                    // lastNanos advances only as far as the earliest queued deadline and never
                    // moves backwards. For example, with lastNanos 50, head at 100 and now 150,
                    // now becomes 100 and lastNanos becomes 100.
                    if (firstNanos - now < 0) {
                        now = firstNanos;
                    }
                    if (now - queue.lastNanos > 0) {
                        queue.lastNanos = now;
                    }
                }
                long taskNanos = this.nanos;
                long minNanos = queue.lastNanos;
                // A deadline before lastNanos is raised to it: nanos 40 with lastNanos 100 becomes
                // 100. Differences are compared against zero rather than the raw values.
                if (taskNanos - minNanos < 0) {
                    this.nanos = minNanos;
                }
                queue.addTask(this);
                return 0;
            }
        }
    }

    public final void setHeap(ScheduledQueue queue) {
        if (this._heap != DelayedSentinels.CLEARED) {
            this._heap = queue;
            return;
        }
        Checks.fail("Failed requirement.");
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        DelayedTask task = (DelayedTask) other;
        // Sign of the raw difference gives the heap order, the same difference style used in
        // tryAddTo.
        long diff = this.nanos - task.nanos;
        if (diff > 0) {
            return 1;
        }
        return diff < 0 ? -1 : 0;
    }

    @Override // unnamed.Disposable2
    public final void dispose() {
        synchronized (this) {
            Object heap = this._heap;
            Symbol symbol = DelayedSentinels.CLEARED;
            if (heap != symbol) {
                HeapNode heapQueue = heap instanceof ScheduledQueue ? (ScheduledQueue) heap : null;
                if (heapQueue != null) {
                    synchronized (heapQueue) {
                        Object currentHeap = this._heap;
                        // The field is re-read under the queue lock, and the task is removed at
                        // its stored index only if a heap node still holds it.
                        if ((currentHeap instanceof HeapNode ? (HeapNode) currentHeap : null) != null) {
                            heapQueue.removeAt(this.index);
                        }
                    }
                }
                // CLEARED is set even when no queue held the task, so later tryAddTo returns 2 and
                // setHeap fails.
                this._heap = symbol;
            }
        }
    }

    @Override // java.lang.Object
    public String toString() {
        return "Delayed[nanos=" + this.nanos + "]";
    }
}
