/*
 * Sets up a foreground-only task that owns a retry action, a state listener and a connection
 * helper, each built with this instance. It creates a main-looper handler lazily through
 * ensureHandler.
 */
package unnamed;

import android.os.Looper;

public final class HandlerHolder extends BaseTask {
    public boolean enabled = true;
    public MainHandler handler;
    public final ActionFunction retryTask =new ActionFunction(26, this);
    public final StateListener stateListener = new StateListener(this);
    public final ConnectionHelper connectionHelper;

    public HandlerHolder(TaskOwner owner) {
        super(owner);
        this.connectionHelper = new ConnectionHelper(this);
    }

    @Override
    public final boolean isBackgroundAllowed() { return false; }

    /**
     * The first call creates the handler on the main looper, and later calls reuse it. The call to
     * checkInitialized runs first on every call.
     */
    public final void ensureHandler() {
        checkInitialized();
        if (this.handler == null) {
            this.handler = new MainHandler(Looper.getMainLooper(), 2);
        }
    }
}
