package com.belsavex.logger;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Uncaught-exception handler: logs the crash through Logger, naming the current activity when one
 * was given, then hands it on to the handler that was installed before.
 */
public final class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static WeakReference<Activity> s_activity = new WeakReference<>(null);
    private final Thread.UncaughtExceptionHandler m_previous;

    private ExceptionHandler(Thread.UncaughtExceptionHandler previous) {
        m_previous = previous;
    }

    public static void installHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof ExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(current));
        }
    }

    public static void installHandler(Activity activity) {
        s_activity = new WeakReference<>(activity);
        installHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Activity activity = s_activity.get();
        Logger.err("Uncaught exception in thread " + thread.getName()
                + (activity != null ? " (" + activity.getClass().getSimpleName() + ")" : "")
                + ": " + Log.getStackTraceString(e));
        if (m_previous != null) {
            m_previous.uncaughtException(thread, e);
        }
    }
}
