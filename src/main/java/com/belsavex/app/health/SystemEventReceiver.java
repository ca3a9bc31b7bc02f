package com.belsavex.app.health;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.belsavex.logger.Logger;
import com.belsavex.logger.Utils;

public class SystemEventReceiver extends BroadcastReceiver
{
    /**
     * These values go unchanged to OnSystemEvent.
     */
    static final int SYSEVT_BOOT                 = 0;
    static final int SYSEVT_TIME_ZONE            = 1;
    static final int SYSEVT_MY_PACKAGE_REPLACED  = 2;

    public static native void OnSystemEvent( int evt );

    @Override
    public void onReceive( Context context, Intent intent )
    {
        String action = intent.getAction();
        // A null or empty action is ignored before any app restore or logging.
        if ( action == null || action.equals( "" ) ) return;
        // The app is restored before the native OnSystemEvent call.
        if(!(context.getApplicationContext() instanceof HealthApp)) {
            Log.d("health", "HealthActivity.onCreate: !(getApplication() instanceof HealthApp)");
            HealthApp.restoreHealthApp(context.getApplicationContext());
        }

        int event;
        switch (action) {
            case "android.intent.action.BOOT_COMPLETED":
                event = SYSEVT_BOOT;
                break;
            case "android.intent.action.TIMEZONE_CHANGED":
                event = SYSEVT_TIME_ZONE;
                break;
            case "android.intent.action.MY_PACKAGE_REPLACED":
                event = SYSEVT_MY_PACKAGE_REPLACED;
                break;
            default:
                // Other actions map to -1: they are logged, but nothing starts and OnSystemEvent
                // is not called.
                event = -1;
                break;
        }
        Logger.str( "SystemEventReceiver.onReceive(" + event + ")" );

        if ( event >= 0 ) {
            // start the service
            if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.O )
            {
                context.startService( new Intent( "com.belsavex.app.health.action.healthservice.START" ).setClass( context.getApplicationContext(), HealthService.class ) );
            } else if (Utils.areBackgroundOperationsEnabled()) {
                context.startForegroundService( new Intent( "com.belsavex.app.health.action.healthservice.START" ).setClass( context.getApplicationContext(), HealthService.class ) );
            }

            // call OnSystemEvent
            OnSystemEvent( event );

            // run a kiosk mode activity if necessary
            if ( event == SYSEVT_BOOT && HealthActivity.isKioskModeActive() )
            {
                Logger.str( "KioskMode: starting service and activity" );
                context.startService( new Intent( "com.belsavex.app.health.action.healthservice.START" ).setClass( context.getApplicationContext(), HealthService.class ) );
                // show the HealthActivity
                Intent activity = new Intent( context, HealthActivity.class );
                // Starting an activity from a receiver context requires NEW_TASK.
                activity.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                context.startActivity( activity );
            }
        }
    }
}
