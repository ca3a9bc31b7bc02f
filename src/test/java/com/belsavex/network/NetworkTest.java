package com.belsavex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.belsavex.app.health.HealthActivity;
import com.belsavex.app.health.NativeLog;
import com.belsavex.app.health.Wait;
import com.belsavex.host.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

@RunWith(HostRunner.class)
public class NetworkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    @Test
    public void trayNotificationWithButtonReachesTheNativeSide() {
        String json = "{\"id\":21,\"title\":\"Reminder\",\"subtitle\":\"Morning\",\"text\":\"Take your blood pressure reading now, please\","
                + "\"channelId\":\"ReminderAlarmsChannel\",\"channelName\":\"Reminders\",\"channelDescription\":\"Medication\",\"playSound\":true,"
                + "\"actionId\":2,\"actionExtra\":\"open\",\"buttons\":[{\"actionId\":5,\"title\":\"Done\",\"actionExtra\":\"{\\\"r\\\":1}\"}]}";
        assertTrue(Network.showTrayNotification(app, json));
        Notification n = shadowOf(nm).getNotification(21);
        assertEquals("Reminder", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Take your blood pressure reading now, please", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("reminder", n.category);
        NotificationChannel channel = nm.getNotificationChannel("ReminderAlarmsChannel");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertEquals("Medication", channel.getDescription());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Network.NOTIFICATION_ACTION, tap.getAction());
        assertEquals(2, tap.getIntExtra(Network.EXTRA_NOTIFICATION_ACTION_ID, 0));

        Intent button = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        NativeLog log = NativeLog.mark();
        new Network().onReceive(app, button);
        assertEquals("health: Network.onNotificationAction(5, {\"r\":1})", log.last("Network.onNotificationAction"));
        assertTrue(Wait.until(2000, () -> shadowOf(nm).getNotification(21) == null));

        assertEquals(33, Network.getNotificationID("{\"id\":33}", 7));
        assertEquals(7, Network.getNotificationID("{\"id\":0}", 7));
        assertEquals(7, Network.getNotificationID("not json", 7));
    }

    @Test
    public void duplicatesAndCallChannel() {
        Network.showTrayNotification(app, "{\"id\":40,\"title\":\"A\",\"channelId\":\"news\",\"channelName\":\"News\"}");
        Network.showTrayNotification(app, "{\"id\":40,\"title\":\"B\",\"channelId\":\"news\",\"channelName\":\"News\",\"allowDuplicate\":false}");
        assertEquals("A", shadowOf(nm).getNotification(40).extras.getString(Notification.EXTRA_TITLE));

        assertFalse(Network.doesCallChannelAlert(app, false));
        Network.createNotificationChannel(app, "{\"channelId\":\"IncomingCallsChannel\",\"channelName\":\"Calls\",\"playSound\":true}");
        assertTrue(Network.doesCallChannelAlert(app, true));
        assertNotNull(Network.getCallSound(app));
    }

    @Test
    public void notificationsWithoutAnIdKeepTheirOwnTapAction() {
        Network.showTrayNotification(app, "{\"title\":\"First\",\"channelId\":\"news\",\"channelName\":\"News\",\"actionId\":2}");
        Network.showTrayNotification(app, "{\"title\":\"Second\",\"channelId\":\"news\",\"channelName\":\"News\",\"actionId\":3}");
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            int action = shadowOf(n.contentIntent).getSavedIntent().getIntExtra(Network.EXTRA_NOTIFICATION_ACTION_ID, 0);
            assertEquals("First".equals(n.extras.getString(Notification.EXTRA_TITLE)) ? 2 : 3, action);
        }
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void phoneSmsAndAppsStartTheirIntents() {
        assertTrue(Network.makePhoneCall(app, "5550100"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        assertFalse(Network.makePhoneCall(app, ""));

        assertTrue(Network.sendSMS(app, "5550100", "Hello", true));
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals("smsto:5550100", sms.getDataString());
        assertEquals("Hello", sms.getStringExtra("sms_body"));

        assertFalse(Network.CallGoogleDuo(app));
        assertTrue(Network.shareApp(app, "Try it", "Share", "App"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void urlsOpenInACustomTabAndReportTheReturn() {
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        assertTrue(Network.OpenURL(activity, "https://example.org/help", false, false));
        ShadowActivity.IntentForResult tab = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Network.OPEN_URL_ID, tab.requestCode);
        assertEquals("https://example.org/help", tab.intent.getDataString());
        assertTrue(tab.intent.hasExtra("android.support.customtabs.extra.SESSION"));
        NativeLog log = NativeLog.mark();
        shadowOf(activity).receiveResult(tab.intent, 0, null);
        assertNotNull(log.last("Network.onBrowserClosed"));
        assertFalse(Network.OpenURL(activity, "", true, false));
    }

    @Test
    public void filesAreSharedThroughTheFileProvider() throws Exception {
        HealthActivity activity = Robolectric.buildActivity(HealthActivity.class).setup().get();
        File report = new File(app.getApplicationInfo().dataDir + "/Temp/report.pdf");
        report.getParentFile().mkdirs();
        report.createNewFile();
        Network.openFile(activity, report.getPath());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        assertEquals("content://com.belsavex.app.health.provider/root" + report.getPath(), view.getDataString());

        assertTrue(Network.createEMail(activity, "{\"addresses\":[\"doc@example.org\"],\"attachments\":[{\"filename\":\""
                + report.getPath() + "\"}],\"subject\":\"Readings\",\"body\":\"Attached\"}"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        ArrayList<Uri> streams = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertFalse(Network.createEMail(activity, "{\"subject\":\"no addresses\"}"));

        assertTrue(Network.pickFile(activity));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        NativeLog log = NativeLog.mark();
        shadowOf(activity).receiveResult(pick.intent, -1, new Intent().setData(view.getData()));
        assertTrue(log.last("HealthActivity.onFileShared").endsWith(", report.pdf)"));
    }

    @Test
    public void installReferrerWithoutPlayStoreTakesTheErrorBranch() {
        NativeLog log = NativeLog.mark();
        Network.requestInstallReferrerId(app);
        assertTrue(Wait.until(2000, () -> log.lines().stream().anyMatch(l -> l.contains("FEATURE_NOT_SUPPORTED") || l.contains("SERVICE_UNAVAILABLE"))));
        assertNull(log.last("Network.onReferrerId"));
        assertNotNull(Network.getIPAddress(app));
    }
}
