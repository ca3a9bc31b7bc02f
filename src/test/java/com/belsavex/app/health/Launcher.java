package com.belsavex.app.health;

import com.belsavex.host.HostRunner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would (README): Robolectric creates HealthApp from the manifest, brings
 * HealthActivity to resumed, and runs the HealthService start it asks for. The output shows each
 * call that reached the native stand-in.
 */
@RunWith(HostRunner.class)
public class Launcher {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(HealthActivity.class).setup();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (HealthService.class.getName().equals(intent.getComponent().getClassName()))
                Robolectric.buildService(HealthService.class, intent).create().startCommand(0, 1);
        }
    }
}
