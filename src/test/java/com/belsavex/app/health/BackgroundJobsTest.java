package com.belsavex.app.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import android.speech.tts.TextToSpeech;

import com.belsavex.TextToSpeech.TextToSpeechService;
import com.belsavex.host.HostRunner;
import com.belsavex.network.Network;
import com.belsavex.host.NativeAnswers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(HostRunner.class)
public class BackgroundJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetAnswers() {
        NativeAnswers.clear();
    }

    @Test
    public void serviceGoesForegroundAndAnswersItsActions() {
        NativeAnswers.set("areBackgroundOperationsEnabled", "true");
        NativeLog log = NativeLog.mark();
        ServiceController<HealthService> controller = Robolectric.buildService(HealthService.class,
                new Intent(HealthService.ACTION_START)).create().startCommand(0, 1);
        HealthService service = controller.get();
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertEquals("Health", foreground.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(log.last("Utils.postForegroundServiceCheck"));
        assertEquals(1, service.GetServiceState());

        service.AddForegroundActivity("{\"id\":7,\"title\":\"Measuring\",\"text\":\"Pulse\"}");
        assertEquals(2, service.GetServiceState());
        assertEquals("Measuring", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));

        controller.withIntent(new Intent("com.belsavex.app.health.UNKNOWN")).startCommand(0, 2);
        controller.destroy();
        assertNotNull(log.last("HealthService.stopHealthService"));
    }

    @Test
    public void kioskWatchdogBringsTheAppBackFromTheBackground() {
        NativeAnswers.set("isKioskModeActive", "true");
        android.app.ActivityManager.RunningAppProcessInfo other = new android.app.ActivityManager.RunningAppProcessInfo();
        other.processName = "com.example.launcher";
        other.pkgList = new String[]{"com.example.launcher"};
        other.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(app.getSystemService(android.app.ActivityManager.class)).setProcesses(java.util.List.of(other));
        ServiceController<HealthService> controller = Robolectric.buildService(HealthService.class,
                new Intent(HealthService.ACTION_START)).create().startCommand(0, 1);
        Intent[] restored = new Intent[1];
        assertTrue(Wait.until(3000, () -> (restored[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(HealthActivity.class.getName(), restored[0].getComponent().getClassName());
        controller.withIntent(new Intent(HealthService.ACTION_STOP)).startCommand(0, 2);
    }

    @Test
    public void postedAlarmReachesTheService() {
        HealthService.postAlarm(System.currentTimeMillis() + 60_000);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(HealthService.ACTION_ALARM, fired.getAction());

        NativeLog log = NativeLog.mark();
        Robolectric.buildService(HealthService.class, fired).create().startCommand(0, 1);
        assertNotNull(log.last("HealthService.initHealthService"));
        assertNull(log.last("HealthService.setMinTimerIntervalInBG"));
    }

    @Test
    public void stepCounterReadingsReachTheNativeSide() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(stepCounter);
        HealthService service = Robolectric.buildService(HealthService.class).create().get();
        NativeLog log = NativeLog.mark();

        service.RegisterSensor("AndroidStepCounter", false);
        assertFalse(WorkManager.getInstance(app).getWorkInfosByTag("step counter").get().isEmpty());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(stepCounter).setValues(new float[]{42}).setTimestamp(5_000_000_000L).build());
        assertTrue(Wait.until(2000, () -> log.last("HealthService.onSensorData") != null));

        service.UnregisterSensor("AndroidStepCounter");
        NativeLog after = NativeLog.mark();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(stepCounter).setValues(new float[]{43}).setTimestamp(6_000_000_000L).build());
        assertFalse(Wait.until(500, () -> after.last("HealthService.onSensorData") != null));
    }

    @Test
    public void systemEventsStartTheServiceAndReachTheNativeSide() {
        NativeAnswers.set("isKioskModeActive", "true");
        NativeLog log = NativeLog.mark();
        new SystemEventReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(log.last("SystemEventReceiver.OnSystemEvent"));
        assertTrue(log.last("SystemEventReceiver.OnSystemEvent").endsWith("(0)"));
        assertEquals(HealthService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(HealthActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        new SystemEventReceiver().onReceive(app, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        assertTrue(log.last("SystemEventReceiver.OnSystemEvent").endsWith("(1)"));
        NativeLog unknown = NativeLog.mark();
        new SystemEventReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(unknown.last("SystemEventReceiver.OnSystemEvent"));
    }

    @Test
    public void stepCounterWorkerConnectsThenSends() {
        NativeLog log = NativeLog.mark();
        assertEquals(WorkInfo.State.SUCCEEDED, Wait.work(app, OneTimeWorkRequest.from(StepCounterWorker.class), 15_000));
        String connect = log.last("StepCounterWorker.forceConnect");
        assertNotNull(connect);
        assertTrue(log.lines().indexOf(connect) < log.lines().indexOf(log.last("StepCounterWorker.forceDisconnectAndSend")));
    }

    @Test
    public void securityProviderUpdaterWithoutPlayServicesSucceeds() {
        assertEquals(WorkInfo.State.SUCCEEDED, Wait.work(app, OneTimeWorkRequest.from(SecurityProviderUpdater.class), 10_000));
    }

    @Test
    public void pushesReachTheNativeSide() {
        FcmListenerService fcm = Robolectric.buildService(FcmListenerService.class).create().get();
        NativeLog log = NativeLog.mark();
        fcm.onNewToken("token-1");
        assertTrue(log.last("FcmListenerService.setFCMRegistrationID").contains("token-1"));

        HealthApp.clearPendingGCMNotification();
        // the system binds the messaging service for the library's receiver
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FcmListenerService.class),
                fcm.onBind(new Intent("com.google.firebase.MESSAGING_EVENT")));
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("google.message_id", "m-1").putExtra("kind", "reminder"));
        assertTrue(Wait.until(5000, () -> !HealthApp.getPendingGCMNotifications().isEmpty()));
        assertTrue(HealthApp.getPendingGCMNotifications().get(0).contains("\"kind\":\"reminder\""));

        Bundle tapped = new Bundle();
        tapped.putString("medical_record", "42");
        assertTrue(FcmListenerService.onRemoteNotificationClicked(tapped));
        assertFalse(FcmListenerService.onRemoteNotificationClicked(new Bundle()));
    }

    private static final String CALL = "{\"id\":5,\"title\":\"Dr. Smith\",\"text\":\"Video visit\","
            + "\"channelId\":\"IncomingCallsChannel\",\"channelName\":\"Calls\","
            + "\"buttons\":[{\"actionId\":6,\"title\":\"Answer\",\"actionExtra\":\"https://visit.example/room\"}]}";

    private Intent showCall(Notification call) {
        return call.fullScreenIntent != null ? shadowOf(call.fullScreenIntent).getSavedIntent() : shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void callScreenAnswersIntoTheBrowser() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Network.showTrayNotification(app, CALL);
        Notification call = shadowOf(nm).getNotification(5);
        Intent show = showCall(call);
        assertEquals(Network.ACTION_SHOW_CALL, show.getAction());
        ActivityController<IncomingCallActivity> screen = Robolectric.buildActivity(IncomingCallActivity.class, show).setup();
        assertFalse(screen.get().isFinishing());

        screen.newIntent(shadowOf(call.actions[0].actionIntent).getSavedIntent());
        assertEquals("https://visit.example/room", shadowOf(screen.get()).getNextStartedActivity().getDataString());
        assertTrue(screen.get().isFinishing());
        assertTrue(Wait.until(2000, () -> shadowOf(nm).getNotification(5) == null));
    }

    @Test
    public void callScreenClosesWhenItsNotificationGoes() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Network.showTrayNotification(app, CALL);
        ActivityController<IncomingCallActivity> screen = Robolectric.buildActivity(IncomingCallActivity.class,
                showCall(shadowOf(nm).getNotification(5))).setup();
        nm.cancel(5);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void textIsSpokenThroughTheWorker() {
        TextToSpeechService.sayText(app, "Time for your reading");
        assertTrue(Wait.until(5000, () -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null));
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(Wait.until(5000, () -> "Time for your reading".equals(
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText())));
    }
}
