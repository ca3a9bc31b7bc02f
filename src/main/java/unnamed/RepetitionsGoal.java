/*
 * Value object holding a repetition count, whose equality, hash and text form all depend only on
 * that count.
 */
package unnamed;

public final class RepetitionsGoal extends FeatureFlags {
    public final int repetitions;

    public RepetitionsGoal(int repetitions) {
        this.repetitions = repetitions;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(o instanceof RepetitionsGoal)) {
            return false;
        }
        int i = ((RepetitionsGoal) o).repetitions;
        return this.repetitions == i;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.repetitions);
    }

    @Override
    public final String toString() {
        return "RepetitionsGoal(repetitions=" + this.repetitions + ")";
    }
}
