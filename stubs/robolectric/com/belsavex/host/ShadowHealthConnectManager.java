/*
 * Host stand-in on Robolectric's side for the platform's Health Connect service, which Robolectric does not
 * register: install() makes "healthconnect" a system service; records are kept in memory, written with the
 * calling app as their origin, and reads, aggregates and deletes answer from them; like the service, it refuses an app
 * that lacks the health permission for the record type (read, or write for inserts and deletes). insertAs()
 * lets a run or test write records as another app on the phone.
 */
package com.belsavex.host;

import android.content.Context;
import android.content.ContextWrapper;
import android.health.connect.AggregateRecordsRequest;
import android.health.connect.AggregateRecordsResponse;
import android.health.connect.AggregateResult;
import android.health.connect.HealthConnectException;
import android.health.connect.HealthConnectManager;
import android.health.connect.InsertRecordsResponse;
import android.health.connect.ReadRecordsRequest;
import android.health.connect.ReadRecordsRequestUsingFilters;
import android.health.connect.ReadRecordsResponse;
import android.health.connect.TimeInstantRangeFilter;
import android.health.connect.TimeRangeFilter;
import android.health.connect.datatypes.ActiveCaloriesBurnedRecord;
import android.health.connect.datatypes.AggregationType;
import android.health.connect.datatypes.DataOrigin;
import android.health.connect.datatypes.DistanceRecord;
import android.health.connect.datatypes.FloorsClimbedRecord;
import android.health.connect.datatypes.InstantRecord;
import android.health.connect.datatypes.IntervalRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.Record;
import android.health.connect.datatypes.StepsRecord;
import android.health.connect.datatypes.units.Energy;
import android.health.connect.datatypes.units.Length;
import android.os.OutcomeReceiver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.function.Function;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(value = HealthConnectManager.class, minSdk = 34)
public class ShadowHealthConnectManager {
    private static final List<Record> records = new ArrayList<>();

    /** The device has the Health Connect service, with no records yet. */
    public static void install(Context context) {
        synchronized (records) {
            records.clear();
        }
        Context base = context;
        while (base instanceof ContextWrapper) base = ((ContextWrapper) base).getBaseContext();
        ((ShadowContextImpl) Shadow.extract(base)).setSystemService("healthconnect", Shadow.newInstanceOf(HealthConnectManager.class));
    }

