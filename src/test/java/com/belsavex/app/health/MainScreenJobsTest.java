package com.belsavex.app.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.belsavex.contactpicker.ContactPicker;
import com.belsavex.host.HostRunner;
import com.belsavex.host.NativeAnswers;
import com.belsavex.network.Network;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(HostRunner.class)
public class MainScreenJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetAnswers() {
        NativeAnswers.clear();
    }

    private ActivityController<HealthActivity> start(Intent intent) {
        return Robolectric.buildActivity(HealthActivity.class, intent).setup();
    }

    @Test
    public void intentsReachTheNativeSide() {
        NativeLog log = NativeLog.mark();
        HealthActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("health://open?record=5"))).get();
        assertEquals("health: HealthActivity.onExternalParam(health://open?record=5)", log.last("HealthActivity.onExternalParam"));

        activity.handleIntent(new Intent(Network.NOTIFICATION_ACTION)
                .putExtra(Network.EXTRA_NOTIFICATION_ACTION_ID, 3).putExtra(Network.EXTRA_NOTIFICATION_ACTION_DATA, "{\"a\":1}"));
        assertEquals("health: HealthActivity.onNotificationAction(3, {\"a\":1})", log.last("HealthActivity.onNotificationAction"));

        activity.handleIntent(new Intent(Intent.ACTION_MAIN).putExtra("tag", "push").putExtra("medical_record", "rec-9"));
        assertEquals("health: HealthActivity.onNotificationAction(4, rec-9)", log.last("HealthActivity.onNotificationAction"));

        byte[] tagId = {1, 2, 3};
        Tag tag = Tag.createMockTag(tagId, new int[]{1}, new Bundle[]{new Bundle()}, 0);
        activity.onNewIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        assertTrue(log.last("NFCDiscovery.onDeviceFound").endsWith(", 010203)"));
        assertTrue(log.last("NFCTransport.onRead").startsWith("health: NFCTransport.onRead(010203, "));
    }

    @Test
    public void sharedFilesAreCopiedIntoTheTempFolder() throws Exception {
        HealthActivity activity = start(new Intent()).get();
        Uri pdf = Uri.parse("content://docs/report.pdf");
        shadowOf(app.getContentResolver()).registerInputStream(pdf, new ByteArrayInputStream("%PDF".getBytes(StandardCharsets.UTF_8)));
        NativeLog log = NativeLog.mark();
        activity.handleIntent(new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, pdf));
        File copy = new File(app.getApplicationInfo().dataDir + "/Temp/report.pdf");
        assertEquals("health: HealthActivity.onFileShared(" + copy.getPath() + ", report.pdf)", log.last("HealthActivity.onFileShared"));
        assertEquals("%PDF", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

        Uri json = Uri.parse("content://docs/export.json");
        shadowOf(app.getContentResolver()).registerInputStream(json, new ByteArrayInputStream("{}".getBytes(StandardCharsets.UTF_8)));
        activity.handleIntent(new Intent(Intent.ACTION_VIEW).setDataAndType(json, "application/json"));
        assertTrue(log.last("HealthActivity.onFileShared").endsWith(", export.json)"));

        NativeLog none = NativeLog.mark();
        activity.handleIntent(new Intent(Intent.ACTION_SEND).setType("application/pdf"));
        assertNull(none.last("HealthActivity.onFileShared"));
    }

    @Test
    public void requestsReportTheirResults() {
        HealthActivity activity = start(new Intent()).get();
        NativeLog log = NativeLog.mark();
        activity.requestPermission(10);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.BLUETOOTH_SCAN));
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        activity.onRequestPermissionsResult(10, asked, granted);
        assertEquals("health: HealthActivity.onPermissionResult(true)", log.last("HealthActivity.onPermissionResult"));
        activity.onRequestPermissionsResult(10, new String[0], new int[0]);
        assertEquals("health: HealthActivity.onPermissionResult(false)", log.last("HealthActivity.onPermissionResult"));

        activity.requestBluetoothTurnOn();
        ShadowActivity.IntentForResult enable = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        shadowOf(activity).receiveResult(enable.intent, Activity.RESULT_OK, null);
        assertEquals("health: HealthActivity.onBluetoothRequestResult(true)", log.last("HealthActivity.onBluetoothRequestResult"));

        assertTrue(activity.requestLocationServices());
        ShadowActivity.IntentForResult location = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(location.intent, Activity.RESULT_OK, null);
        assertNotNull(log.last("HealthActivity.onLocationServicesResult"));

        activity.sendBroadcast(new Intent("com.belsavex.app.health.USB_PERMISSION").setPackage(activity.getPackageName())
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("health: HealthActivity.onUsbPermissionResult(true)", log.last("HealthActivity.onUsbPermissionResult"));

        ContactPicker.pickContact();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("health: ContactPicker.onContactPicked(null, null)", log.last("ContactPicker.onContactPicked"));
    }

    @Test
    public void nfcScanUsesForegroundDispatchWhileResumed() {
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        ActivityController<HealthActivity> controller = start(new Intent());
        HealthActivity activity = controller.get();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        shadowOf(adapter).setEnabled(true);
        assertTrue(activity.enableNFCScan());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity, shadowOf(adapter).getEnabledActivity());
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity, shadowOf(adapter).getDisabledActivity());
        controller.resume();
        assertTrue(activity.disableNFCScan());
        assertEquals(false, activity.disableNFCScan());
    }

    @Test
    public void screenControlsAndKioskMode() {
        NativeAnswers.set("isKioskModeActive", "true");
        NativeAnswers.set("isKioskAlwaysOnModeActive", "true");
        HealthActivity activity = start(new Intent()).get();
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        PowerManager.WakeLock wakeup = ShadowPowerManager.getLatestWakeLock();
        assertEquals("wakeup", shadowOf(wakeup).getTag());

        activity.onKioskModeChanged(false, false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.setKeepScreenOn();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        activity.showToast("Saved");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        NativeAnswers.set("isKioskModeActive", "false");
        NativeLog log = NativeLog.mark();
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("health: HealthActivity.onVolumeKey(true)", log.last("HealthActivity.onVolumeKey"));
    }

    @Test
    public void playServicesReviewAndUpdateWithoutPlayStore() {
        NativeLog log = NativeLog.mark();
        HealthActivity activity = start(new Intent()).get();
        assertTrue(log.lines().contains("health: Logger.log(Activity.onCreate: Google Play Services available? false, 0)"));
        activity.showRateAppPopup();
        assertTrue(Wait.until(3000, () -> log.lines().stream().anyMatch(l -> l.contains("showRateAppPopup error code") || l.contains("showRateAppPopup null exception"))));
        activity.checkUpdate(0);
        assertTrue(Wait.until(3000, () -> log.lines().stream().anyMatch(l -> l.contains("AppUpdater.checkUpdate failed"))));
    }

    @Test
    public void platformCallsOfTheApplication() throws Exception {
        HealthApp app = HealthApp.getInstance();
        assertEquals("1.0.1", app.GetBuildVersion());
        assertTrue(new org.json.JSONObject(app.GetPlatformInfoJSON()).has("abis"));
        assertEquals(35, app.GetPlatformVersionNumber());
        assertTrue(app.GetPlatformImei().startsWith("{\"IMEI\":"));
        // From Android Q on, per-slot device ids are refused to the app.
        shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setReadPhoneStatePermission(false);
        assertEquals("{\"IMEI\":{}}", app.GetPlatformImei());
        assertEquals(false, app.hasPermission(25));
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertTrue(app.hasPermission(25));

        app.acquireCPUWakeLock();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        app.releaseCPUWakeLock();
        assertEquals(false, ShadowPowerManager.getLatestWakeLock().isHeld());

        HealthApp.clearPendingGCMNotification();
        HealthApp.addPendingGCMNotification("{\"n\":1}");
        assertEquals(java.util.List.of("{\"n\":1}"), HealthApp.getPendingGCMNotifications());
        HealthApp.restoreHealthApp(app);
        assertEquals(app, HealthApp.getInstance());
    }
}
