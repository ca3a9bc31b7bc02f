/*
 * Holds a duration goal as a value object whose equality and hash code depend only on the wrapped
 * duration, so goals with equal durations are interchangeable as map keys.
 */
package unnamed;

import java.time.Duration;

public final class DurationGoal extends FeatureFlags
{
    public final Duration duration;

    public DurationGoal(Duration duration)
    {
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other) return true;
        if (!(other instanceof DurationGoal)) return false;
        DurationGoal durationGoal = (DurationGoal) other;
        // A null duration makes equals and hashCode throw NullPointerException.
        return duration.equals(durationGoal.duration);
    }

    @Override
    public final int hashCode()
    {
        return duration.hashCode();
    }

    @Override
    public final String toString()
    {
        return "DurationGoal(duration=" + duration + ")";
    }
}
