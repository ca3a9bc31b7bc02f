/*
 * Main activity that links Android lifecycle, intents and system callbacks to native code loaded
 * from the "health" library. Lifecycle methods start the background HealthService with bounded
 * retries, switch NFC foreground dispatch, Bluetooth, screenshot detection and window insets on
 * and off, and handle kiosk-mode keys and focus. Incoming intents (notification actions, shared
 * files, external URIs, NFC tags) are parsed and passed to native callbacks. Permission, USB,
 * Bluetooth and location requests start here, and their results go back through native methods.
 * mResumed and the NFC request counter gate dispatch, and "Asked <permission>" flags in the
 * package-named SharedPreferences record what was requested.
 */
package com.belsavex.app.health;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belsavex.GoogleFit.GoogleFitController;
import com.belsavex.bluetooth.BtMan;
import com.belsavex.contactpicker.ContactPicker;
import com.belsavex.imagepicker.ImagePicker;
import com.belsavex.layoutengine.LayoutEngineActivity;
import com.belsavex.logger.ExceptionHandler;
import com.belsavex.logger.Logger;
import com.belsavex.logger.Utils;
import com.belsavex.network.Network;
import com.belsavex.nfc.NFCDiscovery;
import com.belsavex.nfc.NFCTransport;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.installations.FirebaseInstallations;

public class HealthActivity extends LayoutEngineActivity {
    /**
     * Key codes that dispatchKeyEvent swallows while native code reports kiosk mode active, so
     * onKeyDown never receives them then.
     */
    private final List<Integer> blockedKeys = new ArrayList<>(Arrays.asList(new Integer[]{
            KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_UP
    }));

    static {
        Log.d("health", "com.belsavex.app.health.HealthActivity.static");
        // Runs when the class initializes, so the native methods declared below are bound before
        // any instance reaches onCreate.
        System.loadLibrary("health");

    }


    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final int LOCATION_SERVICES_RESOLUTION_REQUEST = 9001;
    private static final int BLUETOOTH_TURN_ON_REQUEST = 9002;
    /**
     * Milliseconds before a failed HealthService start is retried; with 3 attempts the last one
     * begins about 2000 ms after the first.
     */
    private static final int START_SERVICES_FAILURE_DELAY = 1000;
    private static final int MAX_START_SERVICES_ATTEMPTS = 3;

    /**
     * Shared Timer whose background thread runs the service-start retry tasks.
     */
    private Timer mServicesStartDelayTimer = new Timer();
    /**
     * Reset in onStart; this counter and the started flag cap start attempts per foreground
     * session and stop retries once the service runs.
     */
    private int m_nStartServicesAttempts = 0;
    private boolean m_bHealthServiceStarted = false;
    /**
     * Not reset in onStart, so the Firebase and WorkManager setup runs at most once per activity
     * instance.
     */
    private boolean m_bPlayServicesInitialized = false;

    /**
     * Number of enableNFCScan calls not yet matched by disableNFCScan; while it is positive,
     * onResume and onPause switch foreground dispatch back on and off.
     */
    private AtomicInteger mNFCScanRequests = new AtomicInteger(0);
    /**
     * True between onResume and onPause; NFC foreground dispatch is only touched while it is set,
     * because the platform allows dispatch only for a resumed activity.
     */
    private boolean mResumed = false;

    /**
     * Created at the end of onCreate; checkUpdate and installUpdate do nothing while it is still
     * null.
     */
    private AppUpdater updater = null;

    /**
     * Posted by showToast so the Toast is built on the UI thread even when the caller runs on
     * another thread.
     */
    public class ToastShower implements Runnable {
        final String m_strText;

        public ToastShower(String strText) {
            m_strText = strText;
        }

