/*
 * Reports which step counters the device offers to a native discovery session identified by a long
 * handle, then tells the native side discovery is over. start stores the handle and asks either
 * the Google Fit counter or the local counter whether it is available. The answer comes back
 * synchronously through onGoogleFitChecked or onInternalCounterChecked. These report a found
 * device through a native callback and queue the finish on a shared single-thread executor, which
 * may run before or after stop.
 */
package com.belsavex.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belsavex.logger.Logger;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public class InternalDiscovery {

    /**
     * Static, so one worker thread serves every instance and queued finishes from different
     * discoveries run one at a time.
     */
    private static ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    private Context mContext = null;
    private GoogleFitStepCounter m_legacyStepCounter;
    private InternalStepCounter m_stepCounter;
    private ScheduledFuture m_DiscoveryTimeoutTaskFuture = null;
    private final Object m_DiscoveryTimeoutTaskLock = new Object();
    /**
     * Native discovery handle, where 0 means no session. onDiscoveryFinished is sent only while it
     * is non-zero, but onDeviceFound reads it without the lock or a check.
     */
    private long m_nNativeDiscovery = 0;
    private boolean m_bSsensorExtensionInitialized = false;

    public static InternalDiscovery create(Context context) {
        return new InternalDiscovery(context);
    }

    public InternalDiscovery(Context context) {
        Logger.str("InternalDiscovery constructor");
        this.mContext = context;
    }

    private boolean hasCameraWithFlash() {
        return this.mContext.getPackageManager().hasSystemFeature("android.hardware.camera.flash") && this.mContext.getPackageManager().hasSystemFeature("android.hardware.camera");
    }

    /**
     * Needs no instance. In legacy mode it treats the same three status codes as
     * GoogleFitStepCounter.isAvailable as unavailable. Otherwise it asks the package manager for a
     * step-counter sensor rather than checking a Play services version as
     * InternalStepCounter.isAvailable does, so the two answers can differ.
     */
    public static boolean isStepCounterAvailable(Context context, boolean useLegacyMode) {
        if(useLegacyMode) {
            int availability = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            return availability != 3 && availability != 1 && availability != 9;
        } else {
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
        }
    }

    public static boolean isInternalAvailable() {
        return true;
    }

    /**
     * Implemented in native code; each call passes the handle given to start so the native side
     * can find its session.
     */
    public static native void onPermissionRequired(long discovery, int permission);

    public static native void onDeviceFound(long discovery, String name, String address, int type);

    public static native void onDiscoveryFinished(long discovery);

    /**
     * Runs on the executor thread after a check result. The lock makes the test, send and clear
     * steps one atomic unit with respect to stop.
     */
    private void finishDiscovery() {
        synchronized(this.m_DiscoveryTimeoutTaskLock) {
            if(0L != this.m_nNativeDiscovery) {
                onDiscoveryFinished(this.m_nNativeDiscovery);
                this.m_nNativeDiscovery = 0L;
            }
        }
    }

    private void onGoogleFitChecked(boolean available) {
        Logger.str("InternalDiscovery: google fit step counter available = " + available);
        if (available) {
            // The display name is also passed as the address, with type 0.
            onDeviceFound(this.m_nNativeDiscovery, "GoogleFit Step Counter", "GoogleFit Step Counter", 0);
        }

        executor.execute(this::finishDiscovery);
    }

    /**
     * Adds no delay of its own; the only wait is its turn in the executor queue.
     */
    private void finishDiscoveryDelayed() {
        finishDiscovery();
    }

    private void onInternalCounterChecked(boolean available) {
        Logger.str("InternalDiscovery: internal step counter available = " + available);
        if (available) {
            // These fixed name and address strings are what the native side receives to identify
            // this counter.
            onDeviceFound(this.m_nNativeDiscovery, "Internal Step Counter", "FF:FF:FF:FF:FF:FF", 0);
        }

        executor.execute(this::finishDiscoveryDelayed);
    }

    /**
     * The handle must be stored before isAvailable runs, because both counters call back
     * synchronously and the callback passes m_nNativeDiscovery to onDeviceFound. A new counter is
     * created on every start, and true is returned on either path.
     */
    public boolean start(long nativeDiscovery, boolean useLegacy) {
        Logger.str("Internal discovery start");
        this.m_nNativeDiscovery = nativeDiscovery;
        if(useLegacy){
            this.m_legacyStepCounter = new GoogleFitStepCounter();
            this.m_legacyStepCounter.isAvailable(mContext,
                    this::onGoogleFitChecked);
        } else {
            this.m_stepCounter = new InternalStepCounter();
            this.m_stepCounter.isAvailable(mContext,
                    this::onInternalCounterChecked);
        }
        return true;
    }

    /**
     * The native side is told discovery finished only once: stop and the finish queued by start
     * each send it under the lock and clear the handle, so whichever runs second sends nothing.
     */
    public void stop() {
        synchronized(this.m_DiscoveryTimeoutTaskLock) {
            Logger.str("Internal discovery stop");
            // The pending task is cancelled without interrupting it, and purge drops cancelled
            // tasks from the shared queue.
            if(this.m_DiscoveryTimeoutTaskFuture != null) {
                this.m_DiscoveryTimeoutTaskFuture.cancel(false);
                this.m_DiscoveryTimeoutTaskFuture = null;
                executor.purge();
            }

            if(0L != this.m_nNativeDiscovery) {
                onDiscoveryFinished(this.m_nNativeDiscovery);
                this.m_nNativeDiscovery = 0L;
            }

        }
    }
}
