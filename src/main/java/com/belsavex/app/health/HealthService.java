/*
 * Android service that connects the native side to platform features. It is started with START,
 * STOP and RESTART actions and can also be bound in-process through LocalBinder. onCreate
 * initializes the native service and creates a single-thread executor that carries step-counter
 * readings, packed into 14-byte buffers, to native onSensorData. Start commands put the service in
 * the foreground with a notification built from JSON, set the native background timer and launch a
 * watchdog thread. Every KIOSK_INTERVAL milliseconds the watchdog relaunches HealthActivity when
 * kiosk mode is on and the app has no foreground process. onDestroy stops the native side,
 * discards the executor and clears the running flag and thread field so the watchdog loop ends.
 */
package com.belsavex.app.health;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.belsavex.logger.Logger;
import com.belsavex.logger.Utils;
import com.belsavex.network.Network;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

public class HealthService extends Service {

    /**
     * Gives in-process clients direct access to this service instance.
     */
    public class LocalBinder extends Binder {
        public HealthService getService() {
            return HealthService.this;
        }
    }

    public class SensorListener implements SensorEventListener {
        /**
         * The layout is big-endian: a 2-byte char, a 4-byte int and an 8-byte long, 14 bytes in
         * all. For example 'P', 1234 steps and 5000 ms fill bytes 0–1, 2–5 and 6–13. When the
         * executor is null, as after onDestroy, the reading is dropped.
         */
        private void send(int Steps, long msTime, char from) {
            if (getServiceCallbackExecutor(HealthService.this) != null) {
                getServiceCallbackExecutor(HealthService.this).execute(new Runnable() {
                    public void run() {
                        ByteBuffer buffer = ByteBuffer.allocate(14);
                        buffer.putChar(from).putInt(Steps).putLong(msTime);
                        HealthService.onSensorData(buffer.array(), 14, false);
                    }
                });
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            Logger.str("SensorListener::onAccuracyChanged");
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Only step-counter events reach native code; linear acceleration is ignored without
            // logging and other types are only logged.
            switch (sensorEvent.sensor.getType()) {
                case Sensor.TYPE_LINEAR_ACCELERATION:
                    // Do nothing
                    break;
                case Sensor.TYPE_STEP_COUNTER:
                    Logger.str("Sensor = " + sensorEvent.sensor +
                            "; value = " + sensorEvent.values[0] +
                            "; timestamp = " + sensorEvent.timestamp);
                    // values[0] is the step counter's running total as a float, truncated to int;
                    // the nanosecond timestamp is divided by 1,000,000 to give milliseconds, so
                    // 12,345,678,900 ns becomes 12345 ms.
                    send((int) sensorEvent.values[0], sensorEvent.timestamp / 1000000, 'P');
                    break;
                default:
                    Logger.str("Unknown sensor change");
                    break;
            }
        }
    }

    /**
     * Sleep in milliseconds between two watchdog checks.
     */
    private static final long KIOSK_INTERVAL = 1000;
    private static final int NOTIFICATION_ID = 1;
    private static final String STEP_COUNTER_WORK_TAG = "step counter";
    /**
     * Only the active value is passed, by the START and RESTART paths; both values are 1000 ms.
     */
    public static final int TICK_INTERVAL_MILLIS_ACTIVE = 1000;
    public static final int TICK_INTERVAL_MILLIS_SUSPENDED = 1000;
    public static final String ACTION_ALARM = "com.belsavex.app.health.EMPTY_ALARM";
    public static final String ACTION_RESTART = "com.belsavex.app.health.action.healthservice.RESTART";
    public static final String ACTION_START = "com.belsavex.app.health.action.healthservice.START";
    public static final String ACTION_STOP = "com.belsavex.app.health.action.healthservice.STOP";
    public static final String EXTRA_NOTIFICATION_JSON = "com.belsavex.app.health.extra.healthservice.NOTIFICATION_JSON";

    static {
        Log.d("health", "com.belsavex.app.health.HealthService.static");
        // Same library as the application class, so the native methods here are bound even if this
        // class loads first.
        System.loadLibrary("health");
    }

