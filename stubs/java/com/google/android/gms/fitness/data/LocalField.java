/* Stand-in for play-services-fitness (not served): only the members this app calls. */
package com.google.android.gms.fitness.data;

public final class LocalField {
    public static final LocalField FIELD_STEPS = new LocalField();

    private LocalField() {
    }
}
