package com.belsavex.SHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.belsavex.app.health.HealthActivity;
import com.belsavex.app.health.NativeLog;
import com.belsavex.app.health.Wait;
import com.belsavex.host.HostRunner;
import com.samsung.android.sdk.health.data.HealthDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class SHealthTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SHealthController controller(long listener) {
        PackageInfo samsungHealth = new PackageInfo();
        samsungHealth.packageName = HealthDataService.SAMSUNG_HEALTH_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(samsungHealth);
        Robolectric.buildActivity(HealthActivity.class).setup();
        SHealthController controller = SHealthController.create();
        controller.setListener(listener);
        return controller;
    }

    @Test
    public void exportedWeightIsImportedBackOnceGrantedAndDeleted() throws Exception {
        SHealthController sh = controller(51);
        NativeLog log = NativeLog.mark();
        sh.hasPermission(6, true);
        assertTrue(Wait.until(3000, () -> log.last("SHealthController.onHasPermissionResult") != null));
        assertEquals("health: SHealthController.onHasPermissionResult(51, 6, true, false)", log.last("SHealthController.onHasPermissionResult"));
        sh.requestPermission(6, true);
        sh.requestPermission(6, false);
        assertTrue(Wait.until(3000, () -> log.lines().stream().filter(l -> l.equals("health: SHealthController.onRequestPermissionResult(51, true)")).count() == 2));

        long at = (System.currentTimeMillis() / 1000 - 3600) * 1000;
        sh.exportWeightMeasurement("Acme", "Scale X", "SN1", at, 0, 72.5f, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        assertTrue(Wait.until(3000, () -> log.last("SHealthController.onExportFinished") != null));
        assertEquals("health: SHealthController.onExportFinished(51, true)", log.last("SHealthController.onExportFinished"));

        sh.importWeightMeasurements(at / 1000 - 60, at / 1000 + 60);
        assertTrue(Wait.until(3000, () -> log.last("SHealthController.onImportFinished") != null));
        assertEquals("health: SHealthController.onImportFinished(51, 6, true, )", log.last("SHealthController.onImportFinished"));
        assertEquals("the app's own exports are not imported back", null, log.last("SHealthController.onImportData"));

        weighOnAnotherApp(at + 1000, 80.25f);
        NativeLog foreign = NativeLog.mark();
        sh.importWeightMeasurements(at / 1000 - 60, at / 1000 + 60);
        assertTrue(Wait.until(3000, () -> foreign.last("SHealthController.onImportFinished") != null));
        String data = foreign.last("SHealthController.onImportData");
        assertTrue(data, data.startsWith("health: SHealthController.onImportData(51, null, null, null, 6, "));
        assertTrue(data, data.contains("591F"));

        sh.deleteMeasurement("guid-1", 6, at - 1000, at + 1000);
        assertTrue(Wait.until(3000, () -> log.last("SHealthController.onDeleteResult") != null));
        assertEquals("health: SHealthController.onDeleteResult(51, guid-1, true)", log.last("SHealthController.onDeleteResult"));
    }

    /** Another app on the phone writes a weight into Samsung Health. */
    private void weighOnAnotherApp(long at, float kg) throws Exception {
        android.content.Context scaleApp = new android.content.ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.scaleapp";
            }
        };
        com.samsung.android.sdk.health.data.HealthDataStore store = HealthDataService.getStore(scaleApp);
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, cont) -> {
            java.util.Set<com.samsung.android.sdk.health.data.permission.Permission> write = java.util.Set.of(
                    com.samsung.android.sdk.health.data.permission.Permission.of(com.samsung.android.sdk.health.data.request.DataTypes.BODY_COMPOSITION,
                            com.samsung.android.sdk.health.data.permission.AccessType.WRITE));
            store.requestPermissions(write, Robolectric.buildActivity(HealthActivity.class).get(), cont);
            com.samsung.android.sdk.health.data.data.HealthDataPoint point = com.samsung.android.sdk.health.data.data.HealthDataPoint.builder()
                    .setStartTime(java.time.Instant.ofEpochMilli(at), java.time.ZoneOffset.UTC)
                    .addFieldData(com.samsung.android.sdk.health.data.request.DataType.BodyCompositionType.WEIGHT, kg)
                    .build();
            return store.insertData(com.samsung.android.sdk.health.data.request.DataTypes.BODY_COMPOSITION.getInsertDataRequestBuilder()
                    .addData(point).build(), cont);
        });
    }

    @Test
    public void withoutSamsungHealthEveryJobReportsFailure() {
        Robolectric.buildActivity(HealthActivity.class).setup();
        SHealthController sh = SHealthController.create();
        sh.setListener(52);
        NativeLog log = NativeLog.mark();
        sh.importWeightMeasurements(0, 1000);
        assertEquals("health: SHealthController.onImportFinished(52, 6, false, Init failed)", log.last("SHealthController.onImportFinished"));
        sh.requestPermission(6, true);
        assertEquals("health: SHealthController.onRequestPermissionResult(52, false)", log.last("SHealthController.onRequestPermissionResult"));
    }
}
