/* Stand-in for play-services-fitness (not served): only the members this app calls. */
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** A reading of one data source at an instant (start == end) or over an interval. */
public final class DataPoint {
    private final DataSource dataSource;
    private final long startNanos;
    private final long endNanos;
    private final Map<Field, Value> values;

    private DataPoint(DataSource dataSource, long startNanos, long endNanos, Map<Field, Value> values) {
        this.dataSource = dataSource;
        this.startNanos = startNanos;
        this.endNanos = endNanos;
        this.values = values;
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataSource getOriginalDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    public long getTimestamp(TimeUnit unit) {
        return getEndTime(unit);
    }

    public Value getValue(Field field) {
        Value value = values.get(field);
        return value != null ? value : new Value(field.getFormat(), 0, null);
    }

    public static final class Builder {
        private final DataSource dataSource;
        private long startNanos;
        private long endNanos;
        private final Map<Field, Value> values = new HashMap<>();

        private Builder(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        public Builder setTimestamp(long timestamp, TimeUnit unit) {
            startNanos = endNanos = unit.toNanos(timestamp);
            return this;
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            startNanos = unit.toNanos(start);
            endNanos = unit.toNanos(end);
            return this;
        }

        public Builder setField(Field field, int value) {
            return put(field, new Value(Field.FORMAT_INT32, value, null));
        }

        public Builder setField(Field field, float value) {
            return put(field, new Value(Field.FORMAT_FLOAT, value, null));
        }

        public Builder setActivityField(Field field, String activity) {
            return put(field, new Value(Field.FORMAT_STRING, 0, activity));
        }

        /** Sets the type's fields in order; the type must have that many fields. */
        public Builder setFloatValues(float... values) {
            if (values.length != dataSource.getDataType().getFields().size())
                throw new IllegalArgumentException("Attempting to insert " + values.length + " values, but needed "
                        + dataSource.getDataType().getFields().size());
            for (int i = 0; i < values.length; i++) setField(dataSource.getDataType().getFields().get(i), values[i]);
            return this;
        }

        private Builder put(Field field, Value value) {
            if (!dataSource.getDataType().getFields().contains(field))
                throw new IllegalArgumentException(field + " is not a field of " + dataSource.getDataType());
            values.put(field, value);
            return this;
        }

        public DataPoint build() {
            if (endNanos == 0) throw new IllegalStateException("Must set a timestamp or a time interval");
            return new DataPoint(dataSource, startNanos, endNanos, new HashMap<>(values));
        }
    }
}
