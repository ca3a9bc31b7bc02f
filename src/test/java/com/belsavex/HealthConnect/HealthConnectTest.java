package com.belsavex.HealthConnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belsavex.app.health.HealthActivity;
import com.belsavex.app.health.NativeLog;
import com.belsavex.app.health.Wait;
import com.belsavex.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Robolectric's device has no Health Connect service: the controller takes its "unavailable" branches. */
@RunWith(HostRunner.class)
public class HealthConnectTest {
    @Test
    public void withoutTheServiceConnectAndPermissionChecksReportUnavailable() {
        Robolectric.buildActivity(HealthActivity.class).setup();
        HealthConnectController hc = HealthConnectController.create();
        hc.setListener(31);
        NativeLog log = NativeLog.mark();
        hc.connect(true, false);
        assertTrue(Wait.until(3000, () -> log.last("HealthConnectController.onConnected") != null));
        assertEquals("health: HealthConnectController.onConnected(31, true, 2)", log.last("HealthConnectController.onConnected"));
        hc.hasPermission(6, false);
        assertTrue(Wait.until(3000, () -> log.last("HealthConnectController.onHasPermissionError") != null));
        assertEquals("health: HealthConnectController.onHasPermissionError(31, 6, false)", log.last("HealthConnectController.onHasPermissionError"));
    }
}
