package com.belsavex.app.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.belsavex.host.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(HostRunner.class)
public class StartTest {
    @Test
    public void appStartsMainScreenAndService() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HealthApp);
        String dm = app.getResources().getDisplayMetrics().widthPixels + ", " + app.getResources().getDisplayMetrics().heightPixels;
        String initApp = NativeLog.lastEver("HealthApp.initApp");
        assertNotNull(initApp);
        assertTrue(initApp, initApp.contains(dm + ", " + app.getApplicationInfo().publicSourceDir + ", " + app.getApplicationInfo().dataDir + ", "));

        NativeLog log = NativeLog.mark();
        try (ActivityController<HealthActivity> controller = Robolectric.buildActivity(HealthActivity.class).setup()) {
            HealthActivity activity = controller.get();
            assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
            FrameLayout context = activity.findViewById(R.id.context);
            assertTrue(context.getChildAt(0) instanceof HealthView);
            assertNotNull(log.last("LayoutEngineActivity.OnActivated"));

            Intent service = shadowOf(app).getNextStartedService();
            while (!HealthService.class.getName().equals(service.getComponent().getClassName()))
                service = shadowOf(app).getNextStartedService();
            assertEquals(HealthService.class.getName(), service.getComponent().getClassName());
            assertEquals(HealthService.ACTION_START, service.getAction());
            Robolectric.buildService(HealthService.class, service).create().startCommand(0, 1);
            assertNotNull(log.last("HealthService.initHealthService"));
        }
    }
}
