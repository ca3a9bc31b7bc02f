/* Stand-in for play-services-fitness (not served): only the members this app calls. */
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SessionReadRequest {
    private final List<DataType> dataTypes;
    private final boolean fromAllApps;
    private final boolean includeSleepSessions;
    private final long startMillis;
    private final long endMillis;

    private SessionReadRequest(Builder b) {
        dataTypes = Collections.unmodifiableList(b.dataTypes);
        fromAllApps = b.fromAllApps;
        includeSleepSessions = b.includeSleepSessions;
        startMillis = b.startMillis;
        endMillis = b.endMillis;
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public boolean includeSessionsFromAllApps() {
        return fromAllApps;
    }

    public boolean includeSleepSessions() {
        return includeSleepSessions;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();
        private boolean fromAllApps;
        private boolean includeSleepSessions;
        private long startMillis;
        private long endMillis;

        public Builder read(DataType dataType) {
            dataTypes.add(dataType);
            return this;
        }

        public Builder readSessionsFromAllApps() {
            fromAllApps = true;
            return this;
        }

        public Builder includeSleepSessions() {
            includeSleepSessions = true;
            return this;
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            startMillis = unit.toMillis(start);
            endMillis = unit.toMillis(end);
            return this;
        }

        public SessionReadRequest build() {
            if (startMillis <= 0 || endMillis <= startMillis)
                throw new IllegalStateException("Invalid start time: " + startMillis + ", end time: " + endMillis);
            return new SessionReadRequest(this);
        }
    }
}
