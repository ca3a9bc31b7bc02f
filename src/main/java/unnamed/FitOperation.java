/*
 * Adapts three fitness write helpers to one TriFunction. The kind fixed at construction picks
 * heart rate (0), oxygen (1) or blood pressure (any other value, such as 7). invoke casts its
 * three arguments to a byte array, a Field and a Value before handing them on.
 */
package unnamed;

import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.belsavex.GoogleFit.GoogleFitController;

public final class FitOperation implements TriFunction {
    public final int kind;

    public FitOperation(int i) {
        kind = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (kind) {
            case 0:
                return GoogleFitController.writeHeartRateField((byte[]) p1, (Field) p2, (Value) p3);
            case 1:
                return GoogleFitController.writeOxygenField((byte[]) p1, (Field) p2, (Value) p3);
            default:
                return GoogleFitController.writeBloodPressureField((byte[]) p1, (Field) p2, (Value) p3);
        }
    }
}
