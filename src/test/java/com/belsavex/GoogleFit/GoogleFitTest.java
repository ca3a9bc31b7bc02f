package com.belsavex.GoogleFit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.belsavex.app.health.HealthActivity;
import com.belsavex.app.health.NativeLog;
import com.belsavex.app.health.Wait;
import com.belsavex.host.HostRunner;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

@RunWith(HostRunner.class)
public class GoogleFitTest {

    private static GoogleFitController controller() {
        Robolectric.buildActivity(HealthActivity.class).setup();
        GoogleFitController fit = GoogleFitController.create();
        fit.setListener(11);
        return fit;
    }

    @Test
    public void exportedWeightIsImportedBack() {
        GoogleFitController fit = controller();
        NativeLog log = NativeLog.mark();
        long at = (System.currentTimeMillis() / 1000 - 3600) * 1000;
        fit.exportWeightMeasurement("Scale X", "Acme", "SN1", at, 72.5f);
        assertTrue(Wait.until(3000, () -> log.last("GoogleFitController.onExportFinished") != null));
        assertEquals("health: GoogleFitController.onExportFinished(11, true, null)", log.last("GoogleFitController.onExportFinished"));

        fit.importWeightMeasurements(at / 1000 - 60, at / 1000 + 60);
        assertTrue(Wait.until(5000, () -> log.last("GoogleFitController.onImportFinished") != null));
        assertEquals("health: GoogleFitController.onImportFinished(11, 6, true, null)", log.last("GoogleFitController.onImportFinished"));
        String data = log.last("GoogleFitController.onImportData");
        assertTrue(data, data.startsWith("health: GoogleFitController.onImportData(11, Scale X, Acme, SN1, 6, "));
        assertEquals("521C", data.substring(data.lastIndexOf(", ") + 2 + 14, data.lastIndexOf(", ") + 2 + 18));
    }

    @Test
    public void exportedSleepSessionIsImportedBack() {
        GoogleFitController fit = controller();
        NativeLog log = NativeLog.mark();
        long from = (System.currentTimeMillis() / 1000 - 8 * 3600) * 1000;
        fit.exportSleep("night-1", "Band", "Acme", "SN2", from, new long[]{3_600_000, 7_200_000}, new int[]{1, 2}, "Night");
        assertTrue(Wait.until(3000, () -> log.last("GoogleFitController.onExportFinished") != null));
        fit.importSleepMeasurements(from / 1000 - 60, from / 1000 + 3 * 3600);
        assertTrue(Wait.until(5000, () -> log.last("GoogleFitController.onImportFinished") != null));
        assertEquals("health: GoogleFitController.onImportFinished(11, 17, true, null)", log.last("GoogleFitController.onImportFinished"));
        assertEquals(2, log.lines().stream().filter(l -> l.startsWith("health: GoogleFitController.onImportData(11, Band, Acme, SN2, 17, ")).count());
    }

    @Test
    public void exportedExerciseKeepsItsType() {
        GoogleFitController fit = controller();
        NativeLog log = NativeLog.mark();
        long from = (System.currentTimeMillis() / 1000 - 2 * 3600) * 1000;
        fit.exportExercise("Watch", "Acme", "SN3", "Slopes", 0, 5000, 3, 33, from, from + 3_600_000);
        assertTrue(Wait.until(3000, () -> log.last("GoogleFitController.onExportFinished") != null));
        fit.importExerciseMeasurements(from / 1000 - 60, from / 1000 + 2 * 3600);
        assertTrue(Wait.until(5000, () -> log.last("GoogleFitController.onImportData") != null));
        String data = log.last("GoogleFitController.onImportData");
        assertEquals("21", data.substring(data.lastIndexOf(", ") + 2 + 28, data.lastIndexOf(", ") + 2 + 30));
    }

