/*
 * Android application object that loads the native "health" library and, in onCreate, sets the
 * shared instance, configures the alarm, Bluetooth and network helpers, and passes screen size and
 * APK and data paths to native initApp. After that it installs the exception handler and registers
 * a screen-off receiver. Its public getters answer device questions as plain strings or JSON text:
 * build version, IMEI map, hardware info, location state and permission state. It owns two lazily
 * created wake locks: a partial one for the CPU, and a full wake-up one that the screen-off
 * receiver uses to turn the screen back on in always-on kiosk mode. Pending GCM notification
 * strings live in a static list shared across threads.
 */
package com.belsavex.app.health;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belsavex.TextToSpeech.TextToSpeechService;
import com.belsavex.alarm.Alarm;
import com.belsavex.bluetooth.BtMan;
import com.belsavex.logger.ExceptionHandler;
import com.belsavex.logger.Logger;
import com.belsavex.logger.Utils;
import com.belsavex.network.Network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

public class HealthApp extends Application {

    /**
     * Every access synchronizes on the list itself, so adds, clears and snapshots from different
     * threads never interleave.
     */
    private static ArrayList<String> pendingGCMNotifications = new ArrayList<>();

    /**
     * Assigned in onCreate and stays null until then; restoreHealthApp uses the null check to
     * decide whether to build one by hand.
     */
    private static HealthApp instance;

    /**
     * onCreate passes the display's widthPixels and heightPixels as dpiX and dpiY, publicSourceDir
     * as zipPath, dataDir as dataFolder and sourceDir as apkFileName.
     */
    private static native void initApp(final Object mainAppClass, int dpiX, int dpiY, final String zipPath, final String dataFolder, final String apkFileName);

    static {
        Log.d("health", "com.belsavex.app.health.HealthApp.static");
        // Loading in the static initializer binds the native methods before any instance or static
        // call can use them; later loads of the same library name in this class loader are
        // ignored.
        System.loadLibrary("health");
    }

    public static void addPendingGCMNotification(String strGCMNotification) {
        synchronized (pendingGCMNotifications) {
            pendingGCMNotifications.add(strGCMNotification);
        }
    }

    public static void clearPendingGCMNotification() {
        synchronized (pendingGCMNotifications) {
            pendingGCMNotifications.clear();
        }
    }

    public static HealthApp getInstance() {
        return instance;
    }

    public static ArrayList<String> getPendingGCMNotifications() {
        synchronized (pendingGCMNotifications) {
            // Returns a copy made under the lock, so callers can iterate it while other threads
            // add or clear.
            return new ArrayList<String>(pendingGCMNotifications);
        }
    }

    private OnScreenOffReceiver onScreenOffReceiver;
    private PowerManager.WakeLock cpuWakeLock;
    private PowerManager.WakeLock wakeupWakeLock;

    private void registerKioskModeScreenOffReceiver() {
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        onScreenOffReceiver = new OnScreenOffReceiver();
        registerReceiver(onScreenOffReceiver, filter);
    }

    /**
     * Does nothing when an instance already exists; otherwise it attaches the given context as the
     * base and runs onCreate, which sets instance as a side effect.
     */
    public static void restoreHealthApp(Context context) {
        Log.d("health", "com.belsavex.app.health.HealthApp.restoreHealthApp");
        if (instance == null) {
            Log.d("health", "com.belsavex.app.health.HealthApp.onCreate: instance is null");
            HealthApp healthApp = new HealthApp();
            healthApp.attachBaseContext(context);
            healthApp.onCreate();
        }
    }

    public HealthApp() {
    }

    public String GetBuildVersion() {
        String packageName = getPackageName();
        PackageManager pm = getPackageManager();

        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return pi.versionName + "." + pi.versionCode;
        } catch (Exception e) {
            Logger.err("GetBuildVersion()", e);
        }

