/*
 * Binder death callback whose behaviour depends on type. Type 0 treats the connection as a
 * HealthServiceClient, logs a warning when enabled, and reports a RemoteException through its
 * error handler. Any other type passes the connection to a static handler in the health data SDK.
 */
package unnamed;

import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    public final int type;
    public final ServiceConnection connection;

    public ServiceDeathRecipient(ServiceConnection connection, int i) {
        this.type = i;
        this.connection = connection;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        int type = this.type;
        ServiceConnection connection = this.connection;
        switch (type) {
            case 0:
                // The cast assumes type 0 was paired with a HealthServiceClient connection at
                // construction.
                HealthServiceClient client = (HealthServiceClient) connection;
                // The warning is written only when WARN is loggable for the ServiceConnection tag.
                if (Log.isLoggable("ServiceConnection", Log.WARN)) {
                    Log.w("ServiceConnection", "Binder died for client:HealthData");
                }
                client.onConnectionError(new RemoteException("Binder died"));
                return;
            default:
                com.samsung.android.sdk.health.data.r1.a((com.samsung.android.sdk.health.data.r1) connection);
                return;
        }
    }
}
