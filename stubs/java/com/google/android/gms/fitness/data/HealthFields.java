/* Stand-in for play-services-fitness (not served): only the members this app calls. */
package com.google.android.gms.fitness.data;

public final class HealthFields {
    public static final Field FIELD_BLOOD_PRESSURE_SYSTOLIC = new Field("blood_pressure_systolic", Field.FORMAT_FLOAT);
    public static final Field FIELD_BLOOD_PRESSURE_DIASTOLIC = new Field("blood_pressure_diastolic", Field.FORMAT_FLOAT);
    public static final Field FIELD_BODY_POSITION = new Field("body_position", Field.FORMAT_INT32);
    public static final Field FIELD_BLOOD_PRESSURE_MEASUREMENT_LOCATION = new Field("blood_pressure_measurement_location", Field.FORMAT_INT32);
    public static final Field FIELD_BLOOD_GLUCOSE_LEVEL = new Field("blood_glucose_level", Field.FORMAT_FLOAT);
    public static final Field FIELD_TEMPORAL_RELATION_TO_MEAL = new Field("temporal_relation_to_meal", Field.FORMAT_INT32);
    public static final Field FIELD_TEMPORAL_RELATION_TO_SLEEP = new Field("temporal_relation_to_sleep", Field.FORMAT_INT32);
    public static final int TEMPORAL_RELATION_TO_SLEEP_ON_WAKING = 3;
    public static final Field FIELD_BLOOD_GLUCOSE_SPECIMEN_SOURCE = new Field("blood_glucose_specimen_source", Field.FORMAT_INT32);
    public static final Field FIELD_OXYGEN_SATURATION = new Field("oxygen_saturation", Field.FORMAT_FLOAT);
    public static final Field FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE = new Field("supplemental_oxygen_flow_rate", Field.FORMAT_FLOAT);
    public static final Field FIELD_OXYGEN_SATURATION_AVERAGE = new Field("oxygen_saturation_average", Field.FORMAT_FLOAT);
    public static final Field FIELD_OXYGEN_SATURATION_MIN = new Field("oxygen_saturation_min", Field.FORMAT_FLOAT);
    public static final Field FIELD_OXYGEN_SATURATION_MAX = new Field("oxygen_saturation_max", Field.FORMAT_FLOAT);
    public static final Field FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE_AVERAGE = new Field("supplemental_oxygen_flow_rate_average", Field.FORMAT_FLOAT);
    public static final Field FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE_MIN = new Field("supplemental_oxygen_flow_rate_min", Field.FORMAT_FLOAT);
    public static final Field FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE_MAX = new Field("supplemental_oxygen_flow_rate_max", Field.FORMAT_FLOAT);
    public static final Field FIELD_BODY_TEMPERATURE = new Field("body_temperature", Field.FORMAT_FLOAT);
    public static final Field FIELD_BODY_TEMPERATURE_MEASUREMENT_LOCATION = new Field("body_temperature_measurement_location", Field.FORMAT_INT32);

    private HealthFields() {
    }
}
