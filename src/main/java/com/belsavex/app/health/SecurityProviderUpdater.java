package com.belsavex.app.health;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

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
            ProviderInstaller.installIfNeeded( appContext );
        } catch ( GooglePlayServicesRepairableException e ) {
            // Post the error notification, with a resolution intent when one exists.
            GoogleApiAvailability.getInstance().showErrorNotification( appContext, e.getConnectionStatusCode() );
        } catch ( GooglePlayServicesNotAvailableException e ) {
        }
        // Success on every path, so WorkManager never retries this work.
        return ListenableWorker.Result.success();
    }
}
