package com.belsavex.app.health;

import android.os.Bundle;

import com.belsavex.logger.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

/**
 * Firebase Cloud Messaging service. It hands the registration token to the native side and queues
 * each received push's data as JSON in HealthApp's pending list for it.
 */
public class FcmListenerService extends FirebaseMessagingService {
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
    }

    /** Whether a tapped push opens a medical record. */
    public static boolean onRemoteNotificationClicked(Bundle extras) {
        return extras.getString("medical_record") != null;
    }
}
