/*
 * Reads step counts recorded on the device by the Play services local recording client and passes
 * each step data point to a listener. It also subscribes to, unsubscribes from and checks the
 * availability of that recording. getDataSince reads step deltas from since to now, and completion
 * goes to onDataSinceComplete. That method hands a successful response to deliverDataSince on a
 * new thread. The file also declares the DataListener and CompletionListener interfaces through
 * which GoogleFitStepCounter and InternalDiscovery receive results.
 */
package com.belsavex.internal;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.fitness.FitnessLocal;
import com.google.android.gms.fitness.LocalRecordingClient;
import com.google.android.gms.fitness.data.LocalDataPoint;
import com.google.android.gms.fitness.data.LocalDataSet;
import com.google.android.gms.fitness.data.LocalDataType;
import com.google.android.gms.fitness.data.LocalField;
import com.google.android.gms.fitness.request.LocalDataReadRequest;
import com.google.android.gms.fitness.result.LocalDataReadResponse;
import com.google.android.gms.tasks.Task;
import com.belsavex.logger.Logger;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;


public final class InternalStepCounter {

    /**
     * Same branching as the Google Fit reader. A success with a result is walked on a new thread,
     * and anything else is logged and reported through onCompleted with the task's success flag.
     */
    private static void onDataSinceComplete(InternalStepCounter.DataListener listener, Task task) {
        if (task.isSuccessful() && task.getResult() != null && task.getResult() != null) {
            (new Thread(() -> deliverDataSince(task, listener))).start();
        } else {
            boolean successful = task.isSuccessful();
            Throwable exception = task.getException();
            Logger.str("GoogleFitStepCounter::getDataSince::onComplete(" + successful + ", " + (exception != null ? exception.getMessage() : null) + ")");
            listener.onCompleted(task.isSuccessful());
        }

    }

    /**
     * Unlike the Google Fit reader, both start and end are read in milliseconds. Each steps field
     * triggers onData, and onCompleted(true) follows after the last point.
     */
    private static void deliverDataSince(Task task, InternalStepCounter.DataListener listener) {
        LocalDataReadResponse dataReadResponse = (LocalDataReadResponse) task.getResult();
        for (LocalDataSet dataSet : dataReadResponse.getDataSets()) {
            for (LocalDataPoint point : dataSet.getDataPoints()) {
                for (LocalField field : point.getDataType().getFields()) {
                    if (java.util.Objects.equals(LocalField.FIELD_STEPS, field)) {
                        Calendar start = Calendar.getInstance();
                        start.setTimeInMillis(point.getStartTime(TimeUnit.MILLISECONDS));
                        Calendar end = Calendar.getInstance();
                        end.setTimeInMillis(point.getEndTime(TimeUnit.MILLISECONDS));
                        listener.onData(start, end, point.getValue(field).asInt());
                    }
                }
            }
        }

        listener.onCompleted(true);
    }

    /**
     * Unlike onUnsubscribeComplete, this also logs the task's exception message.
     */
    private static void onSubscribeComplete(InternalStepCounter.CompletionListener listener, Task task) {
        boolean successful = task.isSuccessful();
        Throwable exception = task.getException();
        Logger.str("GoogleFitStepCounter::subscribe onComplete(" + successful + ", " + (exception != null ? exception.getMessage() : null) + ")");
        listener.onResult(task.isSuccessful());
    }

    private static void onUnsubscribeComplete(InternalStepCounter.CompletionListener listener, Task task) {
        Logger.str("GoogleFitStepCounter::unsubscribe onComplete(" + task.isSuccessful() + ")");
        listener.onResult(task.isSuccessful());
    }

    /**
     * With an Activity, a step-delta subscription is requested first, and its result is neither
     * awaited nor checked. With any other Context the read runs without subscribing.
     */
    public void getDataSince(Context context, long since, InternalStepCounter.DataListener dataListener) {
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            FitnessLocal.getLocalRecordingClient(activity).subscribe(LocalDataType.TYPE_STEP_COUNT_DELTA);
        }

        // The range runs from since, in epoch milliseconds, to now on the same wall clock.
        long now = Calendar.getInstance().getTimeInMillis();
        LocalDataReadRequest request = new LocalDataReadRequest.Builder()
                .read(LocalDataType.TYPE_STEP_COUNT_DELTA)
                .setTimeRange(since, now, TimeUnit.MILLISECONDS)
                .build();
        Task readTask = FitnessLocal.getLocalRecordingClient(context).readData(request);
        readTask.addOnCompleteListener(task -> onDataSinceComplete(dataListener, task));
    }

    /**
     * Reports synchronously. The result is true only when Play services returns 0 for the minimum
     * version the local recording client needs.
     */
    public void isAvailable(Context context, InternalStepCounter.CompletionListener completionListener) {
        completionListener.onResult(GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, LocalRecordingClient.LOCAL_RECORDING_CLIENT_MIN_VERSION_CODE) == 0);
    }

    /**
     * Requires an Activity, while unsubscribe accepts any Context.
     */
    public void subscribe(Activity activity, CompletionListener completionListener) {
        Logger.str("GoogleFitStepCounter::subscribe()");
        FitnessLocal.getLocalRecordingClient(activity).subscribe(LocalDataType.TYPE_STEP_COUNT_DELTA).addOnCompleteListener(task -> onSubscribeComplete(completionListener, task));
    }

    public void unsubscribe(Context context, InternalStepCounter.CompletionListener completionListener) {
        Task unsubscribeTask = FitnessLocal.getLocalRecordingClient(context).unsubscribe(LocalDataType.TYPE_STEP_COUNT_DELTA);
        unsubscribeTask.addOnCompleteListener(task -> onUnsubscribeComplete(completionListener, task));
    }

    /**
     * For one getDataSince call, onData fires once per steps value on the delivery thread.
     * onCompleted ends the sequence: true after all points, or the task's success flag when no
     * result was walked.
     */
    public static interface DataListener {
        void onCompleted(boolean success);

        void onData(Calendar start, Calendar end, int count);
    }

    /**
     * Carries one boolean: availability for isAvailable, or the task's success flag for subscribe
     * and unsubscribe.
     */
    public static interface CompletionListener {
        void onResult(boolean result);
    }
}
