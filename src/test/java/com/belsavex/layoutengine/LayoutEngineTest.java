package com.belsavex.layoutengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.belsavex.app.health.HealthActivity;
import com.belsavex.app.health.NativeLog;
import com.belsavex.app.health.R;
import com.belsavex.host.HostRunner;
import com.belsavex.host.NativeAnswers;
import com.belsavex.locale.Locale;
import com.belsavex.logger.Logger;
import com.belsavex.logger.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(HostRunner.class)
public class LayoutEngineTest {
    @After
    public void reset() {
        NativeAnswers.clear();
        java.util.Locale.setDefault(java.util.Locale.US);
    }

    @Test
    public void textIsMeasuredAndRendered() {
        assertTrue(TextRenderer.lineHeight(20, false) > 0);
        long single = TextRenderer.measure("Hello\nWorld", 20, false, 1000, 1, false, true, TextRenderer.ALIGN_LEFT, false);
        long spaced = TextRenderer.measure("Hello World", 20, false, 1000, 1, false, true, TextRenderer.ALIGN_LEFT, false);
        assertEquals(spaced, single);
        long multi = TextRenderer.measure("Hello\nWorld", 20, false, 1000, 5, false, false, TextRenderer.ALIGN_LEFT, false);
        assertTrue((int) multi > (int) single);
        Bitmap mask = TextRenderer.render("Hi", 20, true, 200, 1, false, true, TextRenderer.ALIGN_CENTER, false);
        assertEquals(Bitmap.Config.ALPHA_8, mask.getConfig());
        assertEquals(0L, TextRenderer.measure("Hi", 0, false, 200, 1, false, true, TextRenderer.ALIGN_LEFT, false));
        assertNull(TextRenderer.render(null, 20, false, 200, 1, false, true, TextRenderer.ALIGN_LEFT, false));
    }

    @Test
    public void editingOverlaySendsTextBack() {
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        LayoutEngineView view = (LayoutEngineView) ((FrameLayout) activity.findViewById(R.id.context)).getChildAt(0);
        NativeLog log = NativeLog.mark();
        assertTrue(view.StartEditing(10, 20, 210, 60, "abc", 0xFF000000, 14, 0, 0, 50, 0));
        EditText edit = activity.findViewById(R.id.edittext);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.setText("abcd");
        assertEquals("health: LayoutEngineView.SetText(1, abcd, -1, false)", log.last("LayoutEngineView.SetText"));
        view.ShowHidePassword(false);
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        view.FinishEditing(false);
        assertEquals("health: LayoutEngineView.SetText(1, abcd, -1, true)", log.last("LayoutEngineView.SetText"));
        assertEquals(View.GONE, edit.getVisibility());
        // A numeric password is masked, and initial text longer than the limit is cut to it.
        assertTrue(view.StartEditing(10, 20, 210, 60, "123456", 0xFF000000, 14, LayoutEngineView.ECO_NUMBER | LayoutEngineView.ECO_SECURE, 0, 4, 0));
        assertEquals("1234", edit.getText().toString());
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        view.FinishEditing(false);

        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15, 25, 0));
        assertNotNull(log.last("LayoutEngineView.Mouse"));
    }

    @Test
    public void activityThemeOrientationAndBack() {
        NativeAnswers.set("getToolbarColor", String.valueOf(0x00336699));
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        NativeLog log = NativeLog.mark();
        LayoutEngineActivity.InitTheme(activity, 5);
        assertTrue(log.last("LayoutEngineActivity.OnThemeChanged").startsWith("health: LayoutEngineActivity.OnThemeChanged(5, "));
        activity.applyTheme();
        assertTrue(new androidx.core.view.WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                .isAppearanceLightStatusBars());
        activity.setScreenOrientation(2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.onBackPressed();
        assertNotNull(log.last("LayoutEngineActivity.OnBack"));
        activity.setFullscreen(true);
        assertTrue((activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        NativeAnswers.set("getNavigationBarColor", String.valueOf(0x00112233));
        activity.applyTheme();
        assertEquals(0xFF112233, activity.getBackgroundColor());
        NativeAnswers.set("getNavigationBarColor", null);
        assertEquals(0xFF112233, activity.getBackgroundColor());
    }

    @Test
    public void loggerAndUtils() {
        NativeLog log = NativeLog.mark();
        Logger.str("hello");
        Logger.err("broken");
        assertEquals("health: Logger.log(hello, 0)", log.lines().get(0));
        assertTrue(log.last("Logger.log").startsWith("health: Logger.log(broken, "));
        assertEquals("0A FF ", Logger.bytesToHex(new byte[]{0x0A, (byte) 0xFF}));
        assertEquals("a b c", Utils.decodeURL("a+b%20c"));
        assertThrows(IllegalArgumentException.class, () -> Utils.decodeURL("%zz"));
        assertTrue(Utils.generateRandomUUIDString().matches("[0-9a-f-]{36}"));
        assertEquals("BOND_BONDED", Utils.bondStateToString(12));
        String storage = Utils.resolveExternalStorageDir(RuntimeEnvironment.getApplication());
        assertTrue(storage, !storage.isEmpty());
        assertTrue(Utils.getDirFreeSpace(storage) >= 0);
        assertEquals(0, Utils.getDirFreeSpace(""));
        assertTrue(Utils.areLocationServicesRequired(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void localeFollowsTheUsersRegion() {
        java.util.Locale.setDefault(java.util.Locale.US);
        assertEquals(false, Locale.isTemperatureCels());
        assertEquals('.', Locale.GetDecimalSeparator());
        assertEquals("01/01/1970", Locale.FormatDateTime(0, Locale.FMDT_SHORT, Locale.FMDT_NONE, true));
        assertEquals("2024-01-01 13:00:00", Locale.ConvertToTimeZone("2024-01-01 12:00:00", "Europe/Berlin"));
        assertEquals("", Locale.ConvertToTimeZone("yesterday", "Europe/Berlin"));
        assertEquals(false, Locale.isWeightKg(RuntimeEnvironment.getApplication()));

        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        assertEquals(true, Locale.isTemperatureCels());
        assertEquals(',', Locale.GetDecimalSeparator());
    }
}
