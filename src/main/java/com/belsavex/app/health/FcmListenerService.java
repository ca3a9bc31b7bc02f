package com.belsavex.app.health;

import android.os.Bundle;

import com.belsavex.logger.Logger;
import com.belsavex.network.Network;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Firebase Cloud Messaging service. It hands the registration token to the native side, queues each
 * push's data as JSON in HealthApp's pending list for it, and shows a push that carries a
 * notification in the tray. A tapped push reaches HealthActivity, which asks
 * onRemoteNotificationClicked whether it opens a medical record.
 */
public class FcmListenerService extends FirebaseMessagingService {
    static final String PUSH_CHANNEL_ID = "PushNotificationsChannel";

    public static native void setFCMRegistrationID(String strRegistrationID);

    @Override
    public void onNewToken(String token) {
        Logger.str("FcmListenerService.onNewToken");
        setFCMRegistrationID(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Logger.str("FcmListenerService.onMessageReceived from " + message.getFrom());
        HealthApp.addPendingGCMNotification(new JSONObject(message.getData()).toString());
        RemoteMessage.Notification notification = message.getNotification();
        if (notification == null) return;
        try {
            JSONObject tray = new JSONObject();
            tray.put("channelId", PUSH_CHANNEL_ID);
            tray.put("channelName", "Notifications");
            tray.put("title", notification.getTitle() != null ? notification.getTitle() : "");
            tray.put("text", notification.getBody() != null ? notification.getBody() : "");
            Network.showTrayNotification(this, tray.toString());
        } catch (JSONException e) {
            Logger.err("FcmListenerService.onMessageReceived", e);
        }
    }

    /**
     * A tapped push opens a medical record when it carries one (true); any other push's data is
     * queued for the native side like a received one (false).
     */
    public static boolean onRemoteNotificationClicked(Bundle extras) {
        if (extras.getString("medical_record") != null) return true;
        JSONObject data = new JSONObject();
        try {
            for (String key : extras.keySet()) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        } catch (JSONException e) {
            Logger.err("FcmListenerService.onRemoteNotificationClicked", e);
        }
        HealthApp.addPendingGCMNotification(data.toString());
        return false;
    }
}
