/*
 * Immutable value pairing a Distance with a Duration, with equality and hashing over both fields.
 */
package unnamed;

import java.time.Duration;

public final class DistanceDurationGoal extends FeatureFlags {
    public final Distance distance;
    public final Duration duration;

    public DistanceDurationGoal(Distance distance, Duration duration) {
        this.distance = distance;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DistanceDurationGoal)) {
            return false;
        }
        DistanceDurationGoal distanceAndDurationGoal = (DistanceDurationGoal) other;
        // Both fields are dereferenced, so a null distance or duration throws NullPointerException
        // here.
        return this.distance.equals(distanceAndDurationGoal.distance) && this.duration.equals(distanceAndDurationGoal.duration);
    }

    @Override
    public final int hashCode() {
        // Multiply-by-31 combination that stays consistent with equals. For example, a distance
        // hash of 2 and a duration hash of 5 give 67.
        return this.duration.hashCode() + (this.distance.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DistanceAndDurationGoal(distance=" + this.distance + ", duration=" + this.duration + ")";
    }
}
