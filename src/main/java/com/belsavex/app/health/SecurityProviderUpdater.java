package com.belsavex.app.health;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.k31;
import unnamed.l31;
import unnamed.o21;
import unnamed.x72;

/**
 * Updates the security provider in the background.
 */
public final class SecurityProviderUpdater extends Worker
{
    private final Context appContext;

    public SecurityProviderUpdater( Context context, WorkerParameters params )
    {
        super( context, params );
        this.appContext = context;
    }

    @Override
    public ListenableWorker.Result doWork()
    {
        try {
            x72.a( appContext );
        } catch ( l31 e ) {
            // Post the error notification, with a resolution intent when one exists.
            Context context = appContext;
            int errorCode = e.a;
            o21 googleApiAvailability = o21.e;

            // The resolution intent may be null. The notification is then posted without a
            // PendingIntent.
            Intent intent = googleApiAvailability.a( context, errorCode, "n" );
            // FLAG_IMMUTABLE is required when targeting API 31 or later. Request code 0 with
            // FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras.
            googleApiAvailability.f( context, errorCode, ( intent == null ) ? null :
                PendingIntent.getActivity( context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE ) );
        } catch ( k31 e ) {
        }
        // Success on every path, so WorkManager never retries this work.
        return ListenableWorker.Result.success();
    }
}
