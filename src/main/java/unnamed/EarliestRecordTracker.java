/*
 * Wraps another aggregator, tracks the earliest time among added records together with that
 * record's zone offset, and then forwards each record to the wrapped aggregator. An instantaneous
 * record counts its own time and an interval record its start time. A series record counts its
 * earliest sample at or after the cutoff. If a record or sample has an unsupported type, or a
 * series has no sample at or after the cutoff, ExceptionLogger is called and add returns without
 * forwarding. The earliest time and offset stay readable through public fields, and build
 * delegates unchanged.
 */
package unnamed;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Iterator;

public final class EarliestRecordTracker implements RecordAggregator {
    /**
     * Receives every record that add accepts, after the earliest time has been updated.
     */
    public final RecordAggregator delegate;
    /**
     * Series samples earlier than this instant are ignored. Instantaneous and interval records are
     * not compared with it.
     */
    public final Instant cutoff;
    /**
     * Stays null until the first accepted record. It changes only when a later record is strictly
     * earlier.
     */
    public Instant earliestTime;
    public ZoneOffset earliestOffset;

    public EarliestRecordTracker(RecordAggregator delegate, Instant cutoff) {
        // Both getClass calls fail fast with a NullPointerException on a null argument.
        delegate.getClass();
        cutoff.getClass();
        this.delegate = delegate;
        this.cutoff = cutoff;
    }

    @Override public final void add(HealthRecord record) {
        record.getClass();
        Instant recordTime;
        if (record instanceof InstantaneousRecord) {
            recordTime = ((InstantaneousRecord) record).getTime();
        } else if (record instanceof SeriesRecord) {
            Iterable iterable = (Iterable) ((SeriesRecord) record).getSamples();
            ArrayList list = new ArrayList();
            // First pass: keeps only the samples at or after the cutoff, reading each sample's
            // time according to its type.
            for (Object item : iterable) {
                item.getClass();
                Instant time;
                if (item instanceof SampleEntry) {
                    time = ((SampleEntry) item).time;
                } else if (item instanceof SamplePoint) {
                    time = ((SamplePoint) item).time;
                } else if (item instanceof SampleReading) {
                    time = ((SampleReading) item).time;
                } else {
                    ExceptionLogger.failUnsupported("Unsupported type for time: ", item);
                    return;
                }
                // Example: with a cutoff of 10:00 and samples at 09:59, 10:05 and 10:02, only
                // 10:05 and 10:02 are kept.
                if (time.compareTo(cutoff) >= 0) {
                    list.add(item);
                }
            }
            Iterator iterator = list.iterator();
            // If every sample is before the cutoff, or the series is empty, failEmpty is called
            // and the record is not forwarded.
            if (!iterator.hasNext()) {
                ExceptionLogger.failEmpty();
                return;
            }
            // The first kept sample seeds the minimum. In the example above that is 10:05, which
            // 10:02 then replaces.
            Object first = iterator.next();
            Instant time;
            if (first instanceof SampleEntry) {
                time = ((SampleEntry) first).time;
            } else if (first instanceof SamplePoint) {
                time = ((SamplePoint) first).time;
            } else if (first instanceof SampleReading) {
                time = ((SampleReading) first).time;
            } else {
                ExceptionLogger.failUnsupported("Unsupported type for time: ", first);
                return;
            }
            while (iterator.hasNext()) {
                Object item = iterator.next();
                Instant time2;
                if (item instanceof SampleEntry) {
                    time2 = ((SampleEntry) item).time;
                } else if (item instanceof SamplePoint) {
                    time2 = ((SamplePoint) item).time;
                } else if (item instanceof SampleReading) {
                    time2 = ((SampleReading) item).time;
                } else {
                    ExceptionLogger.failUnsupported("Unsupported type for time: ", item);
                    return;
                }
                // The strict comparison keeps the earlier-listed sample when two times are equal.
                if (time.compareTo(time2) > 0) {
                    time = time2;
                }
            }
            recordTime = time;
        } else if (record instanceof IntervalRecord) {
            recordTime = ((IntervalRecord) record).getStartTime();
        } else {
            ExceptionLogger.failUnsupported("Unsupported record ", record);
            return;
        }
        // The offset comes from the instantaneous record or from the interval record's start.
        ZoneOffset offset;
        if (record instanceof InstantaneousRecord) {
            offset = ((InstantaneousRecord) record).getZoneOffset();
        } else if (record instanceof IntervalRecord) {
            offset = ((IntervalRecord) record).getStartZoneOffset();
        } else {
            ExceptionLogger.failUnsupported("Unsupported record ", record);
            return;
        }
        Instant earliest = earliestTime;
        // The strict comparison means a later record with the same time does not replace the
        // stored offset.
        if (earliest == null || recordTime.compareTo(earliest) < 0) {
            earliestTime = recordTime;
            earliestOffset = offset;
        }
        // Reached only after every check passes, so rejected records never reach the delegate.
        delegate.add(record);
    }

    @Override public final AggregationResult build() {
        return delegate.build();
    }
}
