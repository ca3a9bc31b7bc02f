/* Stand-in for play-services-fitness (not served): only the members this app calls. */
package com.google.android.gms.fitness.data;

public final class HealthDataTypes {
    public static final DataType TYPE_BLOOD_PRESSURE = new DataType("com.google.blood_pressure", "blood_pressure",
            HealthFields.FIELD_BLOOD_PRESSURE_SYSTOLIC, HealthFields.FIELD_BLOOD_PRESSURE_DIASTOLIC,
            HealthFields.FIELD_BODY_POSITION, HealthFields.FIELD_BLOOD_PRESSURE_MEASUREMENT_LOCATION);
    public static final DataType TYPE_BLOOD_GLUCOSE = new DataType("com.google.blood_glucose", "blood_glucose",
            HealthFields.FIELD_BLOOD_GLUCOSE_LEVEL, HealthFields.FIELD_TEMPORAL_RELATION_TO_MEAL, Field.FIELD_MEAL_TYPE,
            HealthFields.FIELD_TEMPORAL_RELATION_TO_SLEEP, HealthFields.FIELD_BLOOD_GLUCOSE_SPECIMEN_SOURCE);
    public static final DataType TYPE_OXYGEN_SATURATION = new DataType("com.google.oxygen_saturation", "oxygen_saturation",
            HealthFields.FIELD_OXYGEN_SATURATION, HealthFields.FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE);
    public static final DataType TYPE_BODY_TEMPERATURE = new DataType("com.google.body.temperature", "body_temperature",
            HealthFields.FIELD_BODY_TEMPERATURE, HealthFields.FIELD_BODY_TEMPERATURE_MEASUREMENT_LOCATION);
    public static final DataType AGGREGATE_OXYGEN_SATURATION_SUMMARY = new DataType("com.google.oxygen_saturation.summary", "oxygen_saturation",
            HealthFields.FIELD_OXYGEN_SATURATION_AVERAGE, HealthFields.FIELD_OXYGEN_SATURATION_MIN, HealthFields.FIELD_OXYGEN_SATURATION_MAX,
            HealthFields.FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE_AVERAGE, HealthFields.FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE_MIN,
            HealthFields.FIELD_SUPPLEMENTAL_OXYGEN_FLOW_RATE_MAX);

    private HealthDataTypes() {
    }
}
