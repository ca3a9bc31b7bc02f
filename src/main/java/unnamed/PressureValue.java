/*
 * Pressure in mmHg wrapping one double, ordered with Double.compare.
 */
package unnamed;

public final class PressureValue implements Comparable {
    public static final PressureConverter CONVERTER = new PressureConverter();
    public final double value;

    public PressureValue(double value) {
        this.value = value;
    }

    @Override public final int compareTo(Object o) {
        PressureValue other = (PressureValue) o;
        other.getClass();
        return Double.compare(value, other.value);
    }

    @Override public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PressureValue)) return false;
        double otherValue = ((PressureValue) o).value;
        // Uses ==, so 0.0 equals -0.0 and NaN never equals itself.
        return this.value == otherValue;
    }

    @Override public final int hashCode() {
        // -0.0 is turned into 0.0 so the two equal zeros hash alike.
        return Double.hashCode(value == 0.0 ? 0.0 : value);
    }

    @Override public final String toString() {
        return value + " mmHg";
    }
}
