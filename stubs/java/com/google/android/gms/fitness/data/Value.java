/* Stand-in for play-services-fitness (not served): only the members this app calls. */
package com.google.android.gms.fitness.data;

/** One field's value in a data point; an unset value reads as 0 or "". */
public final class Value {
    private final int format;
    private final float number;
    private final String text;

    Value(int format, float number, String text) {
        this.format = format;
        this.number = number;
        this.text = text;
    }

    public int getFormat() {
        return format;
    }

    public int asInt() {
        return (int) number;
    }

    public float asFloat() {
        return number;
    }

    public String asActivity() {
        return text != null ? text : "";
    }
}