    /**
     * Static flag set at the end of onCreate and cleared in onDestroy, so it is shared by all
     * instances of the service.
     */
    private static boolean m_bCreated = false;

    public static ExecutorService getServiceCallbackExecutor(HealthService healthService) {
        return healthService.m_ServiceCallbackExecutor;
    }

    public static boolean isRunning(HealthService healthService) {
        return healthService.m_bRunning;
    }

    private static native String getDefaultNotificationJSON();

    private static native void initHealthService(Context context);

    public static native void onSensorData(byte[] data, int size, boolean gpsSensorChanged);

    private static native void onNotificationAction(int startID, String jsonAction);

    private static native void stopHealthService();


    private static native boolean shouldIgnoreBatteryOptimization();

    /**
     * Clears the field only when the caller is the registered watchdog, so an old thread that is
     * exiting never erases a newer one.
     */
    public static void clearKioskTimer(HealthService healthService) {
        if (healthService.m_kioskTimer == Thread.currentThread()) {
            healthService.m_kioskTimer = null;
        }
    }

    public static void runKioskModeCheck(HealthService healthService) {
        healthService.handleKioskMode();
    }

    /**
     * Static and volatile; fetched lazily by the register and unregister methods, and left null if
     * the system returns no sensor service.
     */
    public static volatile SensorManager m_SensorManager;

    private SensorListener m_SensorListener = null;
    private boolean m_bInForeground = false;
    /**
     * Identity of the current watchdog thread; it is written from start commands and onDestroy and
     * read by the loop on its own thread, which is why it is volatile.
     */
    private volatile Thread m_kioskTimer = null;
    private ExecutorService m_ServiceCallbackExecutor;
    /**
     * Loop flag for the watchdog; set by startKioskWatchdog, cleared by ACTION_STOP and onDestroy.
     */
    private volatile boolean m_bRunning = false;
    private PowerManager.WakeLock m_wakeLock;

    private final IBinder mBinder = new LocalBinder();

    private Notification buildDefaultNotification() {
        // The default notification content comes from native code as JSON.
        return Network.buildNotification(this, getDefaultNotificationJSON());
    }

    /**
     * On Q and later the three-argument startForeground is used so a foreground service type can
     * be declared.
     */
    private void doStartForegroundService(int startId, Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // android.os.Build.VERSION_CODES.Q
            int serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC;
            // With the Bluetooth permissions granted the connected-device type is used; otherwise
            // the data-sync type is used.
            boolean permissionGranted = HealthApp.getInstance().hasPermission(Utils.REQUEST_BLUETOOTH_PERMISSIONS);
            if (permissionGranted) {
                serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE;
            }
            startForeground(startId, notification, serviceType);
        } else {
            startForeground(startId, notification);
        }
    }

    public static long getKioskInterval() {
        return KIOSK_INTERVAL;
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private List<String> getActivePackages() {
        final ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<String> packages = new ArrayList<>();

        // Collects the package lists of processes with foreground importance; a process can list
        // several packages, and all of them are added.
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningPackages : runningProcesses) {
            if (runningPackages.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                packages.addAll(Arrays.asList(runningPackages.pkgList));
            }
        }
        return (packages);
    }

    /**
     * Runs on the watchdog thread, so the relaunch is started from a background thread.
     */
    private void handleKioskMode() {
        if (HealthActivity.isKioskModeActive()) {
            if (isInBackground()) {
                Logger.str("KioskMode: detected background, restoring");
                restoreApp();
            }
        }
    }

