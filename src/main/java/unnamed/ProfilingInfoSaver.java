/*
 * Takes an Integer, wraps it in a ProfilingInfo and then a report, encodes that as JSON, and
 * writes it to the session's profiling-manager-info file. The session id and the context supplying
 * persistence are fixed at construction. An encoding or write failure is logged as a warning and
 * is not rethrown.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.function.Consumer;

public final class ProfilingInfoSaver implements Consumer {
    public final CrashReportingContext sessionStore;
    public final String sessionId;

    public ProfilingInfoSaver(CrashReportingContext crashReportingContext, String sessionId) {
        this.sessionStore = crashReportingContext;
        this.sessionId = sessionId;
    }

    @Override
    public final void accept(Object obj) {
        String sessionId = this.sessionId;
        // The cast throws ClassCastException for input that is not an Integer, and the unboxing
        // below throws NullPointerException on null.
        Integer integer = (Integer) obj;
        ReportPersistence persistence = (ReportPersistence) this.sessionStore.persistence;
        int intValue = integer;
        ProfilingInfo info = new ProfilingInfo(intValue);
        ProfilingInfoReport report = new ProfilingInfoReport(info);
        try {
            String json = JsonTransform.ENCODER.encode(report);
            ReportPersistence.writeTextFile(persistence.fileStore.getSessionFile(sessionId, "profiling-manager-info"), json);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist Profiling Manager info " + sessionId, e);
        }
    }
}