    @Test
    public void statisticOximetryKeepsSaturationAndPulseApart() {
        GoogleFitController fit = controller();
        NativeLog log = NativeLog.mark();
        long at = (System.currentTimeMillis() / 1000 - 3600) * 1000;
        fit.exportStatisticOximetryMeasurement("Oxi", "Acme", "SN4", at, at + 60_000, 97f, 92f, 70f, 3f);
        assertTrue(Wait.until(3000, () -> log.lines().stream().filter(l -> l.startsWith("health: GoogleFitController.onExportFinished(11, true")).count() == 3));
        fit.importOxygenMeasurements(at / 1000 - 60, at / 1000 + 120);
        assertTrue(Wait.until(5000, () -> log.last("GoogleFitController.onImportFinished") != null));
        assertTrue(log.last("GoogleFitController.onImportData"), log.last("GoogleFitController.onImportData").endsWith("61)"));
        NativeLog pulse = NativeLog.mark();
        fit.importHeartRateMeasurements(at / 1000 - 60, at / 1000 + 120);
        assertTrue(Wait.until(5000, () -> pulse.last("GoogleFitController.onImportFinished") != null));
        assertTrue(pulse.last("GoogleFitController.onImportData"), pulse.last("GoogleFitController.onImportData").endsWith("46)"));
    }

    @Test
    public void activityPartsAfterTheFirstStartWhereThePreviousEnded() {
        GoogleFitController fit = controller();
        NativeLog log = NativeLog.mark();
        long from = (System.currentTimeMillis() / 60_000 - 2000) * 60_000;
        long[] ends = new long[1001];
        int[] steps = new int[1001];
        for (int i = 0; i < ends.length; i++) {
            ends[i] = (i + 1) * 60_000L;
            steps[i] = 1;
        }
        fit.exportActivity("Band", "Acme", "SN5", from, ends, steps, new long[0], new int[0]);
        assertTrue(Wait.until(3000, () -> log.lines().stream().filter(l -> l.startsWith("health: GoogleFitController.onExportFinished(")).count() == 2));
        FitnessOptions read = FitnessOptions.builder().addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ).build();
        long lastMinute = from + 1000 * 60_000L;
        DataSet last = Fitness.getHistoryClient(RuntimeEnvironment.getApplication(), GoogleSignIn.getAccountForExtension(RuntimeEnvironment.getApplication(), read))
                .readData(new DataReadRequest.Builder().read(DataType.TYPE_STEP_COUNT_DELTA)
                        .setTimeRange(lastMinute, lastMinute + 60_000L, TimeUnit.MILLISECONDS).build())
                .getResult().getDataSet(DataType.TYPE_STEP_COUNT_DELTA);
        assertEquals(1, last.getDataPoints().size());
    }

    @Test
    public void importWithEndBeforeStartFinishesEmpty() {
        GoogleFitController fit = controller();
        NativeLog log = NativeLog.mark();
        fit.importHeartRateMeasurements(2_000_000_000L, 1_000_000_000L);
        assertEquals("health: GoogleFitController.onImportFinished(11, 8, true, )", log.last("GoogleFitController.onImportFinished"));
    }

    @Test
    public void signInReportsTheConnection() throws Exception {
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        GoogleFitController fit = GoogleFitController.create();
        fit.setListener(12);
        NativeLog log = NativeLog.mark();
        fit.connect();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(399, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        assertEquals("health: GoogleFitController.onConnected(12, true)", log.last("GoogleFitController.onConnected"));

        java.lang.reflect.Method hasPermission = GoogleFitController.class.getDeclaredMethod("hasPermission", int.class, boolean.class);
        hasPermission.setAccessible(true);
        hasPermission.invoke(fit, 6, false);
        assertEquals("health: GoogleFitController.onHasPermissionResult(12, 6, false, false)", log.last("GoogleFitController.onHasPermissionResult"));

        java.lang.reflect.Method requestPermission = GoogleFitController.class.getDeclaredMethod("requestPermission", int.class, boolean.class);
        requestPermission.setAccessible(true);
        requestPermission.invoke(fit, 6, true);
        ShadowActivity.IntentForResult grant = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(398, grant.requestCode);
        shadowOf(activity).receiveResult(grant.intent, Activity.RESULT_OK, null);
        assertEquals("health: GoogleFitController.onRequestPermissionResult(12, true)", log.last("GoogleFitController.onRequestPermissionResult"));
    }
}
