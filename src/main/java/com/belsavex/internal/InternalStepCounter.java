package com.belsavex.internal;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;
import com.belsavex.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import unnamed.ApiCaller;
import unnamed.ApiClient;
import unnamed.AvailabilityResult;
import unnamed.CloseHelper;
import unnamed.ConnectionHelper;
import unnamed.DataPointWrapper;
import unnamed.DataReadBuilder;
import unnamed.DataReadRequestHelper;
import unnamed.DataReadResponse;
import unnamed.DataSetWrapper;
import unnamed.DataTypeRegistry;
import unnamed.FeatureFlags;
import unnamed.FieldInfo;
import unnamed.FitnessApi;
import unnamed.GoogleApiAvailability;
import unnamed.HistoryClient;
import unnamed.Preconditions;
import unnamed.Response;
import unnamed.Result;
import unnamed.ResultWrapper;
import unnamed.Task;
import unnamed.TaskBuilder;
import unnamed.ThreadUtils;

/**
 * Reads, subscribes to and unsubscribes from step data through the history client, and defines the
 * listener interfaces that both counters use.
 */
public final class InternalStepCounter {

    /**
     * On success the result is walked on a new thread, as in the legacy counter. On failure only
     * onCompleted is called, with the task's success flag.
     */
    private static void onDataSinceComplete(InternalStepCounter.DataListener listener, Result task) {
        if (task.isSuccessful() && task.getResult() != null && task.getResult() != null) {
            (new Thread(() -> deliverDataSince(task, listener))).start();
        } else {
            boolean successful = task.isSuccessful();
            Throwable exception = task.getException();
            Logger.str("GoogleFitStepCounter::getDataSince::onComplete(" + successful + ", " + (exception != null ? exception.getMessage() : null) + ")");
            listener.onCompleted(task.isSuccessful());
        }

    }

    private static void deliverDataSince(Result task, InternalStepCounter.DataListener listener) {
        // Every data set and point is copied into wrapper lists before any onData call, so the
        // walk does not run over the result's own lists.
        Response dataReadResponse = (DataReadResponse) task.getResult();
        ArrayList dataSets = new ArrayList();
        Iterator iterator = ((DataReadResult) (ResultWrapper) dataReadResponse.result).a.iterator();

        while(iterator.hasNext()) {
            DataSet dataSet = (DataSet)iterator.next();
            dataSets.add(new DataSetWrapper(dataSet));
        }

        iterator = dataSets.iterator();

        while(iterator.hasNext()) {
            DataSetWrapper dataSetWrapper = (DataSetWrapper) iterator.next();
            ArrayList points = new ArrayList();
            Iterator pointIterator = Collections.unmodifiableList(dataSetWrapper.dataSet.c).iterator();

            while(pointIterator.hasNext()) {
                DataPoint point = (DataPoint)pointIterator.next();
                points.add(new DataPointWrapper(point));
            }

            Iterator wrapperIterator = points.iterator();

            while(wrapperIterator.hasNext()) {
                DataPoint point = ((DataPointWrapper) wrapperIterator.next()).dataPoint;
                DataType dataType = point.a.a;
                // Every data type in the result must be registered. An unknown type fails the
                // check and stops delivery before onCompleted is called.
                DataTypeRegistry registry = (DataTypeRegistry)DataTypeRegistry.BY_DATA_TYPE.get(dataType);
                Preconditions.checkNotNull(registry);
                ArrayList fields = registry.getFields();
                Iterator fieldIterator = fields.iterator();

                while(fieldIterator.hasNext()) {
                    FieldInfo fieldInfo = (FieldInfo)fieldIterator.next();
                    if (ThreadUtils.areEqual(FieldInfo.STEP_COUNT, fieldInfo)) {
                        Calendar start = Calendar.getInstance();
                        start.setTimeInMillis(point.K(TimeUnit.MILLISECONDS));
                        Calendar end = Calendar.getInstance();
                        // end timestamp is stored in nanoseconds
                        end.setTimeInMillis(point.b / 1000000L);
                        Value value = point.L(fieldInfo.field);
                        // Step values must be in int format. The int is stored in the float slot
                        // and is recovered by reinterpreting its raw bits, not by converting the
                        // number.
                        Preconditions.checkState("Value is not in int format", value.a == 1);
                        listener.onData(start, end, Float.floatToRawIntBits(value.c));
                    }
                }
            }
        }

        listener.onCompleted(true);
    }

    private static void onSubscribeComplete(InternalStepCounter.CompletionListener listener, Result task) {
        boolean successful = task.isSuccessful();
        Throwable exception = task.getException();
        Logger.str("GoogleFitStepCounter::subscribe onComplete(" + successful + ", " + (exception != null ? exception.getMessage() : null) + ")");
        listener.onResult(task.isSuccessful());
    }

    private static void onUnsubscribeComplete(InternalStepCounter.CompletionListener listener, Result task) {
        Logger.str("GoogleFitStepCounter::unsubscribe onComplete(" + task.isSuccessful() + ")");
        listener.onResult(task.isSuccessful());
    }

    public void getDataSince(Context context, long since, InternalStepCounter.DataListener dataListener) {
        // When the context is an Activity, a step subscription is started first and not waited on,
        // so this read does not see its result.
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            (new HistoryClient(activity)).subscribe(DataTypeRegistry.STEPS);
        }

