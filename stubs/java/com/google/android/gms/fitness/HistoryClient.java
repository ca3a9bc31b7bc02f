/* Stand-in for play-services-fitness (not served): only the members this app calls, over FitStore. */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryClient {
    private final Context context;
    private final GoogleSignInAccount account;

    HistoryClient(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.account = account;
    }

    public Task<Void> insertData(DataSet dataSet) {
        Task<Void> denied = FitStore.checkScope(account, dataSet.getDataType().getScope(true));
        if (denied != null) return denied;
        synchronized (FitStore.class) {
            FitStore.points.addAll(dataSet.getDataPoints());
        }
        return Tasks.forResult(null);
    }

    public Task<Void> deleteData(DataDeleteRequest request) {
        List<DataType> types = new ArrayList<>(request.getDataTypes());
        for (DataSource source : request.getDataSources()) types.add(source.getDataType());
        for (DataType type : types) {
            Task<Void> denied = FitStore.checkScope(account, type.getScope(true));
            if (denied != null) return denied;
        }
        long start = request.getStartTime(TimeUnit.MILLISECONDS), end = request.getEndTime(TimeUnit.MILLISECONDS);
        synchronized (FitStore.class) {
            for (DataType type : types) {
                DataSource only = null;
                for (DataSource source : request.getDataSources()) if (source.getDataType() == type) only = source;
                FitStore.points.removeAll(FitStore.query(type, only, start, end));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        List<DataType> all = new ArrayList<>(request.getDataTypes());
        all.addAll(request.getAggregatedDataTypes());
        for (DataSource source : request.getDataSources()) all.add(source.getDataType());
        for (DataType type : all) {
            Task<DataReadResponse> denied = FitStore.checkScope(account, type.getScope(false));
            if (denied != null) return denied;
        }
        long start = request.getStartTime(TimeUnit.MILLISECONDS), end = request.getEndTime(TimeUnit.MILLISECONDS);
        List<DataSet> sets = new ArrayList<>();
        for (DataType type : request.getDataTypes()) sets.add(set(type, null, FitStore.query(type, null, start, end)));
        for (DataSource source : request.getDataSources()) sets.add(set(source.getDataType(), source, FitStore.query(source.getDataType(), source, start, end)));
        List<Bucket> buckets = new ArrayList<>();
        long size = request.getBucketDuration(TimeUnit.MILLISECONDS);
        for (long from = start; size > 0 && from < end; from += size) {
            long to = Math.min(from + size, end);
            List<DataSet> bucketSets = new ArrayList<>();
            boolean any = false;
            for (DataType type : request.getAggregatedDataTypes()) {
                List<DataPoint> inBucket = new ArrayList<>();
                for (DataPoint p : FitStore.query(type, null, start, end)) {
                    long t = p.getStartTime(TimeUnit.MILLISECONDS);
                    if (t >= from && t < to) inBucket.add(p);
                }
                any |= !inBucket.isEmpty();
                bucketSets.add(set(type, null, inBucket));
            }
            if (any) buckets.add(new Bucket(from, to, bucketSets));
        }
        return Tasks.forResult(new DataReadResponse(sets, buckets));
    }

    /** Today's total of the type, as one point from midnight until now (no points when there is no data). */
    public Task<DataSet> readDailyTotal(DataType type) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        List<DataPoint> today = FitStore.query(type, null, midnight.getTimeInMillis(), now);
        DataSource source = new DataSource.Builder().setDataType(type).setType(DataSource.TYPE_DERIVED)
                .setAppPackageName("com.google.android.gms").build();
        List<DataPoint> total = new ArrayList<>();
        if (!today.isEmpty()) {
            DataPoint.Builder sum = DataPoint.builder(source).setTimeInterval(midnight.getTimeInMillis(), now, TimeUnit.MILLISECONDS);
            for (Field field : type.getFields()) {
                if (field.getFormat() == Field.FORMAT_STRING) continue;
                float value = 0;
                for (DataPoint p : today) value += p.getValue(field).asFloat();
                if (field.getFormat() == Field.FORMAT_INT32) sum.setField(field, (int) value);
                else sum.setField(field, value);
            }
            total.add(sum.build());
        }
        return Tasks.forResult(new DataSet(source, total));
    }

    private static DataSet set(DataType type, DataSource source, List<DataPoint> points) {
        if (source == null) source = new DataSource.Builder().setDataType(type).setType(DataSource.TYPE_DERIVED).build();
        return new DataSet(source, points);
    }
}
