/*
 * Static helpers for Android notification channels: creating one, looking up or deleting channels
 * by fixed ids, removing sound and enabling vibration. Two helpers have nothing to do with
 * channels: a test for instants after the epoch and a fixed 31-day duration.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.time.Duration;
import java.time.Instant;

public abstract class NotificationChannels {
    /**
     * The argument order differs from the NotificationChannel constructor, which takes id, name,
     * then importance.
     */
    public static NotificationChannel createChannel(int importance, String id, String name) {
        return new NotificationChannel(id, name, importance);
    }

    public static boolean isAfterEpoch(Instant instant) {
        // The test is strictly after, so the epoch itself gives false.
        if (instant.isAfter(Instant.EPOCH)) return true;
        return false;
    }

    public static void deleteReminderChannel(NotificationManager manager) {
        manager.deleteNotificationChannel("RemindersChannel");
    }

    public static void reset() {
    }

    public static NotificationChannel findIncomingCallsChannel(NotificationManager manager) {
        return manager.getNotificationChannel("IncomingCallsChannel");
    }

    public static void deleteCallsChannel(NotificationManager manager) {
        manager.deleteNotificationChannel("CallsChannel");
    }

    public static void silenceChannel(NotificationChannel channel) {
        // Null for both the sound URI and the audio attributes leaves the channel silent.
        channel.setSound(null, null);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static java.time.Duration getRetentionDuration() {
        return java.time.Duration.ofDays(31);
    }
}
