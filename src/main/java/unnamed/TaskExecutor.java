/*
 * Chooses where a command runs by kind. Kind 0 forwards it to the executor held by the
 * AppContainer instance, and any other kind runs it at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
    public final int kind;

    public TaskExecutor(int kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        switch (this.kind) {
            case 0:
                AppContainer.getInstance().executorHolder.executor.execute(command);
                return;
            default:
                command.run();
                return;
        }
    }
}