        DataReadBuilder builder = new DataReadBuilder();
        ArrayList dataTypes = (ArrayList) builder.dataTypes;
        ArrayList aggregatedDataTypes = (ArrayList) builder.aggregatedDataTypes;
        DataTypeRegistry steps = DataTypeRegistry.STEPS;
        Preconditions.checkNotNullWithMessage("Attempting to use a null data type", steps);
        // A data type cannot be both detailed and aggregated in one request, so this is checked
        // before steps is added as a detailed type.
        Preconditions.checkState("Cannot add the same data type as aggregated and detailed", !aggregatedDataTypes.contains(steps));
        if (!dataTypes.contains(steps)) {
            dataTypes.add(steps);
        }
        long now = Calendar.getInstance().getTimeInMillis();
        builder.startTime = since;
        builder.endTime = now;
        builder.timeUnit = TimeUnit.MILLISECONDS;
        Preconditions.checkState("Must add at least one data type (aggregated or detailed)", !dataTypes.isEmpty() || !aggregatedDataTypes.isEmpty());
        long startTime = builder.startTime;
        // The start must be above zero and the end must be after the start. A since of 0, or one
        // at or after now, fails these state checks.
        Preconditions.checkStateWithFormat(startTime > 0L, "Invalid start time: %s", startTime);
        long endTime = builder.endTime;
        Preconditions.checkStateWithFormat(endTime > 0L && endTime > builder.startTime, "Invalid end time: %s", endTime);
        TimeUnit timeUnit = (TimeUnit) builder.timeUnit;
        Preconditions.checkStateWithFormat(timeUnit != null, "Invalid time unit: %s", timeUnit);
        boolean noAggregation = aggregatedDataTypes.isEmpty();
        // No aggregation is requested, so no bucketing strategy is needed. Adding an aggregated
        // type would make this check throw.
        Preconditions.checkState("Must specify a valid bucketing strategy while requesting aggregation", noAggregation);
        if (!noAggregation) {
            Preconditions.checkState("Must specify a valid bucketing strategy while requesting aggregation", false);
        }
        DataReadRequestHelper requestHelper = new DataReadRequestHelper(builder);
        HistoryClient historyClient = new HistoryClient(context);
        DataReadRequest request = requestHelper.request;

        // stop at the first requested data type that cannot be accessed
        AvailabilityResult error = null;
        ArrayList requestedTypes = DataTypeRegistry.fromDataTypes(request.a);
        int size = requestedTypes.size();
        // Checking stops at the first inaccessible type, so the read fails with that type's error
        // and the aggregated types are not checked.
        for (int i = 0; i < size && error == null; i++) {
            error = historyClient.verifyAccess((DataTypeRegistry) requestedTypes.get(i));
        }
        if (error == null) {
            ArrayList aggregatedTypes = DataTypeRegistry.fromDataTypes(request.e);
            int aggregatedSize = aggregatedTypes.size();
            for (int i = 0; i < aggregatedSize && error == null; i++) {
                error = historyClient.verifyAccess((DataTypeRegistry) aggregatedTypes.get(i));
            }
        }

        Task readTask;
        if (error != null) {
            // An access error becomes a failed task, so the listener still receives
            // onCompleted(false) through the same completion path.
            readTask = FeatureFlags.forError(error);
        } else {
            ApiClient apiCaller = (ApiCaller) historyClient.apiCaller;
            TaskBuilder taskBuilder = TaskBuilder.builder();
            taskBuilder.call = new ConnectionHelper(23, historyClient, requestHelper);
            taskBuilder.features = new Feature[]{CloseHelper.FEATURE};
            // The call id, method key and feature are passed as they stand. The read here uses the
            // id 23 and the key 36008, while unsubscribe uses 21 and 36007.
            taskBuilder.methodKey = 36008;
            readTask = apiCaller.execute(0, taskBuilder.build());
        }
        readTask.addOnCompleteListener(task -> onDataSinceComplete(dataListener, task));
    }

    public void isAvailable(Context context, InternalStepCounter.CompletionListener completionListener) {
        // Only a result of 0 counts as available, measured against the minimum version given here.
        // This is stricter than the legacy check.
        completionListener.onResult(GoogleApiAvailability.INSTANCE.checkAvailability(context, 241500000) == 0);
    }

    public void subscribe(Activity activity, CompletionListener completionListener) {
        Logger.str("GoogleFitStepCounter::subscribe()");
        HistoryClient historyClient = new HistoryClient(activity);
        historyClient.subscribe(DataTypeRegistry.STEPS).addOnCompleteListener(task -> onSubscribeComplete(completionListener, task));
    }

    public void unsubscribe(Context context, InternalStepCounter.CompletionListener completionListener) {
        HistoryClient historyClient = new HistoryClient(context);
        DataTypeRegistry dataTypeRegistry = DataTypeRegistry.STEPS;

        Task unsubscribeTask;
        AvailabilityResult error = historyClient.verifyAccess(dataTypeRegistry);
        if (error != null) {
            unsubscribeTask = FeatureFlags.forError(error);
        } else {
            ApiClient fitnessApi = (FitnessApi) historyClient.fitnessApi;
            TaskBuilder taskBuilder = TaskBuilder.builder();
            taskBuilder.call = new ConnectionHelper(21, historyClient, dataTypeRegistry);
            taskBuilder.features = new Feature[]{CloseHelper.FEATURE};
            taskBuilder.methodKey = 36007;
            // Unsubscribe goes through the fitness API client with code 1, while the read goes
            // through the API caller with code 0.
            unsubscribeTask = fitnessApi.execute(1, taskBuilder.build());
        }

        unsubscribeTask.addOnCompleteListener(task -> onUnsubscribeComplete(completionListener, task));
    }

    /**
     * onData is called once for each step data point, and onCompleted is called exactly once at
     * the end, with or without data.
     */
    public static interface DataListener {
        void onCompleted(boolean success);

        void onData(Calendar start, Calendar end, int count);
    }

    public static interface CompletionListener {
        void onResult(boolean result);
    }
}
