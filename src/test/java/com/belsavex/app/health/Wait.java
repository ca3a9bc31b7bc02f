package com.belsavex.app.health;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.function.BooleanSupplier;

/** Waits on the main thread (idling its looper) for work that other threads finish. */
public final class Wait {
    private Wait() {
    }

    public static boolean until(long timeoutMs, BooleanSupplier done) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** Enqueues the request and waits for its end state. */
    public static WorkInfo.State work(Context context, WorkRequest request, long timeoutMs) {
        WorkManager.getInstance(context).enqueue(request);
        WorkInfo[] info = new WorkInfo[1];
        until(timeoutMs, () -> {
            try {
                info[0] = WorkManager.getInstance(context).getWorkInfoById(request.getId()).get();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return info[0] != null && info[0].getState().isFinished();
        });
        return info[0].getState();
    }
}
