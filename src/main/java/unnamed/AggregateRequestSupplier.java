/*
 * Maps an integer kind to one aggregate-request builder from the health data SDK, pairing a data
 * type name such as steps or sleep_goal with an aggregate name such as TOTAL.steps or
 * LAST.calories. Each call to get runs d2.a again for the chosen type name. When d2.a returns
 * non-null, the value read from it replaces the default 1010004 as the builder's first argument.
 * Kinds 0 through 18 each select one fixed pairing, and any other value falls through to
 * water_intake with TOTAL.amount. Goal types use the all-source local-date builder, and the others
 * use the local-time, local-date or dual-time builders.
 */
package unnamed;

import com.samsung.android.sdk.health.data.request.AggregateRequest;
import com.samsung.android.sdk.health.data.request.DataType;

import java.util.function.Supplier;

/**
 * The only state is kind, so one instance always selects the same pairing. The builder companion
 * is still called again on every get rather than once at construction.
 */
public final class AggregateRequestSupplier implements Supplier {
    /**
     * Chooses the branch in get. Values 0 to 18 name a specific pairing, and every other value,
     * including negatives, ends in the water_intake branch.
     */
    public final int kind;

    public AggregateRequestSupplier(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        com.samsung.android.sdk.health.data.o reader;
        int kind = this.kind;
        // This is the default first builder argument, kept whenever d2.a returns null. It is a
        // local set on each call, so a value read in one call never carries into the next.
        int version = 1010004;
        // The nested tests form one decision chain, where the outermost else handles kind 0 and
        // the next else handles kind 1. For example, kind 6 passes != 0, fails == 2 and == 3,
        // passes != 4 and != 5, fails != 6, and so lands on the exercise TOTAL.calories branch
        // after the inner block.
        if (kind != 0) {
            if (kind != 1) {
                // Kinds 2 and 3 both use activity_summary with the local-time builder and differ
                // only in the aggregate name passed last.
                if (kind == 2) {
                    DataType.ActivitySummaryType.Companion companion = DataType.ActivitySummaryType.Companion;
                    AggregateRequest.LocalTimeBuilder.Companion companion2 = AggregateRequest.LocalTimeBuilder.Companion;
                    // The type name goes in twice, with the literal dataTypeName and the o class.
                    // The result is used only when non-null, after a cast to o.
                    Object source = com.samsung.android.sdk.health.data.d2.a("activity_summary", "dataTypeName", "activity_summary", com.samsung.android.sdk.health.data.o.class);
                    if (source != null) {
                        version = ((com.samsung.android.sdk.health.data.o) source).read();
                    }
                    // For kind 2 the arguments are the version, activity_summary and
                    // TOTAL.active_calories_burned.
                    return companion2.builder$SDK_clientRelease(version, "activity_summary", "TOTAL.active_calories_burned");
                } else if (kind == 3) {
                    DataType.ActivitySummaryType.Companion companion3 = DataType.ActivitySummaryType.Companion;
                    AggregateRequest.LocalTimeBuilder.Companion companion4 = AggregateRequest.LocalTimeBuilder.Companion;
                    Object source = com.samsung.android.sdk.health.data.d2.a("activity_summary", "dataTypeName", "activity_summary", com.samsung.android.sdk.health.data.o.class);
                    if (source != null) {
                        // This branch gives the same outcome as the single-if form used elsewhere.
                        // A null result leaves reader null, and the default 1010004 stays in
                        // version.
                        reader = (com.samsung.android.sdk.health.data.o) source;
                    } else {
                        reader = null;
                    }
                    if (reader != null) {
                        version = reader.read();
                    }
                    // For kind 3 the arguments are the version, activity_summary and
                    // TOTAL.calories_burned.
                    return companion4.builder$SDK_clientRelease(version, "activity_summary", "TOTAL.calories_burned");
                } else if (kind != 4) {
                    if (kind != 5) {
                        if (kind != 6) {
                            // Kinds 7 to 17 are matched by equality one at a time. Kind 18 and the
                            // remaining values are split by the final != 18 test.
                            if (kind == 7) {
                                // Kind 7 queries exercise with the local-date builder for
                                // TOTAL.duration. Kind 6, handled after this block, queries the
                                // same type with the local-time builder for TOTAL.calories.
                                DataType.ExerciseType.Companion companion5 = DataType.ExerciseType.Companion;
                                AggregateRequest.LocalDateBuilder.Companion companion6 = AggregateRequest.LocalDateBuilder.Companion;
                                Object source = com.samsung.android.sdk.health.data.d2.a("exercise", "dataTypeName", "exercise", com.samsung.android.sdk.health.data.o.class);
                                if (source != null) {
                                    version = ((com.samsung.android.sdk.health.data.o) source).read();
                                }
                                // For kind 7 the arguments are the version, exercise and
                                // TOTAL.duration.
                                return companion6.builder$SDK_clientRelease(version, "exercise", "TOTAL.duration");
                            } else if (kind == 8) {
                                DataType.FloorsClimbedType.Companion companion7 = DataType.FloorsClimbedType.Companion;
                                AggregateRequest.LocalTimeBuilder.Companion companion8 = AggregateRequest.LocalTimeBuilder.Companion;
                                Object source = com.samsung.android.sdk.health.data.d2.a("floors_climbed", "dataTypeName", "floors_climbed", com.samsung.android.sdk.health.data.o.class);
                                if (source != null) {
                                    version = ((com.samsung.android.sdk.health.data.o) source).read();
                                }
                                // For kind 8 the arguments are the version, floors_climbed and
                                // TOTAL.floors_climbed.
                                return companion8.builder$SDK_clientRelease(version, "floors_climbed", "TOTAL.floors_climbed");
                            } else if (kind == 9) {
                                DataType.HeartRateType.Companion companion9 = DataType.HeartRateType.Companion;
                                AggregateRequest.LocalDateBuilder.Companion companion10 = AggregateRequest.LocalDateBuilder.Companion;
                                Object source = com.samsung.android.sdk.health.data.d2.a("heart_rate", "dataTypeName", "heart_rate", com.samsung.android.sdk.health.data.o.class);
                                if (source != null) {
                                    version = ((com.samsung.android.sdk.health.data.o) source).read();
                                }
                                // For kind 9 the arguments are the version, heart_rate and Min.
                                return companion10.builder$SDK_clientRelease(version, "heart_rate", "Min");
                            } else if (kind == 10) {
                                DataType.HeartRateType.Companion companion11 = DataType.HeartRateType.Companion;
                                AggregateRequest.LocalDateBuilder.Companion companion12 = AggregateRequest.LocalDateBuilder.Companion;
                                Object source = com.samsung.android.sdk.health.data.d2.a("heart_rate", "dataTypeName", "heart_rate", com.samsung.android.sdk.health.data.o.class);
                                if (source != null) {
                                    version = ((com.samsung.android.sdk.health.data.o) source).read();
                                }
                                // For kind 10 the arguments are the version, heart_rate and Max.
                                return companion12.builder$SDK_clientRelease(version, "heart_rate", "Max");
                            } else if (kind == 11) {
                                DataType.NutritionGoalType.Companion companion13 = DataType.NutritionGoalType.Companion;
                                AggregateRequest.AllSourceLocalDateBuilder.Companion companion14 = AggregateRequest.AllSourceLocalDateBuilder.Companion;
                                Object source = com.samsung.android.sdk.health.data.d2.a("nutrition_goal", "dataTypeName", "nutrition_goal", com.samsung.android.sdk.health.data.o.class);
                                if (source != null) {
                                    version = ((com.samsung.android.sdk.health.data.o) source).read();
                                }
                                // For kind 11 the arguments are the version, nutrition_goal and
                                // LAST.calories, the same aggregate name kind 0 uses on a
                                // different type.
                                return companion14.builder$SDK_clientRelease(version, "nutrition_goal", "LAST.calories");
                            } else if (kind == 12) {
                                DataType.NutritionType.Companion companion15 = DataType.NutritionType.Companion;
                                AggregateRequest.DualTimeBuilder.Companion companion16 = AggregateRequest.DualTimeBuilder.Companion;
                                Object source = com.samsung.android.sdk.health.data.d2.a("nutrition", "dataTypeName", "nutrition", com.samsung.android.sdk.health.data.o.class);
                                if (source != null) {
                                    version = ((com.samsung.android.sdk.health.data.o) source).read();
                                }
                                // For kind 12 the arguments are the version, nutrition and
                                // TOTAL.calories.
                                return companion16.builder$SDK_clientRelease(version, "nutrition", "TOTAL.calories");
                            } else if (kind == 13) {
                                DataType.SleepGoalType.Companion companion17 = DataType.SleepGoalType.Companion;
                                AggregateRequest.AllSourceLocalDateBuilder.Companion companion18 = AggregateRequest.AllSourceLocalDateBuilder.Companion;
                                Object source = com.samsung.android.sdk.health.data.d2.a("sleep_goal", "dataTypeName", "sleep_goal", com.samsung.android.sdk.health.data.o.class);
                                if (source != null) {
                                    version = ((com.samsung.android.sdk.health.data.o) source).read();
                                }
                                // For kind 13 the arguments are the version, sleep_goal and
                                // LAST.bed_time.
                                return companion18.builder$SDK_clientRelease(version, "sleep_goal", "LAST.bed_time");
                            } else if (kind == 14) {
                                DataType.SleepGoalType.Companion companion19 = DataType.SleepGoalType.Companion;
                                AggregateRequest.AllSourceLocalDateBuilder.Companion companion20 = AggregateRequest.AllSourceLocalDateBuilder.Companion;
                                Object source = com.samsung.android.sdk.health.data.d2.a("sleep_goal", "dataTypeName", "sleep_goal", com.samsung.android.sdk.health.data.o.class);
                                if (source != null) {
                                    version = ((com.samsung.android.sdk.health.data.o) source).read();
                                }
                                // For kind 14 the arguments are the version, sleep_goal and
                                // LAST.wake_up_time.
                                return companion20.builder$SDK_clientRelease(version, "sleep_goal", "LAST.wake_up_time");
                            } else if (kind == 15) {
                                DataType.SleepType.Companion companion21 = DataType.SleepType.Companion;
                                AggregateRequest.LocalDateBuilder.Companion companion22 = AggregateRequest.LocalDateBuilder.Companion;
                                Object source = com.samsung.android.sdk.health.data.d2.a("sleep", "dataTypeName", "sleep", com.samsung.android.sdk.health.data.o.class);
                                if (source != null) {
                                    version = ((com.samsung.android.sdk.health.data.o) source).read();
                                }
                                // For kind 15 the arguments are the version, sleep and
                                // TOTAL.sleep_duration.
                                return companion22.builder$SDK_clientRelease(version, "sleep", "TOTAL.sleep_duration");
                            } else if (kind == 16) {
                                DataType.StepsGoalType.Companion companion23 = DataType.StepsGoalType.Companion;
                                AggregateRequest.AllSourceLocalDateBuilder.Companion companion24 = AggregateRequest.AllSourceLocalDateBuilder.Companion;
                                Object source = com.samsung.android.sdk.health.data.d2.a("steps_goal", "dataTypeName", "steps_goal", com.samsung.android.sdk.health.data.o.class);
                                if (source != null) {
                                    version = ((com.samsung.android.sdk.health.data.o) source).read();
                                }
                                // For kind 16 the arguments are the version, steps_goal and
                                // LAST.steps.
                                return companion24.builder$SDK_clientRelease(version, "steps_goal", "LAST.steps");
                            } else if (kind == 17) {
                                DataType.StepsType.Companion companion25 = DataType.StepsType.Companion;
                                AggregateRequest.LocalTimeBuilder.Companion companion26 = AggregateRequest.LocalTimeBuilder.Companion;
                                Object source = com.samsung.android.sdk.health.data.d2.a("steps", "dataTypeName", "steps", com.samsung.android.sdk.health.data.o.class);
                                if (source != null) {
                                    version = ((com.samsung.android.sdk.health.data.o) source).read();
                                }
                                // For kind 17 the arguments are the version, steps and
                                // TOTAL.steps.
                                return companion26.builder$SDK_clientRelease(version, "steps", "TOTAL.steps");
                            } else if (kind != 18) {
                                DataType.WaterIntakeType.Companion companion27 = DataType.WaterIntakeType.Companion;
                                AggregateRequest.DualTimeBuilder.Companion companion28 = AggregateRequest.DualTimeBuilder.Companion;
                                Object source = com.samsung.android.sdk.health.data.d2.a("water_intake", "dataTypeName", "water_intake", com.samsung.android.sdk.health.data.o.class);
                                if (source != null) {
                                    version = ((com.samsung.android.sdk.health.data.o) source).read();
                                }
                                return companion28.builder$SDK_clientRelease(version, "water_intake", "TOTAL.amount");
                            } else {
                                DataType.WaterIntakeGoalType.Companion companion29 = DataType.WaterIntakeGoalType.Companion;
                                AggregateRequest.AllSourceLocalDateBuilder.Companion companion30 = AggregateRequest.AllSourceLocalDateBuilder.Companion;
                                Object source = com.samsung.android.sdk.health.data.d2.a("water_intake_goal", "dataTypeName", "water_intake_goal", com.samsung.android.sdk.health.data.o.class);
                                if (source != null) {
                                    version = ((com.samsung.android.sdk.health.data.o) source).read();
                                }
                                // For kind 18 the arguments are the version, water_intake_goal and
                                // LAST.amount.
                                return companion30.builder$SDK_clientRelease(version, "water_intake_goal", "LAST.amount");
                            }
                        }
                        // Only kind 6 reaches this block, after failing the != 6 test.
                        DataType.ExerciseType.Companion companion31 = DataType.ExerciseType.Companion;
                        AggregateRequest.LocalTimeBuilder.Companion companion32 = AggregateRequest.LocalTimeBuilder.Companion;
                        Object source = com.samsung.android.sdk.health.data.d2.a("exercise", "dataTypeName", "exercise", com.samsung.android.sdk.health.data.o.class);
                        if (source != null) {
                            version = ((com.samsung.android.sdk.health.data.o) source).read();
                        }
                        return companion32.builder$SDK_clientRelease(version, "exercise", "TOTAL.calories");
                    }
                    // Only kind 5 reaches this block, after failing the != 5 test.
                    DataType.ActivitySummaryType.Companion companion33 = DataType.ActivitySummaryType.Companion;
                    AggregateRequest.LocalTimeBuilder.Companion companion34 = AggregateRequest.LocalTimeBuilder.Companion;
                    Object source = com.samsung.android.sdk.health.data.d2.a("activity_summary", "dataTypeName", "activity_summary", com.samsung.android.sdk.health.data.o.class);
                    if (source != null) {
                        version = ((com.samsung.android.sdk.health.data.o) source).read();
                    }
                    // For kind 5 the arguments are the version, activity_summary and
                    // TOTAL.distance.
                    return companion34.builder$SDK_clientRelease(version, "activity_summary", "TOTAL.distance");
                } else {
                    // Only kind 4 reaches this else.
                    DataType.ActivitySummaryType.Companion companion35 = DataType.ActivitySummaryType.Companion;
                    AggregateRequest.LocalTimeBuilder.Companion companion36 = AggregateRequest.LocalTimeBuilder.Companion;
                    Object source = com.samsung.android.sdk.health.data.d2.a("activity_summary", "dataTypeName", "activity_summary", com.samsung.android.sdk.health.data.o.class);
                    if (source != null) {
                        version = ((com.samsung.android.sdk.health.data.o) source).read();
                    }
                    return companion36.builder$SDK_clientRelease(version, "activity_summary", "TOTAL.active_time");
                }
            } else {
                // Only kind 1 reaches this else.
                DataType.ActiveTimeGoalType.Companion companion37 = DataType.ActiveTimeGoalType.Companion;
                AggregateRequest.AllSourceLocalDateBuilder.Companion companion38 = AggregateRequest.AllSourceLocalDateBuilder.Companion;
                Object source = com.samsung.android.sdk.health.data.d2.a("active_time_goal", "dataTypeName", "active_time_goal", com.samsung.android.sdk.health.data.o.class);
                if (source != null) {
                    version = ((com.samsung.android.sdk.health.data.o) source).read();
                }
                return companion38.builder$SDK_clientRelease(version, "active_time_goal", "LAST.active_time");
            }
        } else {
            // Only kind 0 reaches this outermost else.
            DataType.ActiveCaloriesBurnedGoalType.Companion companion39 = DataType.ActiveCaloriesBurnedGoalType.Companion;
            AggregateRequest.AllSourceLocalDateBuilder.Companion companion40 = AggregateRequest.AllSourceLocalDateBuilder.Companion;
            Object source = com.samsung.android.sdk.health.data.d2.a("active_calories_burned_goal", "dataTypeName", "active_calories_burned_goal", com.samsung.android.sdk.health.data.o.class);
            if (source != null) {
                version = ((com.samsung.android.sdk.health.data.o) source).read();
            }
            return companion40.builder$SDK_clientRelease(version, "active_calories_burned_goal", "LAST.calories");
        }
    }
}
