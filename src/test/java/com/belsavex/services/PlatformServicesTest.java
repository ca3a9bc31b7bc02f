package com.belsavex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;

import com.belsavex.AnalyticsSender.AnalyticsSender;
import com.belsavex.FingerprintManager.FingerprintManager;
import com.belsavex.SmartLock.SmartLock;
import com.belsavex.app.health.HealthActivity;
import com.belsavex.app.health.NativeLog;
import com.belsavex.app.health.Wait;
import com.belsavex.host.HostRunner;
import com.belsavex.imagepicker.ImagePicker;
import com.belsavex.subscriptions.SubscriptionsController;
import com.canhub.cropper.CropImage;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(HostRunner.class)
public class PlatformServicesTest {

    private static void answer(HealthActivity activity, int resultCode, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
    }

    @Test
    public void galleryImageIsCroppedAndHandedOn() throws Exception {
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        ImagePicker.INSTANCE.setListener(7);
        NativeLog log = NativeLog.mark();
        ImagePicker.INSTANCE.getGalleryImage(activity, 64, 64);
        answer(activity, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked/1")));

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(crop);
        File cropped = new File(activity.getApplicationInfo().dataDir + "/Temp").listFiles()[0];
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent result = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(
                Uri.parse("content://media/picked/1"), Uri.fromFile(cropped), null, new float[8], new android.graphics.Rect(0, 0, 64, 64), 0, new android.graphics.Rect(0, 0, 64, 64), 1));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, result);
        assertTrue(log.last("ImagePicker.onFileName").contains(cropped.getPath()));
        assertNotNull(log.last("ImagePicker.onThumbnail"));
    }

    @Test
    public void cancelledGalleryPickReportsAnError() {
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        NativeLog log = NativeLog.mark();
        ImagePicker.INSTANCE.getGalleryImage(activity, 64, 64);
        answer(activity, Activity.RESULT_CANCELED, null);
        assertTrue(log.last("ImagePicker.onError").endsWith(", 1)"));
    }

    @Test
    public void biometricPromptReportsTheUsersAnswer() {
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        BiometricManager biometrics = activity.getSystemService(BiometricManager.class);
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(biometrics)).setCanAuthenticate(false);
        assertFalse(FingerprintManager.isAvailable(activity));
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(biometrics)).setCanAuthenticate(true);
        assertTrue(FingerprintManager.isAvailable(activity));

        NativeLog log = NativeLog.mark();
        FingerprintManager.start(activity, "Sign in", "Confirm it is you", "Cancel");
        assertTrue(Wait.until(3000, () -> ShadowBiometricPrompt.getCurrentPrompt() != null));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertTrue(Wait.until(3000, () -> log.last("FingerprintManager.onResult") != null));
        assertEquals("health: FingerprintManager.onResult(true, null)", log.last("FingerprintManager.onResult"));

        FingerprintManager.start(activity, "Sign in", "Confirm it is you", "Cancel");
        assertTrue(Wait.until(3000, () -> log.lines().stream().anyMatch(l -> l.contains("FingerprintManager::start() authenticate called"))));
        FingerprintManager.stop();
        NativeLog stopped = NativeLog.mark();
        assertFalse(Wait.until(1000, () -> stopped.lines().stream().anyMatch(l -> l.contains("FingerprintManager::start()"))));
    }

    @Test
    public void savedPasswordIsReadBackAndGoogleSignInWithoutProviderFails() {
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        NativeLog log = NativeLog.mark();
        SmartLock smartLock = SmartLock.create(activity);
        smartLock.setListener(3);
        smartLock.saveCredentials("ann@example.com", "secret-1");
        assertTrue(Wait.until(5000, () -> log.last("SmartLock.onSaveResult") != null));
        smartLock.readCredentials();
        assertTrue(Wait.until(5000, () -> log.last("SmartLock.onReadResult") != null));
        assertEquals("health: SmartLock.onReadResult(3, true, ann@example.com, secret-1)", log.last("SmartLock.onReadResult"));

        smartLock.startGoogleSignIn("client-id.apps.example", "nonce-1");
        assertTrue(Wait.until(5000, () -> log.last("SmartLock.onError") != null));
    }

    @Test
    public void analyticsEventsNeedJsonObjects() throws Exception {
        AnalyticsSender.sendEvent("dialog_opened", "{\"dialog_name\":\"Home\",\"count\":3}");
        assertThrows(JSONException.class, () -> AnalyticsSender.sendEvent("login", "[1]"));
    }

    @Test
    public void purchaseWithoutPlayStoreIsReportedAsAnError() {
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        NativeLog log = NativeLog.mark();
        new SubscriptionsController(activity).purchaseOneTimeProduct("premium", "account-1");
        assertTrue(Wait.until(5000, () -> log.last("SubscriptionsController.onPurchaseError") != null));
        assertTrue(log.last("SubscriptionsController.onPurchaseError").startsWith("health: SubscriptionsController.onPurchaseError(premium, "));
        assertEquals("$1.99", SubscriptionsController.formatPrice(1.99, "USD"));
    }
}