        return "";
    }

    public String GetDeviceID() {
        return "";
    }

    public String GetDeviceModel() {
        return "";
    }

    /**
     * The result always has an "IMEI" key holding an object keyed by SIM slot index, for example
     * {"IMEI":{"0":"…","1":"…"}}; when nothing can be read it is {"IMEI":{}}.
     */
    public String GetPlatformImei() {
        JSONObject imeiJSON = new JSONObject();
        Map<String, String> imeiMap = new HashMap<String, String>();
        try {
            TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            // Device ids are read only below API 29, which refuses them to apps; on newer versions
            // the inner object stays empty.
            int simsNumber = tManager.getPhoneCount();
            String imei;
            Logger.str("simsNumber = " + simsNumber);
            // A count of zero falls through to the single-ID call, whose value is stored under
            // slot "0" like the first slot of the loop.
            if (simsNumber > 0) {
                for (int i = 0; i < simsNumber && Build.VERSION.SDK_INT < 29; ++i) {
                    imei = tManager.getDeviceId(i);
                    Logger.str("imei = " + imei);
                    imeiMap.put(Integer.toString(i), imei);
                }
            } else {
                if (Build.VERSION.SDK_INT < 29) { // Version Q android.os.Build.VERSION_CODES.Q
                    imei = tManager.getDeviceId();
                    Logger.str("single imei = " + imei);
                    imeiMap.put("0", imei);
                }
            }

            imeiJSON.put("IMEI", new JSONObject(imeiMap));
        } catch (JSONException e) {
            Logger.err("JSON error during GetPlatformImei()", e);
        }

        return imeiJSON.toString();
    }

    /**
     * Produces one flat object of Build strings plus "abis", an array in the platform's order of
     * preference, for example ["arm64-v8a","armeabi-v7a"]; a JSON error returns whatever was put
     * before it.
     */
    public String GetPlatformInfoJSON() {
        JSONObject o = new JSONObject();
        try {
            o.put("board", Build.BOARD);
            o.put("brand", Build.BRAND);
            o.put("device", Build.DEVICE);
            o.put("manufacturer", Build.MANUFACTURER);
            o.put("model", Build.MODEL);
            o.put("product", Build.PRODUCT);

            JSONArray a = new JSONArray(Arrays.asList(Build.SUPPORTED_ABIS));
            o.put("abis", a);

        } catch (JSONException e) {
            Logger.err("JSON error during GetPlatformInfoJSON()", e);
        }
        return o.toString();
    }

    /**
     * Human-readable release string such as "13", while GetPlatformVersionNumber returns the API
     * level such as 33.
     */
    public String GetPlatformVersion() {
        return Build.VERSION.RELEASE;
    }

    public int GetPlatformVersionNumber() {
        return Build.VERSION.SDK_INT;
    }

    public static native boolean isRetail();

    /**
     * Creates the lock once and acquires it; releaseCPUWakeLock releases it only when it is held.
     */
    public void acquireCPUWakeLock() {
        if (cpuWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen may turn off; the object
            // is created once and reused.
            cpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MedM:cpuWakelock");
        }
        // Wake locks are reference-counted by default, so acquiring only when not held keeps the
        // count at one and a single releaseCPUWakeLock call frees it.
        if (!cpuWakeLock.isHeld()) {
            cpuWakeLock.acquire();
        }
    }

    public boolean areLocationServicesEnabled() {
        // Only the pre-P branch uses this default; the P-and-later branch asks LocationManager
        // directly.
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;

        // This radio encompass GPS, Wi-Fi Scan Mode, and Celular Scan Mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            return lm.isLocationEnabled();
        } else {
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // A missing setting is treated as location off.
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        }
    }

    public PowerManager.WakeLock getWakeupWakeLock() {
        if (wakeupWakeLock == null) {
            // ACQUIRE_CAUSES_WAKEUP makes each acquire turn the screen on; the lock is built once
            // and shared with OnScreenOffReceiver.
            int flags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeupWakeLock = pm.newWakeLock(flags, "wakeup");
        }

        return wakeupWakeLock;
    }

    public boolean hasPermission(int permissionId) {

        // 25: exact alarm scheduling
        if (permissionId == 25) {
            final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Below S, exact alarms need no grant, so the answer is true; from S on it depends on
            // AlarmManager, and a null manager counts as not allowed.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || // 31
                    (alarmManager != null && alarmManager.canScheduleExactAlarms());
        }

        // Every permission mapped to the ID must be granted (0 is PERMISSION_GRANTED) or marked
        // optional. An empty list gives true, and one denied permission that is optional still
        // gives true.
        boolean result = true;
        String permissions[] = Utils.getPermissionsList(this, permissionId);
        for (String permission : permissions) {
            // Once result is false, the && short-circuits and the remaining permissions are not
            // checked.
            result = result && (ContextCompat.checkSelfPermission(this, permission) == 0 || Utils.isPermissionOptional(this, permissionId, permission));
        }

        return result;
    }

    @Override
    public void onCreate() {
        Log.d("health", "com.belsavex.app.health.HealthApp.onCreate");
        super.onCreate();

        Logger.str("HealthApp.onCreate");

        // The alarm helper gets its target package and activity names before any other setup runs.
        Alarm.m_strPackageName = "com.belsavex.app.health";
        Alarm.m_strActivityClassName = "HealthActivity";

        ApplicationInfo ai = this.getApplicationInfo();
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Set before BtMan.init and initApp, so code reached from them can already get the
        // application through getInstance.
        instance = this;
        BtMan.init(this);
        initApp((Object) this, dm.widthPixels, dm.heightPixels, ai.publicSourceDir, ai.dataDir, ai.sourceDir);

        // The exception handler and screen-off receiver are installed only after native init has
        // returned.
        ExceptionHandler.installHandler();
        registerKioskModeScreenOffReceiver();

        // The network helper opens these activity classes for normal launches and for incoming
        // calls.
        Network.m_activityToOpen = HealthActivity.class;
        Network.m_callActivity = IncomingCallActivity.class;

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        TextToSpeechService.clearQueue(this);
    }

    public void releaseCPUWakeLock() {
        // The isHeld check avoids releasing an unheld lock, which throws for a reference-counted
        // wake lock, and makes repeated calls harmless.
        if (cpuWakeLock != null && cpuWakeLock.isHeld()) {
            cpuWakeLock.release();
        }
    }

    /**
     * Although it is an inner class, it reaches the application through the static getInstance
     * rather than its enclosing instance.
     */
    public class OnScreenOffReceiver extends BroadcastReceiver {
        private void wakeUpDevice(HealthApp healthApp) {
            PowerManager.WakeLock wakeupWakeLock = healthApp.getWakeupWakeLock();
            // Releasing first brings the count to zero, so the acquire that follows is a fresh
            // acquisition that wakes the screen. The immediate release then lets the screen follow
            // its normal timeout.
            if (wakeupWakeLock.isHeld()) {
                wakeupWakeLock.release();
            }
            wakeupWakeLock.acquire();
            wakeupWakeLock.release();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // The screen is forced back on only when kiosk mode and its always-on variant are
                // both active.
                if (HealthActivity.isKioskModeActive() && HealthActivity.isKioskAlwaysOnModeActive()) {
                    Logger.str("KioskMode: OnScreenOffReceiver.onReceive(Intent.ACTION_SCREEN_OFF), waking device up...");
                    wakeUpDevice(getInstance());
                }
            }
        }

    }

}