    /** The user grants health permissions, as the Health Connect screen records them for the app's package. */
    public static void grant(Context context, String... permissions) {
        android.content.pm.PackageInfo info = org.robolectric.Shadows.shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName());
        java.util.List<String> granted = java.util.Arrays.asList(permissions);
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            if (granted.contains(info.requestedPermissions[i]))
                info.requestedPermissionsFlags[i] |= android.content.pm.PackageInfo.REQUESTED_PERMISSION_GRANTED;
        }
    }

    /** Another app writes a record. */
    public static void insertAs(String packageName, Record record) {
        store(record, packageName);
    }

    private static void store(Record record, String packageName) {
        Metadata metadata = record.getMetadata();
        metadata.setId(UUID.randomUUID().toString());
        try {
            java.lang.reflect.Field origin = Metadata.class.getDeclaredField("mDataOrigin");
            origin.setAccessible(true);
            origin.set(metadata, new DataOrigin.Builder().setPackageName(packageName).build());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        synchronized (records) {
            records.add(record);
        }
    }

    /** The platform permission word of a record type: WeightRecord gives WEIGHT, with the sessions' exceptions. */
    private static String permissionOf(Class<?> type) {
        String name = type.getSimpleName().replace("Record", "");
        if (name.equals("ExerciseSession") || name.equals("CyclingPedalingCadence")) return "EXERCISE";
        if (name.equals("SleepSession")) return "SLEEP";
        if (name.equals("StepsCadence")) return "STEPS";
        if (name.equals("HeartRateVariabilityRmssd")) return "HEART_RATE_VARIABILITY";
        return name.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase(java.util.Locale.ROOT);
    }

    /** Null when the app holds the permission, else the service's security error. */
    private static HealthConnectException refusal(Class<?> type, boolean write) {
        Context app = RuntimeEnvironment.getApplication();
        String permission = "android.permission.health." + (write ? "WRITE_" : "READ_") + permissionOf(type);
        android.content.pm.PackageInfo info = org.robolectric.Shadows.shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName());
        for (int i = 0; i < info.requestedPermissions.length; i++) {
            if (info.requestedPermissions[i].equals(permission)
                    && (info.requestedPermissionsFlags[i] & android.content.pm.PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) return null;
        }
        return new HealthConnectException(HealthConnectException.ERROR_SECURITY, "Caller doesn't have " + permission);
    }

    private static Instant timeOf(Record record) {
        if (record instanceof InstantRecord) return ((InstantRecord) record).getTime();
        return ((IntervalRecord) record).getStartTime();
    }

    private static boolean inRange(Record record, TimeRangeFilter filter) {
        if (!(filter instanceof TimeInstantRangeFilter)) return true;
        TimeInstantRangeFilter range = (TimeInstantRangeFilter) filter;
        Instant time = timeOf(record);
        return (range.getStartTime() == null || !time.isBefore(range.getStartTime()))
                && (range.getEndTime() == null || time.isBefore(range.getEndTime()));
    }

    @Implementation
    protected void insertRecords(List<Record> list, Executor executor, OutcomeReceiver<InsertRecordsResponse, HealthConnectException> callback) {
        for (Record record : list) {
            HealthConnectException refused = refusal(record.getClass(), true);
            if (refused != null) {
                executor.execute(() -> callback.onError(refused));
                return;
            }
        }
        for (Record record : list) store(record, RuntimeEnvironment.getApplication().getPackageName());
        executor.execute(() -> callback.onResult(new InsertRecordsResponse(list)));
    }

    @Implementation
    @SuppressWarnings("unchecked")
    protected <T extends Record> void readRecords(ReadRecordsRequest<T> request, Executor executor,
            OutcomeReceiver<ReadRecordsResponse<T>, HealthConnectException> callback) {
        ReadRecordsRequestUsingFilters<T> filters = (ReadRecordsRequestUsingFilters<T>) request;
        HealthConnectException refused = refusal(filters.getRecordType(), false);
        if (refused != null) {
            executor.execute(() -> callback.onError(refused));
            return;
        }
        List<T> found = new ArrayList<>();
        synchronized (records) {
            for (Record record : records) {
                if (!filters.getRecordType().isInstance(record) || !inRange(record, filters.getTimeRangeFilter())) continue;
                if (!filters.getDataOrigins().isEmpty() && !filters.getDataOrigins().contains(record.getMetadata().getDataOrigin())) continue;
                found.add((T) record);
            }
        }
        executor.execute(() -> callback.onResult(new ReadRecordsResponse<>(found, -1)));
    }

    /** The record type and the value of one record that each summed metric adds up. */
    private static final Map<AggregationType<?>, Map.Entry<Class<? extends Record>, Function<Record, Double>>> SUMS = Map.of(
            StepsRecord.STEPS_COUNT_TOTAL, Map.entry(StepsRecord.class, r -> (double) ((StepsRecord) r).getCount()),
            DistanceRecord.DISTANCE_TOTAL, Map.entry(DistanceRecord.class, r -> ((DistanceRecord) r).getDistance().getInMeters()),
            ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL, Map.entry(ActiveCaloriesBurnedRecord.class, r -> ((ActiveCaloriesBurnedRecord) r).getEnergy().getInCalories()),
            FloorsClimbedRecord.FLOORS_CLIMBED_TOTAL, Map.entry(FloorsClimbedRecord.class, r -> ((FloorsClimbedRecord) r).getFloors()));

    @Implementation
    protected <T> void aggregate(AggregateRecordsRequest<T> request, Executor executor,
            OutcomeReceiver<AggregateRecordsResponse<T>, HealthConnectException> callback) {
        Map<Integer, AggregateResult<?>> results = new HashMap<>();
        for (AggregationType<T> metric : request.getAggregationTypes()) {
            Map.Entry<Class<? extends Record>, Function<Record, Double>> sum = SUMS.get(metric);
            HealthConnectException refused = refusal(sum.getKey(), false);
            if (refused != null) {
                executor.execute(() -> callback.onError(refused));
                return;
            }
            double total = 0;
            List<String> origins = new ArrayList<>();
            synchronized (records) {
                for (Record record : records) {
                    if (!sum.getKey().isInstance(record) || !inRange(record, request.getTimeRangeFilter())) continue;
                    if (!request.getDataOriginsFilters().isEmpty() && !request.getDataOriginsFilters().contains(record.getMetadata().getDataOrigin())) continue;
                    total += sum.getValue().apply(record);
                    origins.add(record.getMetadata().getDataOrigin().getPackageName());
                }
            }
            if (origins.isEmpty()) continue;
            Class<?> type = metric.getAggregateResultClass();
            Object value = type == Long.class ? (Object) (long) total : type == Length.class ? Length.fromMeters(total)
                    : type == Energy.class ? Energy.fromCalories(total) : (Object) total;
            results.put(metric.getAggregationTypeIdentifier(), new AggregateResult<>(value).setDataOrigins(origins));
        }
        executor.execute(() -> callback.onResult(new AggregateRecordsResponse<>(results)));
    }

    @Implementation
    protected void deleteRecords(Class<? extends Record> type, TimeRangeFilter filter, Executor executor,
            OutcomeReceiver<Void, HealthConnectException> callback) {
        HealthConnectException refused = refusal(type, true);
        if (refused != null) {
            executor.execute(() -> callback.onError(refused));
            return;
        }
        String own = RuntimeEnvironment.getApplication().getPackageName();
        synchronized (records) {
            records.removeIf(r -> type.isInstance(r) && inRange(r, filter) && own.equals(r.getMetadata().getDataOrigin().getPackageName()));
        }
        executor.execute(() -> callback.onResult(null));
    }
}
