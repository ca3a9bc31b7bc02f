/* Stand-in for play-services-fitness (not served): only the members this app calls. */
package com.google.android.gms.fitness.data;

public final class LocalValue {
    private final int value;

    LocalValue(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }
}
