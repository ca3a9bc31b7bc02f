/* Stand-in for play-services-fitness (not served): only the members this app calls. */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.LocalDataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class LocalDataReadRequest {
    private final List<LocalDataType> dataTypes;
    private final long startMs;
    private final long endMs;

    private LocalDataReadRequest(Builder b) {
        dataTypes = b.dataTypes;
        startMs = b.startMs;
        endMs = b.endMs;
    }

    public List<LocalDataType> getDataTypes() {
        return dataTypes;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMs, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMs, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private final List<LocalDataType> dataTypes = new ArrayList<>();
        private long startMs;
        private long endMs;

        public Builder read(LocalDataType dataType) {
            if (!dataTypes.contains(dataType)) dataTypes.add(dataType);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            startMs = unit.toMillis(start);
            endMs = unit.toMillis(end);
            return this;
        }

        public LocalDataReadRequest build() {
            if (dataTypes.isEmpty()) throw new IllegalStateException("Must add at least one data type (aggregated or detailed)");
            if (startMs <= 0) throw new IllegalStateException("Invalid start time: " + startMs);
            if (endMs <= startMs) throw new IllegalStateException("Invalid end time: " + endMs);
            return new LocalDataReadRequest(this);
        }
    }
}
