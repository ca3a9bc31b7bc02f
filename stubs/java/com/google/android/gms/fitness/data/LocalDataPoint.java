/* Stand-in for play-services-fitness (not served): only the members this app calls. */
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class LocalDataPoint {
    private final LocalDataType dataType;
    private final long startMs;
    private final long endMs;
    private final int value;

    public LocalDataPoint(LocalDataType dataType, long startMs, long endMs, int value) {
        this.dataType = dataType;
        this.startMs = startMs;
        this.endMs = endMs;
        this.value = value;
    }

    public LocalDataType getDataType() {
        return dataType;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMs, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMs, TimeUnit.MILLISECONDS);
    }

    public LocalValue getValue(LocalField field) {
        return new LocalValue(dataType.getFields().contains(field) ? value : 0);
    }
}