        @Override
        public void run() {
            Toast.makeText(HealthActivity.this, m_strText, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks PackageManager about the app's package by name rather than calling the activity's own
     * permission check.
     */
    private boolean CheckPermission(String strPermission) {
        Context context = getApplicationContext();
        PackageManager pm = context.getPackageManager();
        int iHasPerm = pm.checkPermission(strPermission, context.getPackageName());
        return (iHasPerm == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * Returns true only when native code has not disabled the check, the installer is not the
     * Amazon store, and Play services reports 0; every other path returns false.
     */
    private boolean checkPlayServices() {
        if (!isDisabledGooglePlayServicesCheck() && !isInstalledFromAmazonStore()) {
            // The required version is the library's own constant, so an older Play services
            // install also yields a nonzero code.
            int i = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            if (i != 0) {
                int servicesVersion = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
                // Codes 1, 2 and 3 reach the user-resolvable log below; 9 and any other nonzero
                // code are logged as unsupported. Both branches return false.
                if (i != 1 && i != 2 && i != 3 && i != 9 || i == 9) {
                    Logger.str("HealthActivity::checkPlayServices: This device is not supported for GCM.");
                    return false;
                }
                Logger.str("HealthActivity::checkPlayServices: UserResolvableError. code = " + i);
                return false;
            }
            return true;
        }
        return false;
    }

    private boolean isInstalledFromAmazonStore() {
        final String installer = getInstallPackage();
        // A null installer name counts as not installed from Amazon.
        return installer != null && installer.equals("com.amazon.venezia");
    }

    private String getInstallPackage() {
        return getPackageManager()
                .getInstallerPackageName(getPackageName());
    }

    private static native boolean isDisabledGooglePlayServicesCheck();

    public static native boolean isKioskAlwaysOnModeActive();

    public static native boolean isKioskModeActive();


    /**
     * Acts only while a scan is requested and the activity is resumed; true means the disable was
     * posted to the UI thread, not that it has already run.
     */
    private boolean doDisableNFCScan() {
        if (mNFCScanRequests.get() <= 0) return false;
        if (!mResumed) return false;

        final NfcAdapter adapter = NfcAdapter.getDefaultAdapter(HealthActivity.this);
        if (adapter != null) {
            runOnUiThread(
                    () -> disableForegroundDispatchOf(adapter));
            return true;
        }
        return false;
    }

    /**
     * Needs an adapter that exists and is switched on and a resumed activity; otherwise it returns
     * false and leaves the request counted, so onResume can try again.
     */
    private boolean doEnableNFCScan() {
        Logger.str("HealthActivity.enableNFCScan()");
        final NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);

        if (adapter != null && mResumed && adapter.isEnabled()) {
            // From API 31 a PendingIntent needs an explicit mutability flag; mutable lets the
            // system add tag extras to the intent.
            final int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
            runOnUiThread(() -> enableForegroundDispatchOf(adapter, flags));
            return true;
        }
        return false;
    }

    public static void onFcmTokenResult(Task result) {
        fetchFcmToken(result);
    }

    private static void fetchFcmToken(Task result) {
        // getResult on a failed task would throw, so a failure is only logged and the stored token
        // stays as it was.
        if (!result.isSuccessful()) {
            Logger.str("Fetching FCM registration token failed: " + result.getException());
            return;
        }

        try {
            // Get new FCM registration token
            String token = result.getResult() != null ? (String) result.getResult() : null;
            Logger.str("FCM Registration Token: " + token);
            FcmListenerService.setFCMRegistrationID(token);
        } catch (RuntimeExecutionException bi) {
            bi.printStackTrace();
        }
    }

    /**
     * Reached once per activity from startServices. It skips all Firebase and WorkManager setup
     * when checkPlayServices fails; otherwise it starts the asynchronous token and installation-ID
     * lookups, whose results arrive later in the listeners.
     */
    private void initPlayServices() {
        //Check device for Play Services APK.
        boolean bPlayServicesAvailable = checkPlayServices();
        Logger.str("Activity.onCreate: Google Play Services available? " + bPlayServicesAvailable);
        if (!bPlayServicesAvailable) return;

        try {
            Task<String> tokenTask = FirebaseMessaging.getInstance().getToken();
            tokenTask.addOnCompleteListener(task -> fetchFcmToken(task));
            FirebaseInstallations.getInstance().getId()
                    .addOnCompleteListener(result -> {
                        if (result.isSuccessful()) {
                            Logger.str("Firebase installation ID: " + (String) result.getResult());
                        } else {
                            Logger.err("Unable to get Installation ID");
                        }
                    });
            WorkManager workManager = WorkManager.getInstance(this);
            // cancelAllWork drops every pending WorkManager job of the app, not only earlier
            // updater runs, before one fresh SecurityProviderUpdater is queued.
            workManager.cancelAllWork();
            workManager.enqueue(OneTimeWorkRequest.from(SecurityProviderUpdater.class));
        } catch (RuntimeExecutionException be) {
            be.printStackTrace();
        }
    }

    /**
     * True when an optional permission for the code is still ungranted and has no "Asked" flag.
     * requestPermission then shows the system dialog even though the required set is already held.
     */
    private boolean hasUnaskedOptionalPermissions(int requestCode) {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        for (String permission : Utils.getPermissionsList(this, requestCode)) {
            if (Utils.isPermissionOptional(this, requestCode, permission) && ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED && !prefs.getBoolean("Asked " + permission, false))
                return true;
        }
        return false;
    }

    /**
     * Reports a required permission that has its "Asked" flag set but for which the rationale
     * check returns false, meaning the system will not show its dialog again. For code 26,
     * requestPermission then opens app settings. Optional permissions are skipped.
     */
    public boolean isPermissionDenied(int requestCode) {
        String[] permissions = Utils.getPermissionsList(this, requestCode);
        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        for (String permission : permissions) {
            if (Utils.isPermissionOptional(this, requestCode, permission)) continue;

            boolean askPermission;
            // Before API 33, POST_NOTIFICATIONS has no runtime dialog, so it counts as not
            // askable, and an "Asked" flag for it makes the method return true.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)) {
                askPermission = false;
            } else if (Build.VERSION.SDK_INT >= 32) {
                askPermission = shouldShowRequestPermissionRationale(permission);
            } else if (Build.VERSION.SDK_INT == 31) {
                // On API 31 the rationale is looked up by reflection on PackageManager; any
                // reflection failure falls back to the activity's own method.
                try {
                    PackageManager pm = getApplication().getPackageManager();
                    askPermission = (Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class).invoke(pm, permission);
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                    askPermission = shouldShowRequestPermissionRationale(permission);
                }
            } else {
                askPermission = shouldShowRequestPermissionRationale(permission);
            }
            if (!askPermission && prefs.getBoolean("Asked " + permission, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles the result of request code 953983. One ClipData item or a plain data URI is
     * processed as a single file, and two or more items are zipped together.
     */
    private void processPickedFiles(Intent intent) {
        ClipData clipData = intent.getClipData();
        if (clipData != null && clipData.getItemCount() > 0) {
            if (clipData.getItemCount() == 1) {
                processSharedFile(clipData.getItemAt(0).getUri());
            } else {
                ArrayList<Uri> uris = new ArrayList<>();
                for (int i = 0; i < clipData.getItemCount(); i++)
                    uris.add(clipData.getItemAt(i).getUri());
                processSharedFiles(uris);
            }
        } else if (intent.getData() != null) {
            processSharedFile(intent.getData());
        }
    }

    /**
     * Processes shared file: copies contents into temporary file, then calls `onFileShared()`
     */
    private void processSharedFile(Uri uri) {
        Logger.str("Shared file received. uri: " + uri.toString());
        // Only the final segment's file name is kept, so directories in the URI are dropped.
        String path = uri.getLastPathSegment();
        String name = path != null ? new File(path).getName() : null;
        String tempDir = getTempDir();
        File tmpFile = new File(tempDir + name);
        // The canonical-path check rejects names such as ".." that would resolve outside the temp
        // directory.
        if (!isInsideDir(tmpFile, tempDir)) {
            Logger.str("Shared file name rejected: " + path);
            return;
        }
        // onFileShared runs only after a successful copy; a failed copy ends without a message.
        if (Network.copyUriToFile(getContentResolver(), uri, tmpFile)) {
            onFileShared(tmpFile.getPath(), name);
        }
    }

    /**
     * Canonicalizes both paths and requires the target to start with the base plus a separator.
     * Base /data/tmp gives prefix /data/tmp/, so /data/tmp/a.pdf passes while /data/tmpx/a.pdf and
     * the base itself fail. An IOException counts as outside.
     */
    private static boolean isInsideDir(File file, String dir) {
        try {
            String base = new File(dir == null ? "" : dir).getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Packs multiple files, then processes shared archive
     */
    private void processSharedFiles(ArrayList<Uri> uris) {
        Logger.str("Shared files received");
        try {
            // Each call overwrites the same files.zip in the temp directory.
            File tmpFile = new File(getTempDir() + "files.zip");
            try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(tmpFile)))) {
                for (Uri uri : uris) {
                    try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                        // Entries are named by each URI's last path segment. Two URIs ending alike
                        // make putNextEntry throw a ZipException, and a null segment throws too;
                        // both are caught below and end in a toast.
                        ZipEntry entry = new ZipEntry(uri.getLastPathSegment());
                        zos.putNextEntry(entry);
                        // A URI that opens to no stream still gets an empty entry.
                        if (inputStream != null) {
                            Network.copyStream(inputStream, zos);
                        }
                        zos.closeEntry();
                    }
                }
            }
            // Runs after try-with-resources has closed the archive, so the zip is complete before
            // native code gets its path.
            onFileShared(tmpFile.getPath(), tmpFile.getName());
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.str("processSharedFiles failed: " + ex);
            showToast("Unable to share files");
        }
    }


    private static native String getTempDir();

    private static native void onUriIntent(String strUri);

    public static native void onExternalParam(String strUri);


    private void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Share"));
    }

    public void showToast(String strText) {

        // Null or empty text is ignored.
        if (strText == null || strText.isEmpty()) return;
        runOnUiThread(new ToastShower(strText));
    }

    /**
     * startService can throw IllegalStateException when the app may not start services, for
     * example from the background. That case returns false so startServicesIfPossible can retry.
     */
    private boolean doStartHealthService() {
        Intent intentService = new Intent("com.belsavex.app.health.action.healthservice.START").setClass(this, HealthService.class);


        try {
            startService(intentService);
            return true;
        } catch (IllegalStateException ex) {
            Logger.str("startHealthService() rejected: " + ex);
            return false;
        }
    }


    /**
     * The started flag is set only after a successful start, and Play services setup follows once;
     * the background timer interval is then set to 1000 ms.
     */
    private boolean startServices() {
        Logger.str("Activity.startServices()");
        if (!doStartHealthService()) return false;
        m_bHealthServiceStarted = true;


        if (!m_bPlayServicesInitialized) {
            m_bPlayServicesInitialized = true;
            initPlayServices();
        }
        Logger.str("HealthActivity::onResume: Setting HeathService timers check period to active frequency 1 sec");
        HealthService.setMinTimerIntervalInBG(1000);
        return true;
    }

    /**
     * Each call uses one attempt. On failure a TimerTask fires after START_SERVICES_FAILURE_DELAY
     * on the timer thread and returns to the UI thread to call this again. This repeats until the
     * service starts or 3 attempts are spent.
     */
    private void startServicesIfPossible() {
        if (m_bHealthServiceStarted) return;

        if (m_nStartServicesAttempts >= MAX_START_SERVICES_ATTEMPTS) return;
        m_nStartServicesAttempts++;

        if (!startServices()) {
            mServicesStartDelayTimer.schedule(new TimerTask() {
                public static final int value = 0;

                @Override
                public void run() {
                    runOnUiThread(() -> startServicesIfPossible());
                }

            }, START_SERVICES_FAILURE_DELAY);
        }
    }

    /**
     * Starts the service without touching the started flag or the retry counter.
     */
    public void startHealthService() {
        doStartHealthService();
    }

    @Override
    public void exit() {
        // Stops HealthService, requests finish, then ends the process at once with System.exit(0).
        Logger.str("HealthActivity::exit()");
        Intent intent = new Intent("com.belsavex.app.health.action.healthservice.STOP").setClass(this, HealthService.class);
        stopService(intent);
        finish();
        System.exit(0);
    }

    @Override
    public void finish() {
        Logger.str("HealthActivity::finish()");
        super.finish();
    }

    public void showRateAppPopup() {
        // Asks the Play review API for a ReviewInfo asynchronously; handleReviewInfo launches the
        // flow once it arrives.
        Logger.str("showRateAppPopup()");
        final Context context = getApplicationContext() != null ? getApplicationContext() : this;
        ReviewManager reviewManager = ReviewManagerFactory.create(context);
        Task reviewTask = reviewManager.requestReviewFlow();
        reviewTask.addOnCompleteListener(result -> handleReviewInfo(reviewManager, result));
    }

    public static void onReviewInfoResult(HealthActivity activity, ReviewManager reviewManager, Task result) {
        activity.handleReviewInfo(reviewManager, result);
    }

    /**
     * On success it launches the review flow on this activity and only logs when the flow ends. On
     * failure the error code is read by casting to ReviewException, and a null or differently
     * typed exception lands in the catch.
     */
    private void handleReviewInfo(ReviewManager reviewManager, Task result) {
        if (result.isSuccessful()) {
            ReviewInfo reviewInfo = (ReviewInfo) result.getResult();
            reviewManager.launchReviewFlow(this, reviewInfo)
                    .addOnCompleteListener(result_flow -> logRatePopupFinished(result_flow));
        } else {
            try {
                int reviewErrorCode = ((ReviewException) result.getException()).getErrorCode();

                Logger.str("showRateAppPopup error code " + reviewErrorCode);

            } catch (Exception ex) {
                Logger.str("showRateAppPopup null exception");
            }
        }
    }

    public static void onRatePopupFinished(Task result) {
        logRatePopupFinished(result);
    }

    private static void logRatePopupFinished(Task result_flow) {
        Logger.str("showRateAppPopup finished");
    }

    private static native void onFileShared(String strPath, String strName);

    private static native boolean onVolumeKey(boolean bUp);

    private static native void onNotificationAction(int nActionId, String strPayload);

    private static native long GetNativeCallback();

    private static native boolean onPermissionResult(boolean bGranted);

    private static native boolean onBluetoothRequestResult(boolean bGranted);

    private static native boolean onLocationServicesResult(boolean bGranted);

    private static native boolean onUsbPermissionResult(boolean bGranted);

    private static native void onScreenshotTaken();

    private static native void registerHealthConnectContracts(FragmentActivity activity);

    /**
     * This action is shared by the USB PendingIntent and the receiver's filter, so UsbManager's
     * reply reaches mUsbReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.belsavex.app.health.USB_PERMISSION";
    private PendingIntent mUsbPermissionIntent;
    private Activity.ScreenCaptureCallback mScreenCaptureCallback;

    /**
     * Registered in onCreate and unregistered in onDestroy. Forwards EXTRA_PERMISSION_GRANTED,
     * which defaults to false, to native code through notifyUsbPermission.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.str("HealthActivity.mUsbReceiver(" + action + ")");

            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        Logger.str("permission granted for device " + device);
                        notifyUsbPermission(true);
                    } else {
                        Logger.str("permission denied for device " + device);
                        notifyUsbPermission(false);
                    }
                }
            }
        }
    };

    /**
     * Builds a fresh broadcast PendingIntent limited to this package and mutable, so UsbManager
     * can add the device and grant extras. Always returns true; the actual answer arrives in
     * mUsbReceiver.
     */
    public boolean requestUsbPermission(UsbManager manager, UsbDevice device) {
        mUsbPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION).setPackage(getPackageName()), PendingIntent.FLAG_MUTABLE);
        manager.requestPermission(device, mUsbPermissionIntent);
        return true;
    }

    /**
     * Returns true when a dialog or settings screen was started, or when everything is already
     * held; in that case native code gets onPermissionResult(true) at once. Returns false when the
     * code cannot be served.
     */
    public boolean requestPermission(int requestCode) {
        Logger.str("requestPermission");
        if (HealthApp.getInstance().hasPermission(requestCode) && !hasUnaskedOptionalPermissions(requestCode)) {
            onPermissionResult(true);
            return true;
        }

        // Code 25 opens the exact-alarm settings page instead of a dialog; below Android 12 (S)
        // the method returns false.
        if (requestCode == 25) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                return false;
            }
            startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.fromParts("package", getPackageName(), null)));
            return true;
        }

        // For code 26, a required permission the system will no longer ask about sends the user to
        // the app details settings instead.
        if (requestCode == 26 && isPermissionDenied(requestCode)) {
            openAppPermissions();
            return true;
        }

        String[] permissions = Utils.getPermissionsList(this, requestCode);

        try {
            // Every permission for the code must be declared in the manifest, because undeclared
            // ones cannot be granted; if any is missing, false is returned without asking.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (!Arrays.asList(packageInfo.requestedPermissions).containsAll(Arrays.asList(permissions))) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        Logger.str("requesting following permissions: " + Arrays.toString(permissions) + " for code " + requestCode);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
        // The "Asked" flags are written right after the request, whatever the user answers;
        // isPermissionDenied and hasUnaskedOptionalPermissions read them later.
        SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
        for (String permission : permissions) {
            editor.putBoolean("Asked " + permission, true);
        }
        editor.apply();
        return true;
    }

    public void openAppPermissions() {
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
    }

    public void requestBluetoothTurnOn() {
        // The result returns in onActivityResult under BLUETOOTH_TURN_ON_REQUEST.
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), BLUETOOTH_TURN_ON_REQUEST);
    }

    /**
     * Opens the location settings screen.
     *
     * @return false if no location settings activity is available
     */
    public boolean requestLocationServices() {
        Logger.str("requestLocationServices");
        try {
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_SERVICES_RESOLUTION_REQUEST);
            return true;
        } catch (ActivityNotFoundException ex) {
            Logger.str("requestLocationServices: no location settings activity");
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("health", "com.belsavex.app.health.HealthActivity.onCreate");
        // The theme must be set before super.onCreate builds the window. The launch intent is
        // handled below, and later intents arrive through onNewIntent.
        setTheme(R.style.MainTheme);
        super.onCreate(savedInstanceState);
        // When the application object is not a HealthApp, restoreHealthApp is called and the user
        // is told that the app is restoring.
        if (!(getApplication() instanceof HealthApp)) {
            Log.d("health", "HealthActivity.onCreate: !(getApplication() instanceof HealthApp)");
            HealthApp.restoreHealthApp(getApplication());
            Toast.makeText(this, "Application was recently restored from backup. Restoring...", Toast.LENGTH_LONG).show();
        }

        Network.m_activityToOpen = this.getClass();
        setContentView(R.layout.main_screen);
        m_nNativePtr = HealthActivity.GetNativeCallback();
        ContactPicker.init(this);
        ImagePicker.INSTANCE.init(this);


        ExceptionHandler.installHandler(this);

        HealthApp.clearPendingGCMNotification();
        if (isKioskModeActive()) onKioskModeChanged(true, isKioskAlwaysOnModeActive());
        mUsbPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION).setPackage(getPackageName()), PendingIntent.FLAG_MUTABLE);
        // RECEIVER_NOT_EXPORTED keeps other apps from sending this action; the USB reply still
        // arrives because the PendingIntent belongs to this package.
        ContextCompat.registerReceiver(this, mUsbReceiver, new IntentFilter(ACTION_USB_PERMISSION), ContextCompat.RECEIVER_NOT_EXPORTED);
        handleIntent(getIntent());
        registerHealthConnectContracts(this);

        updater = new AppUpdater(this);
    }

    @Override
    public void onDestroy() {
        Logger.str("HealthActivity::onDestroy()");
        if (mUsbPermissionIntent != null) {
            mUsbPermissionIntent = null;
        }
        // Pairs with the registration in onCreate.
        unregisterReceiver(mUsbReceiver);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.str("HealthActivity.onResume()");
        // mResumed must be set before doEnableNFCScan, which refuses to run without it. The
        // service start is retried here too, but it returns at once when the service runs or the
        // attempts are used up.
        mResumed = true;

        startServicesIfPossible();

        if (mNFCScanRequests.get() > 0) doEnableNFCScan();

        // Screen-capture callbacks exist from Android 14 and need DETECT_SCREEN_CAPTURE. Without
        // that permission nothing is registered, and unregisterScreenshotDetection finds null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && CheckPermission(Manifest.permission.DETECT_SCREEN_CAPTURE)) {
            registerScreenshotDetection();
        }
    }

    private void registerScreenshotDetection() {
        // Runs on the main executor and forwards each capture to native onScreenshotTaken.
        mScreenCaptureCallback = () -> notifyScreenshotTaken();
        registerScreenCaptureCallback(getMainExecutor(), mScreenCaptureCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.str("HealthActivity::onPause()");

        // Disabling must happen before mResumed is cleared, because doDisableNFCScan does nothing
        // for an activity that is not resumed.
        if (mNFCScanRequests.get() > 0) doDisableNFCScan();
        mResumed = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            unregisterScreenshotDetection();
        }
    }

    private void unregisterScreenshotDetection() {
        if (mScreenCaptureCallback != null) {
            unregisterScreenCaptureCallback(mScreenCaptureCallback);
            mScreenCaptureCallback = null;
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        // SINGLE_TOP dispatch intents arrive here. General handling runs first; then tag intents
        // go to both NFC handlers, and any NDEF records are only logged.
        Logger.str("HealthActivity::onNewIntent " + intent.getAction());
        super.onNewIntent(intent);
        handleIntent(intent);

        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction()) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            Tag nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            NFCDiscovery.onNFCTagReceived(nfcTag);
            NFCTransport.onNFCTagReceived(nfcTag);

            Parcelable[] rawMessages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMessages != null) {
                for (Parcelable rawMessage : rawMessages) {
                    if (rawMessage instanceof NdefMessage) {
                        NdefMessage msg = (NdefMessage) rawMessage;
                        for (NdefRecord record : msg.getRecords()) {
                            Logger.str("Message: " + record.toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Any data URI is handed to native onExternalParam first. The action then picks one branch:
     * notification buttons, tapped remote notifications, a shared PDF, several shared files, or a
     * viewed JSON file.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) return;

        String strUri = intent.getDataString();
        if (strUri != null) {
            Logger.str("HealthActivity::onExternalParam " + strUri);
            onExternalParam(strUri);
        }

        Logger.str("HealthActivity::handleIntent " + intent.getAction() + " type=" + intent.getType());
        if ("com.belsavex.health.extra.healthservice.NOTIFACTION_ACTION".equals(intent.getAction())) {
            int nActionId = intent.getIntExtra("com.belsavex.health.extra.healthservice.ACTION_ID", 0);
            String strNotificationJson = intent.getStringExtra("com.belsavex.health.extra.healthservice.NOTIFICATION_JSON");
            int nNotificationID = intent.getIntExtra("com.belsavex.health.extra.healthservice.NOTIFICATION_ID", -1);
            // -1 is the default when the extra is missing, so only a real notification ID removes
            // the tray entry.
            if (nNotificationID >= 0) {
                Network.removeTrayNotification(this, nNotificationID);
            }
            onNotificationAction(nActionId, strNotificationJson);
        } else if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.getExtras() != null && intent.getExtras().containsKey("tag")) {
            if (FcmListenerService.onRemoteNotificationClicked(intent.getExtras())) {
                String medicalRecord = intent.getStringExtra("medical_record");
                onNotificationAction(4, medicalRecord);
            }
        } else if (Intent.ACTION_SEND.equals(intent.getAction()) && "application/pdf".equals(intent.getType())) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                processSharedFile(uri);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (uris != null && !uris.isEmpty()) {
                // One URI is copied on its own; two or more are zipped into files.zip first.
                if (uris.size() == 1) {
                    processSharedFile(uris.get(0));
                } else {
                    processSharedFiles(uris);
                }
            }
        } else if (Intent.ACTION_VIEW.equals(intent.getAction()) && "application/json".equals(intent.getType())) {
            Uri uri = intent.getData();
            Logger.str("HealthActivity::handleIntent extra:" + uri);
            if (uri != null) {
                processSharedFile(uri);
            }
        }
    }

    public boolean enableNFCScan() {
        // The request is counted before trying, so an enable that fails because the activity is
        // not resumed or NFC is off is retried in onResume.
        mNFCScanRequests.incrementAndGet();
        return doEnableNFCScan();
    }

    public boolean disableNFCScan() {
        Logger.str("HealthActivity.disableNFCScan()");
        // Disabling runs before the decrement so the last request still passes the count check:
        // with one request the count reads 1, dispatch is switched off, then it drops to 0.
        boolean bRet = doDisableNFCScan();
        mNFCScanRequests.decrementAndGet();
        return bRet;
    }

    public void setKeepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In kiosk mode, volume keys are consumed here, before onKeyDown and native onVolumeKey
        // receive them.
        if (isKioskModeActive() && blockedKeys.contains(event.getKeyCode())) {
            Logger.str("KioskMode: blocked forbidden key event (" + event.getKeyCode() + ")");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /*!
     * Activity.onKeyDown is processing android system buttons (volume, back button etc)
     * To process this buttons in rendering layer, this buttons needs to be consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Native onVolumeKey gets true for volume up. The event is consumed only when it returns
        // true; otherwise the system changes the volume.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && onVolumeKey(KeyEvent.KEYCODE_VOLUME_UP == keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void notifyScreenshotTaken() {
        onScreenshotTaken();
    }

    public static void disableNfcDispatch(HealthActivity activity, NfcAdapter adapter) {
        activity.disableForegroundDispatchOf(adapter);
    }

    private void disableForegroundDispatchOf(NfcAdapter adapter) {
        adapter.disableForegroundDispatch(this);
    }

    public static void enableNfcDispatch(HealthActivity activity, NfcAdapter adapter, int flags) {
        activity.enableForegroundDispatchOf(adapter, flags);
    }


    private void enableForegroundDispatchOf(NfcAdapter adapter, int flags) {
        // SINGLE_TOP makes tag intents reuse this activity through onNewIntent. Null filters and
        // tech lists make the adapter deliver every tag as ACTION_TAG_DISCOVERED.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), flags);
        adapter.enableForegroundDispatch(this, pendingIntent, null, null);
    }

    public void checkUpdate(int downloadMode) {
        if (updater != null) {
            updater.checkUpdate(downloadMode);
        }
    }

    public void installUpdate() {
        if (updater != null) {
            updater.install();
        }
    }

    @Override
    public boolean isPauseTimersOnDeactivate() {
        // Timers pause when the activity deactivates unless BtMan reports ongoing Bluetooth
        // activity.
        if (!BtMan.isAnyActivity())
            return true;

        return false;
    }

    public static void tryStartServices(HealthActivity activity) {
        activity.startServicesIfPossible();
    }

    public static void notifyUsbPermission(boolean granted) {
        onUsbPermissionResult(granted);
    }

    private boolean launchApp(String packageName) {
        // Returns false when the package has no launcher intent or no activity can start it.
        Intent launchIntentForPackage = this.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage == null) return false;
        try {
            this.startActivity(launchIntentForPackage);
            return true;
        } catch (ActivityNotFoundException ex) {
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.str("HealthActivity.onStart()");
        // Each start rebuilds the HealthView, resumes BtMan and resets the start counters, so
        // every return to the foreground gets up to 3 fresh attempts to start HealthService.
        setView(R.id.context, new HealthView(this));
        BtMan.resume();

        m_nStartServicesAttempts = 0;
        m_bHealthServiceStarted = false;
        startServicesIfPossible();
        HealthApp.clearPendingGCMNotification();

        // From Android 15, apps draw edge to edge, so insets are applied by hand from a listener.
        // When the window reports no system bar insets yet, ApplyInsetsTask retries after 500 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) { // Android 15+
            View root = findViewById(R.id.context);
            ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> applyInsetsFromWindow(v, insets));
            var rect = getWindowManager().getCurrentWindowMetrics().getWindowInsets().getInsets(WindowInsets.Type.systemBars());
            if (rect == Insets.NONE) {
                Timer timer = new Timer();
                timer.schedule(new ApplyInsetsTask(this, root), 500);
            }
        }
    }

    /**
     * Skips the update when there are neither system bars nor a keyboard; bars of NONE with a
     * keyboard height of 300 still update. Bar insets and the keyboard height go to updateInsets
     * for the content view, and the insets are returned unconsumed so child views still see them.
     */
    private WindowInsetsCompat applyInsetsFromWindow(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets in = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).toPlatformInsets();
        int kbBottom = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        if (in == Insets.NONE && kbBottom == 0) {
            return windowInsetsCompat;
        }

        updateInsets(R.id.context, in, kbBottom);
        return windowInsetsCompat;
    }

    public static WindowInsetsCompat applyWindowInsets(HealthActivity activity, View view,
                                               WindowInsetsCompat windowInsetsCompat) {
        return activity.applyInsetsFromWindow(view, windowInsetsCompat);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.str("HealthActivity::onStop()");

        // BtMan is suspended here and resumed in onStart. The HealthService interval is set to the
        // same 1000 ms used by startServices.
        BtMan.suspend();
        Logger.str("HealthActivity::onStop: Setting HeathService timers check period to suspended frequency 1 sec");
        HealthService.setMinTimerIntervalInBG(1000);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus is lost in kiosk mode, for example to the notification shade,
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast to close that system UI.
        if (isKioskModeActive() && !hasFocus) {
            Logger.str("KioskMode: found lost focus, sending Intent.ACTION_CLOSE_SYSTEM_DIALOGS");
            Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(closeDialog);
        }
    }

    /**
     * @param kioskModeEnable Current Kiosk Mode state
     */
    public void onKioskModeChanged(boolean kioskModeEnable, boolean bAlwaysOn) {
        // Always-on kiosk adds four wake and lock-screen flags. Plain kiosk adds none and only
        // logs, and leaving kiosk clears the same four flags.
        if (kioskModeEnable) {
            if (bAlwaysOn) {
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                Logger.str("KioskMode: keep screen on");
            } else {
                Logger.str("KioskMode: get on notification");
            }
        } else {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            Logger.str("KioskMode: no longer keep screen on");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as after a cancelled request, counts as denied. Otherwise every
        // entry must be granted or optional: granted plus denied-optional gives true, and any
        // denied required permission gives false.
        boolean result = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            result = result && (grantResults[i] == PackageManager.PERMISSION_GRANTED || Utils.isPermissionOptional(this, requestCode, permissions[i]));
        }
        // The Bluetooth code and any code with a known permission list report the combined result
        // to native code; unknown codes go to the superclass.
        if (requestCode == Utils.REQUEST_BLUETOOTH_PERMISSIONS) {
            Logger.str("onRequestPermissionsResult REQUEST_BLUETOOTH_PERMISSIONS: " + (result ? "granted" : "rejected"));
            onPermissionResult(result);
        } else {
            String[] permissionsList = Utils.getPermissionsList(this, requestCode);
            if (permissionsList.length > 0) {
                Logger.str("onRequestPermissionsResult " + java.util.Arrays.toString(permissionsList) + ": " + (result ? "granted" : "rejected"));
                onPermissionResult(result);
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.str("HealthActivity::onActivityResult() requestCode = " + requestCode + " resultCode = " + resultCode);

        // Forward the activity result to the ContactPicker
        ContactPicker.onActivityResult(requestCode, resultCode, data);
        // Forward the activity result to the GoogleFitController
        GoogleFitController.onActivityResult(requestCode, resultCode, data);
        Network.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LOCATION_SERVICES_RESOLUTION_REQUEST) {
            Logger.str("HealthActivity::OnActivityResult() for LOCATION_SERVICES_RESOLUTION_REQUEST with result code " + resultCode);
            // The settings screen's result code is ignored; the current location services state is
            // read instead.
            onLocationServicesResult(HealthApp.getInstance().areLocationServicesEnabled());
        } else if (requestCode == BLUETOOTH_TURN_ON_REQUEST) {
            onBluetoothRequestResult((resultCode == RESULT_OK));
        } else if (requestCode == 953983 && resultCode == RESULT_OK && data != null) {
            processPickedFiles(data);
        }
    }
}
