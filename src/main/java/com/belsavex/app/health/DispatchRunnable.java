package com.belsavex.app.health;

import android.view.KeyEvent;
import android.view.View;

// Runs one of two HealthActivity callbacks on its target, selected by kind.
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;

    public DispatchRunnable(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        KeyEvent.Callback callback = this.target;
        // Kind 0 needs a View target. Every other kind casts the target to HealthActivity and
        // throws ClassCastException if it is not one.
        switch (this.kind) {
            case 0:
                ApplyInsetsTask.dispatchApplyInsets((View) callback);
                return;

            default:
                HealthActivity healthActivity = (HealthActivity) callback;
                HealthActivity.tryStartServices(healthActivity);
                return;
        }
    }
}
