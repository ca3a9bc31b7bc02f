/*
 * Timer task that HealthActivity.onStart schedules when no system bar insets are reported yet; on
 * firing it hands a DispatchRunnable for the root view to the activity.
 */
package com.belsavex.app.health;

import android.view.View;

import java.util.TimerTask;

class ApplyInsetsTask extends TimerTask {
    final HealthActivity activity;
    final View root;

    public ApplyInsetsTask(HealthActivity healthActivity, View view) {
        this.activity = healthActivity;
        this.root = view;
    }

    public static void dispatchApplyInsets(View view) {
        applyInsets(view);
    }

    private static void applyInsets(View view) {
        view.requestApplyInsets();
    }

    @Override
    public void run() {
        // TimerTask.run executes on the Timer's background thread, so view work is posted to the
        // UI thread.
        this.activity.runOnUiThread(new DispatchRunnable(this.root, 0));
    }
}
