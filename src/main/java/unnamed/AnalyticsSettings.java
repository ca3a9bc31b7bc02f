/*
 * Holds settings built from a context and an optional remote configuration object. It keeps the
 * application context and the two bounds. When the configuration is present, it also copies that
 * object's fields and reads the data-collection flag from its bundle.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;

import com.google.android.gms.internal.measurement.zzdb;

public final class AnalyticsSettings {
    public final Context appContext;
    public final Long lowerBound;
    public final Long upperBound;
    public zzdb remoteConfig;
    public long timestamp;
    public Boolean dataCollectionDefault;
    public String sessionId;
    public boolean enabled = true;

    public AnalyticsSettings(Context context, zzdb remoteConfig, Long lowerBound, Long upperBound) {
        Preconditions.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        // The application context, not the context passed in, is kept, so it must also be
        // non-null.
        Preconditions.checkNotNull(applicationContext);
        appContext = applicationContext;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        if (remoteConfig != null) {
            this.remoteConfig = remoteConfig;
            // With no remoteConfig, enabled stays true, timestamp stays 0, and sessionId and
            // dataCollectionDefault stay null.
            enabled = remoteConfig.c;
            timestamp = remoteConfig.b;
            sessionId = remoteConfig.e;
            BaseBundle bundle = remoteConfig.d;
            if (bundle != null) {
                // A bundle without the key gives true. With no bundle at all,
                // dataCollectionDefault stays null.
                dataCollectionDefault = bundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
