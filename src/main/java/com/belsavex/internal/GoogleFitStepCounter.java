/*
 * Reads step-count history for the signed-in account from the Google Fit history API and passes
 * each step data point to a listener. It also checks Play services availability and removes the
 * step recording subscription. getDataSince builds a read over a derived step stream from since to
 * now. The task's completion goes to onDataSinceComplete, and a new thread walks the response in
 * deliverDataSince. Results flow through the listener interfaces declared in InternalStepCounter,
 * and the class keeps no state.
 */
package com.belsavex.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.belsavex.logger.Logger;

import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;


public final class GoogleFitStepCounter {

    private static void onDataSinceComplete(InternalStepCounter.DataListener listener, Task task) {
        // A successful task with a result is walked on a new thread, so the per-point onData calls
        // stay off the thread running this callback. Otherwise the outcome is logged and
        // onCompleted gets the task's own success flag, so a success that carried no result still
        // reports true with no data.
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
     * Visits every field of every data point in every data set, but only the steps field produces
     * an onData call. That call carries the point's start and end as Calendars and its value as an
     * int. onCompleted(true) follows once, after the last point.
     */
    private static void deliverDataSince(Task task, InternalStepCounter.DataListener listener) {
        DataReadResponse readResult = (DataReadResponse) task.getResult();
        Iterator dataSetIterator = readResult.getDataSets().iterator();

        while(dataSetIterator.hasNext()) {
            DataSet dataSet = (DataSet)dataSetIterator.next();
            Iterator pointIterator = Collections.unmodifiableList(dataSet.getDataPoints()).iterator();

            while(pointIterator.hasNext()) {
                DataPoint point = (DataPoint)pointIterator.next();
                Iterator fieldIterator = point.getDataType().getFields().iterator();

                while(fieldIterator.hasNext()) {
                    Field field = (Field)fieldIterator.next();
                    if (java.util.Objects.equals(Field.FIELD_STEPS, field)) {
                        Calendar start = Calendar.getInstance();
                        start.setTimeInMillis(point.getStartTime(TimeUnit.MILLISECONDS));
                        // The start is read directly in milliseconds, but the end is read in
                        // nanoseconds and scaled down. For example, 5,000,000,000 ns divided by
                        // 1,000,000 gives 5,000 ms, the same instant.
                        Calendar end = Calendar.getInstance();
                        // end timestamp is stored in nanoseconds
                        end.setTimeInMillis(point.getEndTime(TimeUnit.NANOSECONDS) / 1000000L);
                        listener.onData(start, end, point.getValue(field).asInt());
                    }
                }
            }
        }

        listener.onCompleted(true);
    }

    /**
     * Declares one data type, step-count deltas, with access constant 0. getDataSince and
     * unsubscribe both pass these options to getAccountForExtension, so the account they act on is
     * tied to them.
     */
    private FitnessOptions getFitnessOptions() {
        FitnessOptions.Builder builder = FitnessOptions.builder();
        DataType dataType = DataType.TYPE_STEP_COUNT_DELTA;
        builder.addDataType(dataType, 0);
        return builder.build();
    }

    /**
     * Logs the outcome and forwards only the success flag; the task's exception is not passed on.
     */
    private static void onUnsubscribeComplete(InternalStepCounter.CompletionListener listener, Task task) {
        Logger.str("GoogleFitStepCounter::onComplete(" + task.isSuccessful() + ")");
        listener.onResult(task.isSuccessful());
    }

    /**
     * since is an epoch-millisecond start, and the range ends at the wall-clock time taken when
     * the request is built. The result arrives later through the history client's completion
     * callback.
     */
    public void getDataSince(Context context, long since, InternalStepCounter.DataListener listener) {
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(context, this.getFitnessOptions());
        DataType dataType = DataType.TYPE_STEP_COUNT_DELTA;
        // Reads only the derived step stream published by the Play services package under the
        // stream name estimated_steps, not every step source on the device.
        DataSource source = new DataSource.Builder().setDataType(dataType).setType(DataSource.TYPE_DERIVED)
                .setAppPackageName("com.google.android.gms").setStreamName("estimated_steps").build();
        DataReadRequest.Builder builder = new DataReadRequest.Builder();
        builder.read(source);
        builder.setTimeRange(since, Calendar.getInstance().getTimeInMillis(), TimeUnit.MILLISECONDS);
        DataReadRequest request = builder.build();
        Fitness.getHistoryClient(context, account).readData(request).addOnCompleteListener(task -> onDataSinceComplete(listener, task));
    }

    public void isAvailable(Context context, InternalStepCounter.CompletionListener listener) {
        // The listener is called synchronously, before this method returns. Only the three listed
        // status codes report false, and any other code reports true.
        int googleApiAvailibility = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        if(googleApiAvailibility == 1 || googleApiAvailibility == 3 || googleApiAvailibility == 9) {
            listener.onResult(false);
        } else {
            listener.onResult(true);
        }
    }

    /**
     * Removes the step data type subscription for the signed-in account.
     */
    public void unsubscribe(Context context, InternalStepCounter.CompletionListener listener) {
        // Uses the same fitness options as the read, so both calls act on the same extension
        // account.
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(context, this.getFitnessOptions());
        Fitness.getRecordingClient(context, account).unsubscribe(DataType.TYPE_STEP_COUNT_DELTA)
                .addOnCompleteListener(task -> onUnsubscribeComplete(listener, task));
    }
}
