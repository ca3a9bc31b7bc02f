/*
 * Forwards an app event to Firebase Analytics. The static sendEvent hands off to
 * Companion.sendEvent, which parses the parameter JSON and renames four app event names to
 * Firebase's standard ones. It then copies each JSON entry into a Bundle with a put call matched
 * to the value's type, and logs the event. Nothing is kept between calls, because each call builds
 * its own JSONObject and Bundle.
 */
package com.belsavex.AnalyticsSender;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.belsavex.logger.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.Firebase;
import com.google.firebase.analytics.AnalyticsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsSender {
    private static final String APP_OPEN_EVENT;
    public static final Companion Companion = new Companion(null);
    private static final String DIALOG_NAME_PARAM;
    private static final String LOGIN_EVENT;
    private static final String REGISTRATION_EVENT;
    private static final String SCREEN_VIEW_EVENT;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final void sendEvent(String eventString, String jsonString) throws JSONException {
            // The getClass calls act only as null checks: a null event or JSON string throws
            // NullPointerException before anything is logged.
            eventString.getClass();
            jsonString.getClass();
            Logger.str("AnalyticsSender::sendEvent(" + eventString + ", " + jsonString + ')');
            // Text that is not a JSON object throws JSONException here, and it propagates to the
            // caller with no event logged.
            JSONObject json = new JSONObject(jsonString);
            // For example, "registered" becomes "sign_up" and "dialog_opened" becomes
            // "screen_view", while "login" maps to itself and any unlisted name is logged
            // unchanged.
            if (eventString.equals(AnalyticsSender.LOGIN_EVENT)) {
                eventString = "login";
            } else if (eventString.equals(AnalyticsSender.REGISTRATION_EVENT)) {
                eventString = "sign_up";
            } else if (eventString.equals(AnalyticsSender.APP_OPEN_EVENT)) {
                eventString = "app_open";
            } else if (eventString.equals(AnalyticsSender.SCREEN_VIEW_EVENT)) {
                eventString = "screen_view";
            }
            // Lazily create the shared FirebaseAnalytics instance
            FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
            analytics.getClass();
            Bundle bundle = new Bundle();
            Iterator keys = json.keys();
            keys.getClass();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // A "dialog_name" entry is stored as the string parameter "screen_name" instead of
                // under its own key, so {"dialog_name":"settings"} yields screen_name=settings.
                if (Intrinsics.areEqual(key, AnalyticsSender.DIALOG_NAME_PARAM)) {
                    String screenName = json.get(key).toString();
                    screenName.getClass();
                    bundle.putString("screen_name", screenName);
                } else {
                    Object value = json.get(key);
                    // JSONObject parses decimals as Double and whole numbers as Integer or Long,
                    // so {"count":3} becomes a long 3 and {"price":2.5} becomes a double 2.5.
                    if ((value instanceof Double) || (value instanceof Float)) {
                        key.getClass();
                        bundle.putDouble(key, json.getDouble(key));
                    } else if ((value instanceof Long) || (value instanceof Integer)) {
                        key.getClass();
                        bundle.putLong(key, json.getLong(key));
                    } else {
                        key.getClass();
                        // Booleans, strings, nested objects, arrays and JSON null fall through to
                        // their toString text, so true is stored as the string "true".
                        String text = value.toString();
                        text.getClass();
                        bundle.putString(key, text);
                    }
                }
            }
            // The event is queued, not sent synchronously.
            analytics.logEvent(eventString, bundle);
        }
    }

    static {
        LOGIN_EVENT = "login";
        REGISTRATION_EVENT = "registered";
        APP_OPEN_EVENT = "moved_foreground";
        SCREEN_VIEW_EVENT = "dialog_opened";
        DIALOG_NAME_PARAM = "dialog_name";
    }

    /**
     * Static entry point, so callers need no Companion reference.
     */
    public static final void sendEvent(String str, String str2) throws JSONException {
        Companion.sendEvent(str, str2);
    }
}
