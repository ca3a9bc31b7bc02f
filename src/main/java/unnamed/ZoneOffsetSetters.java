/*
 * Wraps the Android Health Connect FloorsClimbedRecord.Builder setters for start and end zone
 * offsets as static calls, passing the builder and offset through unchanged.
 */
package unnamed;

import android.health.connect.datatypes.FloorsClimbedRecord;

import java.time.ZoneOffset;

public abstract class ZoneOffsetSetters {
    public static void applyEndZoneOffset(FloorsClimbedRecord.Builder builder, ZoneOffset endZoneOffset) {
        builder.setEndZoneOffset(endZoneOffset);
    }

    public static void applyStartZoneOffset(FloorsClimbedRecord.Builder builder, ZoneOffset startZoneOffset) {
        builder.setStartZoneOffset(startZoneOffset);
    }
}
