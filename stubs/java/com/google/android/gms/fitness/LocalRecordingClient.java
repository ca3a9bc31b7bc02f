/*
 * Stand-in for play-services-fitness (not served): the Recording API on mobile. While subscribed it records
 * the phone's step counter sensor as step-count deltas in memory, and reads answer from them.
 */
package com.google.android.gms.fitness;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.LocalDataPoint;
import com.google.android.gms.fitness.data.LocalDataSet;
import com.google.android.gms.fitness.data.LocalDataType;
import com.google.android.gms.fitness.request.LocalDataReadRequest;
import com.google.android.gms.fitness.result.LocalDataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocalRecordingClient {
    public static final int LOCAL_RECORDING_CLIENT_MIN_VERSION_CODE = 241500000;

    private static final List<LocalDataPoint> steps = new ArrayList<>();
    private static SensorEventListener recorder;
    private static float lastTotal = -1;
    private static long lastTimeMs;

    private final Context context;

    LocalRecordingClient(Context context) {
        this.context = context;
    }

    public Task<Void> subscribe(LocalDataType dataType) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter == null)
            return Tasks.forException(new ApiException(new Status(5010, "No step counter on this device")));
        synchronized (steps) {
            if (recorder == null) {
                recorder = new SensorEventListener() {
                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        long now = System.currentTimeMillis();
                        synchronized (steps) {
                            if (lastTotal >= 0 && event.values[0] > lastTotal)
                                steps.add(new LocalDataPoint(LocalDataType.TYPE_STEP_COUNT_DELTA, lastTimeMs, now, (int) (event.values[0] - lastTotal)));
                            lastTotal = event.values[0];
                            lastTimeMs = now;
                        }
                    }

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    }
                };
                sensors.registerListener(recorder, counter, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribe(LocalDataType dataType) {
        synchronized (steps) {
            if (recorder != null) {
                ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(recorder);
                recorder = null;
                lastTotal = -1;
            }
        }
        return Tasks.forResult(null);
    }

    public Task<LocalDataReadResponse> readData(LocalDataReadRequest request) {
        List<LocalDataSet> sets = new ArrayList<>();
        for (LocalDataType type : request.getDataTypes()) {
            List<LocalDataPoint> found = new ArrayList<>();
            synchronized (steps) {
                for (LocalDataPoint p : steps)
                    if (p.getDataType() == type && p.getStartTime(TimeUnit.MILLISECONDS) >= request.getStartTime(TimeUnit.MILLISECONDS)
                            && p.getEndTime(TimeUnit.MILLISECONDS) <= request.getEndTime(TimeUnit.MILLISECONDS)) found.add(p);
            }
            sets.add(new LocalDataSet(type, found));
        }
        return Tasks.forResult(new LocalDataReadResponse(sets));
    }
}
