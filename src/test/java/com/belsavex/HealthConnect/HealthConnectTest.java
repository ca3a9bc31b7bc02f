package com.belsavex.HealthConnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.health.connect.datatypes.units.Mass;

import com.belsavex.app.health.HealthActivity;
import com.belsavex.app.health.NativeLog;
import com.belsavex.app.health.Wait;
import com.belsavex.host.HostRunner;
import com.belsavex.host.ShadowHealthConnectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;

@RunWith(HostRunner.class)
public class HealthConnectTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private HealthConnectController controller(long listener) {
        Robolectric.buildActivity(HealthActivity.class).setup();
        HealthConnectController hc = HealthConnectController.create();
        hc.setListener(listener);
        return hc;
    }

    /** Robolectric's device has no Health Connect service until ShadowHealthConnectManager.install. */
    @Test
    public void withoutTheServiceConnectAndPermissionChecksReportUnavailable() {
        HealthConnectController hc = controller(31);
        NativeLog log = NativeLog.mark();
        hc.connect(true, false);
        assertTrue(Wait.until(3000, () -> log.last("HealthConnectController.onConnected") != null));
        assertEquals("health: HealthConnectController.onConnected(31, true, 2)", log.last("HealthConnectController.onConnected"));
        hc.hasPermission(6, false);
        assertTrue(Wait.until(3000, () -> log.last("HealthConnectController.onHasPermissionError") != null));
        assertEquals("health: HealthConnectController.onHasPermissionError(31, 6, false)", log.last("HealthConnectController.onHasPermissionError"));
    }

    @Test
    public void weightsAreExportedImportedAndDeleted() {
        ShadowHealthConnectManager.install(app);
        HealthConnectController hc = controller(32);
        NativeLog log = NativeLog.mark();
        hc.connect(true, false);
        assertTrue(Wait.until(3000, () -> log.last("HealthConnectController.onConnected") != null));
        assertEquals("health: HealthConnectController.onConnected(32, true, 0)", log.last("HealthConnectController.onConnected"));
        hc.hasPermission(6, true);
        assertTrue(Wait.until(3000, () -> log.last("HealthConnectController.onHasPermissionResult") != null));
        assertEquals("health: HealthConnectController.onHasPermissionResult(32, 6, true, false)", log.last("HealthConnectController.onHasPermissionResult"));
        long at = (System.currentTimeMillis() / 1000 - 3600) * 1000;
        hc.importWeightMeasurements(at / 1000 - 60, at / 1000 + 60);
        assertTrue(Wait.until(3000, () -> log.last("HealthConnectController.onImportPermissionError") != null));
        assertTrue(log.last("HealthConnectController.onImportPermissionError").startsWith("health: HealthConnectController.onImportPermissionError(32, 6, "));
        String[] weightTypes = {"WEIGHT", "BASAL_METABOLIC_RATE", "BODY_FAT", "LEAN_BODY_MASS", "BONE_MASS", "BODY_WATER_MASS"};
        for (String type : weightTypes)
            ShadowHealthConnectManager.grant(app, "android.permission.health.READ_" + type, "android.permission.health.WRITE_" + type);
        hc.hasPermission(6, true);
        assertTrue(Wait.until(3000, () -> log.last("HealthConnectController.onHasPermissionResult").endsWith("true)")));

        hc.exportWeightMeasurement("Acme", "Scale X", "rec-1", at, 0, true, 72.5, 0f, 0f, 0.0, 0.0, 0.0);
        hc.exportRemaining();
        assertTrue(Wait.until(3000, () -> log.last("HealthConnectController.onExportFinished") != null));
        assertEquals("health: HealthConnectController.onExportFinished(32, true)", log.last("HealthConnectController.onExportFinished"));

        ShadowHealthConnectManager.insertAs("com.example.scaleapp", new android.health.connect.datatypes.WeightRecord.Builder(
                new android.health.connect.datatypes.Metadata.Builder().build(), Instant.ofEpochMilli(at + 1000), Mass.fromGrams(80250)).build());
        NativeLog imported = NativeLog.mark();
        hc.importWeightMeasurements(at / 1000 - 60, at / 1000 + 60);
        assertTrue(Wait.until(3000, () -> imported.last("HealthConnectController.onImportFinished") != null));
        assertEquals("health: HealthConnectController.onImportFinished(32, 6, true, null)", imported.last("HealthConnectController.onImportFinished"));
        String data = imported.last("HealthConnectController.onImportData");
        assertTrue(data, data.startsWith("health: HealthConnectController.onImportData(32, com.example.scaleapp, "));
        assertTrue(data, data.endsWith(", 6, 591F)"));

        hc.deleteMeasurement("dev-1", 6, at - 1000, at + 1000);
        assertTrue(Wait.until(3000, () -> log.last("HealthConnectController.onDeleteResult") != null));
        assertEquals("health: HealthConnectController.onDeleteResult(32, dev-1, true)", log.last("HealthConnectController.onDeleteResult"));
    }

    @Test
    public void activityTotalsOfTheDayAreImported() {
        ShadowHealthConnectManager.install(app);
        HealthConnectController hc = controller(33);
        long now = System.currentTimeMillis() / 1000;
        for (String type : new String[]{"STEPS", "DISTANCE", "ACTIVE_CALORIES_BURNED", "FLOORS_CLIMBED"})
            ShadowHealthConnectManager.grant(app, "android.permission.health.READ_" + type);
        Instant end = Instant.now();
        ShadowHealthConnectManager.insertAs("com.example.walker", new android.health.connect.datatypes.StepsRecord.Builder(
                new android.health.connect.datatypes.Metadata.Builder().build(), end.minusMillis(1), end, 1234).build());
        NativeLog log = NativeLog.mark();
        hc.importActivityMeasurements(now, now);
        assertTrue(Wait.until(3000, () -> log.last("HealthConnectController.onImportFinished") != null));
        assertEquals("health: HealthConnectController.onImportFinished(33, 15, true, null)", log.last("HealthConnectController.onImportFinished"));
        String data = log.last("HealthConnectController.onImportData");
        assertEquals("D2040000", data.substring(data.lastIndexOf(", ") + 2 + 18, data.lastIndexOf(", ") + 2 + 26));
    }
}