    private void ignoreBatteryOptimizations() {
        Logger.str("begin battery optimization code (android 6+)");
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            String packageName = getPackageName();
            Logger.str("package name = " + ((packageName != null) ? (packageName) : ("<null>")));
            if (packageName != null) {
                Intent intent = new Intent();
                // When the app is not yet exempt, the system exemption dialog is opened. NEW_TASK
                // is required because a service context has no task of its own.
                if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    Logger.str("already ignoring battery optimizations");
                } else {
                    Logger.str("REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                    intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
        Logger.str("end battery optimization code (android 6+)");
    }

    private boolean isInBackground() {
        final List<String> activePackages = getActivePackages();

        final String myPackageName = getApplicationContext().getPackageName();

        // True when no foreground process lists this app's package.
        return (!activePackages.contains(myPackageName));
    }

    /**
     * triggtertime is absolute wall-clock milliseconds because RTC_WAKEUP is used. The alarm
     * restarts this service with ACTION_ALARM, which matches no branch of onStartCommand, so it
     * only logs and keeps the service sticky.
     */
    public static void postAlarm(long triggtertime) {
        Context context = HealthApp.getInstance();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ACTION_ALARM);
        intent.setClass(context, HealthService.class);
        // The same request code and intent give a matching PendingIntent each call, so the cancel
        // below removes any earlier alarm and at most one stays scheduled.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        try {
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // android.os.Build.VERSION_CODES.S
                // From S on, without the exact-alarm grant, it falls back to an inexact alarm that
                // the system may defer.
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggtertime, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggtertime, pendingIntent);
                }
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggtertime, pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void restoreApp() {
        Intent i = new Intent(this, HealthActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private void startKioskWatchdog() {
        // The flag is set before the early return, so RESTART after STOP re-arms the flag even
        // when no new thread is created.
        m_bRunning = true;
        if(m_kioskTimer != null){
            return;
        }
        m_kioskTimer = new Thread(new Runnable() {
            public void run() {
                // The do-while runs one check at once. An interrupt only cuts the sleep short, and
                // the loop still goes on to its condition.
                do {
                    runKioskModeCheck(HealthService.this);
                    try {
                        Thread.sleep(getKioskInterval());
                    } catch (InterruptedException e) {
                        Logger.str("Kiosk Thread interrupted: 'HealthService'");
                    }
                } while (isRunning(HealthService.this) && m_kioskTimer == Thread.currentThread());
                clearKioskTimer(HealthService.this);
            }
        }, "KioskWatchdogThread");
        m_kioskTimer.start();
    }

    public void AddForegroundActivity(String jsonString) {
        Logger.str("HealthService::AddForegroundActivity()");
        Notification notification = Network.buildNotification(this, jsonString);
        // The notification ID is read from the JSON, with NOTIFICATION_ID (1) as the fallback.
        int id = Network.getNotificationID(jsonString, NOTIFICATION_ID);
        doStartForegroundService(id, notification);
        m_bInForeground = true;
    }

    /**
     * Returns 2 while a foreground notification is set through AddForegroundActivity and 1
     * otherwise.
     */
    public int GetServiceState() {
        if (m_bInForeground) {
            return 2;
        }
        return 1;
    }

    /**
     * Both step-counter names take the same path: enqueue a one-time tagged StepCounterWorker and
     * listen on the hardware step counter if the device has one. bDeleteHistory is only logged.
     */
    public void RegisterSensor(String sensorname, boolean bDeleteHistory) {
        Logger.str("RegisterSensor: " + sensorname  + " " + bDeleteHistory);

        if (m_SensorManager == null) {
            m_SensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        }

        if (m_SensorListener == null) {
            // Created once so that later unregister calls refer to the same listener object.
            m_SensorListener = new SensorListener();
        }

        if (null == m_SensorManager) {
            return;
        }

        if (sensorname.equals("GoogleFitStepCounter") || sensorname.equals("AndroidStepCounter")) {
            WorkRequest sensorRequest = ( new OneTimeWorkRequest.Builder(StepCounterWorker.class) ).addTag(STEP_COUNTER_WORK_TAG).build();
            WorkManager sensorClient = WorkManager.getInstance(getApplicationContext());
            sensorClient.enqueue( sensorRequest );
            Sensor stepCounter = m_SensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (stepCounter != null) m_SensorManager.registerListener(m_SensorListener, stepCounter, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Logger.str("unknown device");
        }
    }

    public void RemoveForegroundActivity() {
        Logger.str("HealthService::RemoveForegroundActivity()");
        if (!Utils.shouldKeepForegroundService()) {
            Logger.str("HealthService::actually remove");
            // m_bInForeground is cleared only here; the other branch swaps in the default
            // notification and keeps the flag true.
            stopForeground(true);
            m_bInForeground = false;
        } else {
            Notification notification = buildDefaultNotification();
            doStartForegroundService(NOTIFICATION_ID, notification);
        }
    }

    public void UnregisterSensor(String sensorname) {
        Logger.str("UnregisterSensor:" + sensorname);
        if (m_SensorManager == null) {
            m_SensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        }
        if (m_SensorManager != null && (sensorname.equals("GoogleFitStepCounter") || sensorname.equals("AndroidStepCounter"))) {
            // Unregistering by listener alone removes it from every sensor it was registered on.
            m_SensorManager.unregisterListener(m_SensorListener);
        }
    }

    public void UnregisterSensors() {
        Logger.str("UnregisterSensors");
        if (m_SensorManager != null)
            m_SensorManager.unregisterListener(m_SensorListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.str("HealthService::onBind()");
        return mBinder;
    }

    @Override
    public void onCreate() {
        // A mismatched application type is only logged; start-up continues.
        if (!(getApplication() instanceof HealthApp)){
            Log.d("health", "com.belsavex.app.health.onCreate: !(getApplication() instanceof HealthApp)");
        }
        Logger.str("HealthService::onCreate()");
        // Native init runs before the executor exists, so sensor data cannot be sent until the
        // rest of onCreate has finished.
        initHealthService(this);

        if (m_ServiceCallbackExecutor == null) {
            m_ServiceCallbackExecutor = Executors.newSingleThreadExecutor();
        }
        if (shouldIgnoreBatteryOptimization()) {
            ignoreBatteryOptimizations();
        }
        m_bCreated = true;
    }

    @Override
    public void onDestroy() {
        Logger.str("HealthService onDestroy");
        stopHealthService();
        stopForeground(true);

        if (null != m_ServiceCallbackExecutor) {
            // shutdownNow drops queued sensor packets, and the null makes later send calls skip
            // delivery.
            m_ServiceCallbackExecutor.shutdownNow();
            m_ServiceCallbackExecutor = null;
        }
        if (m_wakeLock != null && m_wakeLock.isHeld()) {
            m_wakeLock.release();
        }
        // Clearing both the flag and the thread field makes the watchdog exit after its current
        // sleep.
        m_bRunning = false;
        m_kioskTimer = null;
        m_bCreated = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.str("HealthService::onStartCommand()");
        // The system passes a null intent when it recreates a sticky service, and that case takes
        // the START branch.
        String action = intent == null ? null : intent.getAction();
        Logger.str("action = \"" + action + "\"");
        if (action == null || ACTION_START.equals(action)) {
            // The foreground notification depends on the background-operations setting, but the
            // timer and watchdog start either way.
            if(Utils.areBackgroundOperationsEnabled()){
                Notification notification = buildDefaultNotification();
                doStartForegroundService(NOTIFICATION_ID, notification);
                Utils.postForegroundServiceCheck();
            }
            restartTimer(TICK_INTERVAL_MILLIS_ACTIVE);
            startKioskWatchdog();
        } else if (ACTION_STOP.equals(action)) {
            // STOP ends only the watchdog; the service, its foreground state and the native timer
            // are left as they are.
            m_kioskTimer = null;
            m_bRunning = false;
        } else if (ACTION_RESTART.equals(action)) {
            restartTimer(TICK_INTERVAL_MILLIS_ACTIVE);
            startKioskWatchdog();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which arrives
        // with a null intent.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.str("HealthService::onUnbind()");
        return super.onUnbind(intent);
    }

    /**
     * The interval is passed straight to native code as the minimum background timer period.
     */
    public void restartTimer(int intervalMillis) {
        setMinTimerIntervalInBG(intervalMillis);
    }

    public static native void setMinTimerIntervalInBG(int millis);

    /**
     * Enqueues the same tagged one-time worker as RegisterSensor but registers no sensor listener.
     */
    public void startBackgroundStepCounterPolling(String unitName) {
        Logger.str("HealthService::startBackgroundStepCounterPolling");
        WorkRequest sensorRequest = ( new OneTimeWorkRequest.Builder(StepCounterWorker.class) ).addTag(STEP_COUNTER_WORK_TAG).build();
        WorkManager sensorClient = WorkManager.getInstance(getApplicationContext());
        sensorClient.enqueue( sensorRequest );
    }

}
