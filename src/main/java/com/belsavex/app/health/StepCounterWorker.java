package com.belsavex.app.health;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.belsavex.logger.Logger;

/**
 * Runs the native connect and disconnect calls on a separate handler thread, spaced by sleeps on
 * the worker thread. Each run takes about 7 s.
 */
public final class StepCounterWorker extends Worker {
    private static final long DISCONNECT_DELAY = 2_000L;
    private static final long JOB_FINISHED_NOTIFICATION_DELAY = 5_000L;
    public static final Companion Companion = new Companion();

    private Handler mHandler;
    private HandlerThread mHandlerThread;
    private final Context context;
    private final WorkerParameters workerParams;

    public StepCounterWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        this.workerParams = workerParams;
    }

    @Override
    public ListenableWorker.Result doWork() {
        // The app state is restored before any native call runs.
        if (!(context instanceof HealthApp)) {
            Log.d("health", "HealthActivity.onCreate: !(getApplication() instanceof HealthApp)");
            HealthApp.restoreHealthApp(context);
        }
        Logger.str("StepCounterWorker::doWork()");
        mHandlerThread = new HandlerThread("StepCounterBackground thread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        // The connect runs on the handler thread while doWork keeps waiting.
        mHandler.post(() -> Companion.forceConnect());
        try {
            // 2 s for the connection before the disconnect is posted. An interrupt only logs and
            // moves on early.
            Thread.sleep(DISCONNECT_DELAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandler.post(() -> Companion.forceDisconnectAndSend());
        try {
            // Leaves 5 s for disconnect-and-send before the work reports success.
            Thread.sleep(JOB_FINISHED_NOTIFICATION_DELAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ListenableWorker.Result.success();
    }

    public final Context getContext() {
        return context;
    }

    public final WorkerParameters getWorkerParams() {
        return workerParams;
    }

    public static final native void forceConnect();

    public static final native void forceDisconnectAndSend();

    public static final class Companion {
        private Companion() {}

        public final void forceConnect() {
            StepCounterWorker.forceConnect();
        }

        public final void forceDisconnectAndSend() {
            StepCounterWorker.forceDisconnectAndSend();
        }
    }
}
