/*
 * Connects a native app layer to Android services. It launches other apps, browsers, the dialer,
 * messaging, email and file viewers, picks and copies files, fetches the install referrer, and
 * builds and posts tray notifications described by JSON strings. A notification goes from
 * showTrayNotification through getNotificationID, shouldShowNotification and buildNotification,
 * which also creates the channel and the PendingIntents, into notifyAndSchedule, which may open
 * the call activity and schedule silencing. Buttons that neither open a link nor open the app are
 * broadcast back to this class as a BroadcastReceiver, and onReceive hands them to the native
 * onNotificationAction. Static state shared across calls includes the notification ID counter, the
 * cached icons, the browser preference flag, the activity classes set by callers and one
 * single-thread executor.
 */
package com.belsavex.network;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;
import android.telephony.SmsManager;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.IconCompat;

import com.belsavex.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import unnamed.NotificationChannels;

/**
 * Every member except onReceive is static, so callers pass a Context on each call instead of
 * holding an instance.
 */
public class Network extends BroadcastReceiver 
{ 
    /**
     * These extra keys and action strings are shared by the PendingIntents built here, by
     * onReceive and by the call activity, so changing a value breaks intents already sitting in
     * the tray.
     */
    public static final String EXTRA_NOTIFICATION_ID = "com.belsavex.health.extra.healthservice.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_ACTION_DATA = "com.belsavex.health.extra.healthservice.NOTIFICATION_JSON";
    public static final String EXTRA_NOTIFICATION_ACTION_ID = "com.belsavex.health.extra.healthservice.ACTION_ID";
    public static final String NOTIFICATION_ACTION = "com.belsavex.health.extra.healthservice.NOTIFACTION_ACTION";
    /**
     * Only these two channel IDs get special handling: high importance, a custom sound stream,
     * vibration, high priority, a category and, for calls, a timeout and insistent sound.
     */
    public static final String REMINDERS_CHANNEL_ID = "ReminderAlarmsChannel";
    public static final String CALLS_CHANNEL_ID = "IncomingCallsChannel";
    public static final String EXTRA_CALL_TITLE = "com.belsavex.network.extra.CALL_TITLE";
    public static final String EXTRA_CALL_TEXT = "com.belsavex.network.extra.CALL_TEXT";
    public static final String EXTRA_CALL_ANSWER = "com.belsavex.network.extra.CALL_ANSWER";
    public static final String EXTRA_CALL_DECLINE = "com.belsavex.network.extra.CALL_DECLINE";
    /**
     * The deadline extra holds an absolute wall-clock time in milliseconds: the current time plus
     * CALL_TIMEOUT_MS.
     */
    public static final String EXTRA_CALL_DEADLINE = "com.belsavex.network.extra.CALL_DEADLINE";
    public static final String EXTRA_CALL_PLAY_SOUND = "com.belsavex.network.extra.CALL_PLAY_SOUND";
    public static final String EXTRA_CALL_RING_IN_APP = "com.belsavex.network.extra.CALL_RING_IN_APP";
    public static final String EXTRA_CALL_URL = "com.belsavex.network.extra.CALL_URL";
    public static final String ACTION_SHOW_CALL = "com.belsavex.network.action.SHOW_CALL";
    public static final String ACTION_ANSWER_CALL = "com.belsavex.network.action.ANSWER_CALL";
    /**
     * One minute, used both as the timeout of call notifications and for the deadline put in the
     * call intent.
     */
    public static final long CALL_TIMEOUT_MS = 60_000L;
    /**
     * Vibration patterns use Android's format of an initial delay followed by alternating on and
     * off times in milliseconds, so {0, 1000, 1000} starts at once with one second on and one
     * second off.
     */
    public static final long[] CALL_VIBRATION = {0, 1000, 1000};
    private static final long[] REMINDER_VIBRATION = {0, 1000, 500, 1000, 500, 1000};
    /**
     * These are values of a button's JSON "actionId". Value 6 makes a link button, or the answer
     * button of the call screen, and value 7 supplies the decline caption of the call screen.
     */
    private static final int ACTION_OPEN_LINK = 6;
    private static final int ACTION_CLOSE_NOTIFICATION = 7;
    /**
     * The single worker runs async notification posts, cancellations and the delayed silencing
     * tasks one at a time, so work passed to execute runs in the order it was queued.
     */
    private static ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    /**
     * Set only by PreferGrandPad and never cleared, so once it is true OpenURL sends every URL to
     * the package named there for the rest of the process.
     */
    private static boolean m_bPreferGrandPad = false;
    /**
     * The icon cache is filled lazily by resolveIcons, and applyIcons treats an ID of 0 together
     * with a null tray icon as not yet resolved.
     */
    private static int m_nStatusbarIconID = 0;
    private static IconCompat m_trayIcon = null;
    private static Bitmap m_largeIcon = null;
    private static final String OLD_REMINDERS_CHANNEL_ID = "RemindersChannel";
    private static final String OLD_CALLS_CHANNEL_ID = "CallsChannel";
    /**
     * Fallback notification ID, starting at 1000. showTrayNotification advances it by one only
     * when the ID it posted under equals the counter, which is the case when the JSON has no
     * positive "id".
     */
    static int m_nNotificationID = 1000;

    public static void CallDoctorsOffice(Context context) 
    { 
        Logger.str("CallDoctorsOffice: begin");

        if (context == null) 
            return;

        Logger.str("CallDoctorsOffice: context is ok");

        // Launches the package named here if it has a launcher entry; when it is not installed,
        // nothing happens and nothing is reported to the caller.
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("com.caresclix");

        if (intent != null) 
        {
            Logger.str("CallDoctorsOffice: intent is ok");
            context.startActivity(intent);
        }

        Logger.str("CallDoctorsOffice: end");
    }

    /**
     * Returns false for a null context or a package with no launch intent, and true once
     * startActivity has been called.
     */
    public static boolean CallGoogleDuo(Context context) 
    { 
        if (context == null)
            return false;

        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("com.google.android.apps.tachyon");
    
        if (intent == null) 
            return false;

        context.startActivity(intent);

        return true;
    }

    /**
     * Returns false only for a null or empty URL. Every other path returns true, including the one
     * where no activity could be found and the exception was swallowed.
     */
    public static boolean OpenURL(Activity context_activity, String strURL, boolean bForceBrowser, boolean bPreferChrome) 
    { 
        if (strURL != null && strURL.equals("") == false) 
        {
            // With the preference set, the URL goes as a "url" extra to that package's launch
            // intent. True is returned whether or not the package is installed, and false only if
            // starting it throws ActivityNotFoundException.
            if (m_bPreferGrandPad == true) 
            {
                PackageManager pm = context_activity.getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage("net.grandpad.fennec");

                if (intent != null) 
                { 
                    intent.putExtra("url", strURL);

                    try 
                    { 
                        context_activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) 
                    { 
                        return false; 
                    } 
                } 

                return true; 
            }

            Intent intent = null; 
            // bForceBrowser picks a plain VIEW intent; otherwise a Custom Tabs intent is used,
            // which opens the page in a browser tab shown over this app when the browser supports
            // it.
            if(bForceBrowser) 
                intent = new Intent(Intent.ACTION_VIEW); 
            else 
                intent = new CustomTabsIntent.Builder().build().intent; 

            intent.setData(Uri.parse(strURL));

            if (bPreferChrome == true) 
                intent.setPackage("com.android.chrome");

            // The intent is started for a result with OPEN_URL_ID so that onActivityResult can
            // report the return through onBrowserClosed. This only works if the calling activity
            // forwards its results there.
            try { context_activity.startActivityForResult(intent, OPEN_URL_ID); } 
            catch (ActivityNotFoundException e) 
            { 
                // If the named browser package is missing, the same intent is retried for any
                // handler, but through startActivity, so no onBrowserClosed follows. Without
                // bPreferChrome the failure is swallowed.
                if (bPreferChrome == true) 
                { 
                    intent.setPackage(null); 
                    context_activity.startActivity(intent); 
                } 
            }

            return true; 
        } 
        return false; 
    } 

    /**
     * Shows the page in a WebView inside a Dialog sized to the screen instead of handing it to
     * another app. Loading starts only after the dialog is shown, and true is returned whenever
     * the method completes.
     */
    public static boolean OpenURLWebView(Context context, String url) {
        // Get the WebView
        WebView webView = getWebView(context);
        Point screenSize = getScreenSize(context);

        // Create a new Dialog and add the WebView to it
        Dialog dialog = new Dialog(context);
        // The layout params start as a copy of the dialog window's own attributes, so only the
        // size changes. The same params object is applied to the window and to the content view.
        WindowManager.LayoutParams layoutParams = createLayoutParams(screenSize, dialog);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.addContentView(webView, layoutParams);
        dialog.show();
        webView.loadUrl(url);

        return true;
    }

    @NonNull
    private static WebView getWebView(Context context) {
        // Create a new WebView and set its properties
        WebView webView = new WebView(context);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings();
        configureWebView(settings);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Requesting focus on touch down and touch up lets the page take keyboard input
                // after a tap. Returning false leaves the touch to the WebView's own handling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        return webView;
    }

    private static void configureWebView(WebSettings settings) {
        // Configure the WebView to support multiple windows
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
    }

    @NonNull
    private static Point getScreenSize(Context context) {
        // Get the screen size
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point screenSize = new Point();
        // getSize reports, in pixels, the display area available to the app, which can exclude
        // system decorations, and the dialog is sized to that.
        wm.getDefaultDisplay().getSize(screenSize);
        return screenSize;
    }

    @NonNull
    private static WindowManager.LayoutParams createLayoutParams(Point screenSize, Dialog dialog) {
        // Create LayoutParams for the Dialog
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = screenSize.x;
        layoutParams.height = screenSize.y;
        return layoutParams;
    }

    public static void PreferGrandPad() 
    { 
        m_bPreferGrandPad = true; 
    } 

    /**
     * The icons are resolved on first use. If resolveIcons finds nothing, both values stay unset
     * and the lookup repeats for every later notification. A cropped tray icon takes precedence
     * over the resource ID for the small icon.
     */
    private static void applyIcons(Context ctx, NotificationCompat.Builder builder) {
        if (m_nStatusbarIconID == 0 && m_trayIcon == null)
            resolveIcons(ctx);

        if (m_largeIcon != null)
            builder.setLargeIcon(m_largeIcon);

        if (m_trayIcon != null)
            builder.setSmallIcon(m_trayIcon);
        else if (m_nStatusbarIconID != 0)
            builder.setSmallIcon(m_nStatusbarIconID);
    }

    /**
     * These are implemented in native code. onNotificationAction receives an action ID and its
     * "actionExtra" string, onBrowserClosed fires after the OPEN_URL_ID activity returns, and
     * onReferrerId receives the install referrer string.
     */
    private static native void onNotificationAction(int nAction, String strJSONData);
    private static native void onBrowserClosed();
    public static native void onReferrerId(String id);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only NOTIFICATION_ACTION broadcasts are handled. Buttons carry a notification ID extra
        // only on call and reminder notifications, so for other notifications the default of -1
        // leaves the tray entry in place.
        if (intent != null && NOTIFICATION_ACTION.equals(intent.getAction())) {
            int nAction = intent.getIntExtra(EXTRA_NOTIFICATION_ACTION_ID, 0);
            String strJSONData = intent.getStringExtra(EXTRA_NOTIFICATION_ACTION_DATA);
            int nNotificationID = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1);
            if (nNotificationID >= 0) {
                // The cancel is queued on the executor, so it runs after any post of the same ID
                // already queued there.
                removeTrayNotification(context, nNotificationID);
            }
            onNotificationAction(nAction, strJSONData);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still places the
     * call. FLAG_ACTIVITY_NEW_TASK allows starting it from a non-Activity context.
     */
    public static boolean makePhoneCall(Context context, String phoneNumber)
    {
        if (context == null || phoneNumber == null || phoneNumber.equals(""))
            return false;

        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + phoneNumber));
        dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialIntent);
        return true;
    }

    /**
     * With useSMSApp, the messaging app opens with the body prefilled and true is returned once it
     * has been started. Otherwise the text is sent at once through SmsManager, and any exception,
     * such as a SecurityException without the SMS permission, gives false.
     */
    public static boolean sendSMS(Context context, String phoneNumber, String body, boolean useSMSApp)
    {
        if (context == null || phoneNumber == null || phoneNumber.equals(""))
            return false;

        if(useSMSApp == true)
        {
            Uri uri = Uri.parse("smsto:" + phoneNumber);
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
            smsIntent.putExtra("sms_body",body);
            smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(smsIntent);
        } else {
            SmsManager sms = SmsManager.getDefault();
            if(sms == null)
                return false;

            try
            {
                sms.sendTextMessage(phoneNumber, null, body, null, null);
            }
            catch(Exception e)
            {
                return false;
            }
        }

        return true;
    }

    public static void openFile(Context context, String path) {
        if (context == null)
            return;

        Logger.str("open file = " + path);

        // The authority must be the package name plus ".provider" to match the app's FileProvider.
        // getUriForFile throws IllegalArgumentException for a path outside the provider's
        // configured roots, and that exception reaches the caller.
        Uri uri = FileProvider.getUriForFile(
                context, context.getPackageName() + ".provider", new File(path)
        );
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String mimetype = Network.getMimeType(path);
        intent.setDataAndType(uri, mimetype);
        // The read grant lets the viewer app open the content URI. setFlags replaces any flags the
        // intent already had.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void shareFile(Context context, String path) {
        if (context == null)
            return;

        Uri uri = FileProvider.getUriForFile(
                context, context.getPackageName() + ".provider", new File(path)
        );
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String mimetype = Network.getMimeType(path);
        shareIntent.setType(mimetype);
        // A chooser titled "Send" is always shown, so the user picks the target app each time.
        context.startActivity(Intent.createChooser(shareIntent, "Send"));
    }

    public static boolean shareApp(Context context, String strMessageBody, String strChooserTitle, String strSubject)
    {
        // Returns false for a missing or empty message, or when starting the chooser throws. A
        // null subject or chooser title is passed through as is.
        if (context == null || strMessageBody == null || strMessageBody.isEmpty())
            return false;
        
        boolean bError = false;
        
        try
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, strSubject);
            intent.putExtra(Intent.EXTRA_TEXT, strMessageBody);
           
            Intent chooser = Intent.createChooser(intent, strChooserTitle);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
        catch (Exception e)
        {
            Logger.err("shareApp", e);
            bError = true;
        }
        
        return !bError;
    }

    private static String getMimeType(String path) {
        String fileType = path.substring(path.length() - 4);
        switch (fileType) {
            case ".pdf": return "application/pdf";
            case ".jpg":
            case ".png": return "image/*";
            case ".mp4": return "video/*";
            case ".wav": return "audio/vnd.wave";
            default: return "text/plain";
        }
    }

    /**
     * Expects JSON of the form
     * {"addresses":[...],"attachments":[{"filename":"<path>"}],"subject":"...","body":"...","ishtml":false}.
     * Both arrays are required, and a missing array, a path the FileProvider rejects or no
     * matching app all end in the catch block with false.
     */
    public static boolean createEMail(Context context, String strJSONDict) 
    { 
        if (context == null)
        {
            Logger.str("createEMail: invalid context");
            return false;
        }


        try 
        { 
            // Create a list of attachments for the email
            ArrayList<Uri> attachmentUris = new ArrayList<>();
            final JSONObject jsonObject = new JSONObject(strJSONDict);
            JSONArray addresses = jsonObject.getJSONArray("addresses");
            String[] to = new String[addresses.length()];
            
            for (int i = 0; i < addresses.length(); i++)
            {
                to[i] = addresses.getString(i);
            }
            
            JSONArray attachments = jsonObject.getJSONArray("attachments");
            for (int i = 0; i < attachments.length(); i++) {
                JSONObject attachment = attachments.getJSONObject(i);
                if (attachment == null)
                    continue;
                
                String path = attachment.getString("filename");
                // An entry with an empty filename is skipped rather than failing the whole email.
                if(path.isEmpty())
                    continue;

                Uri uri = FileProvider.getUriForFile(
                    context, context.getPackageName() + ".provider",
                    new File(path)
                );
                attachmentUris.add(uri);
            }

            String strSubject = getString(jsonObject, "subject");
            String strBodyText = getString(jsonObject, "body");
            boolean bIsHTML = getBoolean(jsonObject, "ishtml", false);
            
            // Without attachments, SENDTO with a bare mailto: URI limits the choice to email apps.
            // With attachments, SEND_MULTIPLE with a MIME type is needed to carry several stream
            // URIs, and "ishtml" matters only in that case.
            String action = attachmentUris.isEmpty() ?
                    Intent.ACTION_SENDTO :
                    Intent.ACTION_SEND_MULTIPLE;
            Intent intent = new Intent(action);
            // Set the recipient, subject, and body of the email
            if (attachmentUris.size() == 0) {
                intent.setData(Uri.parse("mailto:"));
            } else {
                String mime = bIsHTML ? "text/html" : "text/plain";
                intent.setType(mime);
            }
            intent.putExtra(Intent.EXTRA_EMAIL, to);
            intent.putExtra(Intent.EXTRA_SUBJECT, strSubject);
            if(strBodyText.isEmpty() == false)
                intent.putExtra(Intent.EXTRA_TEXT, strBodyText);

            // Add email attachments if needed
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachmentUris);

            // The read grant lets the receiving mail app open the FileProvider attachment URIs.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Start the email client
            context.startActivity(intent);
        }
        catch(Exception exc)
        {
            Logger.err("createEMail", exc);
            return false;
        }
        
        return true; 
    } 

    /**
     * Returns an empty string when the context, the Wi-Fi service or the connection info is
     * missing; otherwise it returns whatever WifiInfo reports.
     */
    public static String getMAC(Context context) 
    { 
        WifiManager wim = null; 

        if (context != null) 
            wim = (WifiManager) context.getSystemService(Context.WIFI_SERVICE); 

        WifiInfo info = null; 
        if (wim != null)
            info = wim.getConnectionInfo(); 

        if (info != null) 
        {
            return info.getMacAddress(); 
        }

        return ""; 
    }

    public static String getIPAddress(Context context)
    {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return Formatter.formatIpAddress(ipAddress);
    }

    /**
     * Returns true once the launch intent has been started. A null context, a package without a
     * launcher entry or an activity that cannot be found is logged and gives false.
     */
    public static boolean openExternalApp(Context ctx, String strAppPackageName)
    {
        if(ctx == null)
        {
            Logger.err("openExternalApp: context is null");
            return false;
        }

        Intent launchIntent = ctx.getPackageManager().getLaunchIntentForPackage(strAppPackageName);
        if (launchIntent == null) {
            Logger.err("openExternalApp: External app package not found (" + strAppPackageName + ")");
            return false;
        }
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ctx.startActivity(launchIntent);
            return true;
        }
        catch (ActivityNotFoundException e) {
            Logger.err("openExternalApp: External app package not found (" + strAppPackageName + ")");
            return false;
        }
    }

    //--------------------------------------------------------------------------
    // Data:
    //--------------------------------------------------------------------------

    public static final int OPEN_URL_ID = 953982; 
    /**
     * These request codes are passed to startActivityForResult. onActivityResult here reacts only
     * to OPEN_URL_ID, so PICK_FILE_ID results have to be handled by the caller's activity.
     */
    public static final int PICK_FILE_ID = 953983;
    /**
     * Set by callers. m_activityToOpen is opened by notification taps and by "opensApp" buttons,
     * falling back to the Context's own class when null. The full-screen call screen is used only
     * when m_callActivity is not null.
     */
    public static Class m_activityToOpen = null;
    public static Class m_callActivity = null;

    //--------------------------------------------------------------------------
    // Methods:
    //--------------------------------------------------------------------------
    public static boolean shouldScheduleNotificationAsync(String strDataJSON) {
        // True only when "scheduleAsync" is present and true. Unparsable JSON or a non-boolean
        // value gives false, which keeps posting on the calling thread.
        try {
            JSONObject jsonObject = new JSONObject(strDataJSON);
            return jsonObject.has("scheduleAsync")
                    && jsonObject.getBoolean("scheduleAsync");
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean shouldShowNotification(Context context, String strDataJSON, int nNotificationID)
    {
        JSONObject jsonObject = null;
        try{
            // Unparsable JSON leaves jsonObject null; getBoolean then returns the default of true,
            // so such a notification is always shown.
            jsonObject = new JSONObject(strDataJSON);
        }
        catch (Exception exc)
        {
        }

        boolean bAllowDuplicateTrayNotifications = getBoolean(jsonObject, "allowDuplicate", true);
        // When duplicates are refused, a tray entry with the same ID blocks this one. For example,
        // "allowDuplicate": false with "id": 7 returns false while notification 7 is showing.
        if (!bAllowDuplicateTrayNotifications)
        {
            try
            {
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();

                for (StatusBarNotification n : activeNotifications)
                {
                    if (n.getId() == nNotificationID)
                        return false;
                }
            }
            catch (NullPointerException e)
            {
                // The exception is logged and the method falls through to true, so the
                // notification is shown anyway.
                Logger.err("shouldShowNotification", e);
            }
        }

        return true;
    }

    public static boolean showTrayNotification(Context context, String strDataJSON)
    {
        // Always returns true, including when the notification was suppressed as a duplicate.
        NotificationManager m_notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fallback ID is the shared counter. With the counter at 1000 and no "id", the
        // notification is posted as 1000 and the counter moves to 1001; "id": 42 posts as 42 and
        // leaves the counter alone.
        int nNotificationID = getNotificationID(strDataJSON, m_nNotificationID);
        if (shouldShowNotification(context, strDataJSON, nNotificationID))
        {
            // When a call screen is configured and the app is in the foreground, the notification
            // is built silent and without a full-screen intent, and notifyAndSchedule opens the
            // call activity directly instead.
            boolean showCallAndIsInForegroundState =
                    isCallWithScreen(strDataJSON) && isAppInForeground();
            Notification notification = buildNotification(
                    context, strDataJSON, showCallAndIsInForegroundState
            );
            int insistentSeconds = getInsistentSeconds(strDataJSON);
            Runnable r = () -> notifyAndSchedule(
                    m_notificationManager, nNotificationID, notification,
                    showCallAndIsInForegroundState, context, strDataJSON, insistentSeconds
            );
            // Async posting hands the whole notify step to the executor, so this method can return
            // before the notification appears. The counter below still advances at once, which
            // keeps the next call's ID distinct.
            if (shouldScheduleNotificationAsync(strDataJSON)) {
                executor.execute(r);
            } else {
                r.run();
            }
            if (nNotificationID == m_nNotificationID)
                m_nNotificationID++;
        }
        return true;
    }

    /**
     * Returns "insistentSeconds" only when "playSound" is true, and 0 otherwise. For example,
     * {"playSound":true,"insistentSeconds":30} gives 30, after which notifyAndSchedule silences
     * the notification.
     */
    public static int getInsistentSeconds(String strDataJSON) {
        try {
            JSONObject obj = new JSONObject(strDataJSON);
            return getBoolean(obj, "playSound", false)
                    ? getInt(obj, "insistentSeconds", 0)
                    : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills in the info for this process, and the app counts as foreground
        // only at the IMPORTANCE_FOREGROUND level.
        ActivityManager.getMyMemoryState(appProcessInfo);
        return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    private static boolean isCallWithScreen(String strDataJSON) {
        try {
            JSONObject json = new JSONObject(strDataJSON);
            // The call screen is used only for the calls channel with m_callActivity set.
            // Unparsable JSON gives false.
            return m_callActivity != null && CALLS_CHANNEL_ID.equals(getString(json, "channelId"));
        } catch (Exception exc) {
            return false;
        }
    }

    private static void stopInsistentSound(
            Context context, String notificationJSON, int notificationId, long whenSeconds
    ) {
        // Re-posts the notification without sound, but only while a tray entry with this ID still
        // has the same when value. A newer notification posted under the same ID has a different
        // when and is left alone, and a dismissed one is not brought back.
        NotificationManager m_notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] activeNotifications = m_notificationManager.getActiveNotifications();

        for (StatusBarNotification n : activeNotifications) {
            if (n.getId() == notificationId && n.getNotification().when == whenSeconds) {
                // Building with the foreground-call flag makes the copy silent and drops
                // FLAG_INSISTENT unless it is a call notification. Copying the old when keeps the
                // original timestamp, so later checks still match it.
                Notification nSilent = buildNotification(context, notificationJSON, true);
                nSilent.when = whenSeconds;
                m_notificationManager.cancel(notificationId);
                m_notificationManager.notify(notificationId, nSilent);
                return;
            }
        }
    }

    private static void stopInsistentSoundLater(
            Context context, String notificationJSON, int notificationId, Notification notification
    ) {
        // This runs on the executor after the insistent delay, and it reads notification.when from
        // the object posted earlier.
        stopInsistentSound(
                context, notificationJSON, notificationId, notification.when
        );
    }

    private static @NonNull Intent buildCallIntent(
            Context context, JSONObject jsonObject, String action, int nNotificationID
    ) {
        // Every extra the call activity reads comes from the notification JSON. The deadline is
        // absolute: an intent built at time t ms holds t + 60000.
        Intent intent = new Intent(context, m_callActivity);
        intent.setAction(action);
        intent.putExtra(EXTRA_NOTIFICATION_ID, nNotificationID);
        intent.putExtra(EXTRA_CALL_TITLE, getString(jsonObject, "title"));
        intent.putExtra(EXTRA_CALL_TEXT, getString(jsonObject, "text"));
        intent.putExtra(EXTRA_CALL_DEADLINE, System.currentTimeMillis() + CALL_TIMEOUT_MS);
        intent.putExtra(EXTRA_CALL_PLAY_SOUND, getBoolean(jsonObject, "playSound", false));

        JSONArray buttons = getArray(jsonObject, "buttons");
        // A button with action 6 supplies the answer caption and URL, and one with action 7 the
        // decline caption. A later button of the same kind overwrites an earlier one, and
        // non-object entries yield actionId 0 and are ignored.
        for (int i = 0; i < buttons.length(); i++) {
            JSONObject button = buttons.optJSONObject(i);
            int actionId = getInt(button, "actionId", 0);
            if (actionId == ACTION_OPEN_LINK) {
                intent.putExtra(EXTRA_CALL_ANSWER, getString(button, "title"));
                intent.putExtra(EXTRA_CALL_URL, getString(button, "actionExtra"));
            } else if (actionId == ACTION_CLOSE_NOTIFICATION) {
                intent.putExtra(EXTRA_CALL_DECLINE, getString(button, "title"));
            }
        }

        return intent;
    }

    public static Notification buildNotification(Context context, String strJSONNotificationDict, boolean showCallAndIsInForegroundState) {
        // Returns null for a null context. Malformed JSON is not an error here: every field keeps
        // its default ("" strings, false, 0, empty arrays) and a notification is still built.
        if(context == null)
            return null;

        JSONObject jsonObject = null;

        try
        {
            jsonObject = new JSONObject(strJSONNotificationDict);
        }
        catch (Exception exc)
        {
        }

        String strCaption = getString(jsonObject, "title");
        String strSubCaption = getString(jsonObject, "subtitle");
        String strDescription = getString(jsonObject, "text");
        // Without a positive "id" in the JSON, the request codes here use the current counter
        // value, which showTrayNotification posts the notification under.
        int nNotificationID = getNotificationID(strJSONNotificationDict, m_nNotificationID);
        String channelId = getString(jsonObject, "channelId");
        boolean isReminderNotification = REMINDERS_CHANNEL_ID.equals(channelId);
        boolean isCallNotification = CALLS_CHANNEL_ID.equals(channelId);
        boolean startIncomingCallScreen = isCallNotification && m_callActivity != null;

        // The channel is created or updated before the builder uses its ID, because on Android 8
        // and later a notification posted to a channel that does not exist is not shown.
        createChannel(context, jsonObject);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        if (strCaption.isEmpty() == false)
            builder.setContentTitle(strCaption);

        if (strSubCaption.isEmpty() == false)
            builder.setSubText(strSubCaption);

        // Body text is shown only when there is a title. Under 40 characters, such as 39, it goes
        // into the single content line; 40 or more use BigTextStyle, so the full text shows when
        // the notification is expanded.
        if (strCaption.isEmpty() == false) {
            if (strDescription.length() < 40) {
                builder.setContentText(strDescription);
            } else {
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(strDescription);
                builder.setStyle(style);
            }
        }

        applyIcons(context, builder);

        // bPlaySound
        if (getBoolean(jsonObject, "playSound", false)) {
            // Sound and vibration set on the builder take effect only below Android 8. From
            // Android 8 on, the channel settings made in createChannel decide.
            if (isReminderNotification) {
                // Reminders use the alarm stream so they follow the alarm volume rather than the
                // notification volume (sonification content on the alarm's legacy stream type).
                builder.setSound(getReminderSound(context), AudioManager.STREAM_ALARM);
                builder.setVibrate(REMINDER_VIBRATION);
            } else {
                // The default stream, with sonification content and notification usage.
                builder.setSound(isCallNotification ? getCallSound(context) : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                // Non-call notifications wait one second, then vibrate for one second.
                builder.setVibrate(isCallNotification ? CALL_VIBRATION : new long[]{1000, 1000});
            }
        }

        // setSilent suppresses sound and vibration for this post only; notifyAndSchedule then
        // opens the call screen with EXTRA_CALL_RING_IN_APP set.
        if (showCallAndIsInForegroundState)
            builder.setSilent(true);

        // bIsOngoing
        if (getBoolean(jsonObject, "ongoing", false))
            builder.setOngoing(true);
        else
            builder.setAutoCancel(true);

        // Grouping by package and channel, for example "<package>.ReminderAlarmsChannel", lets the
        // system bundle notifications of one channel together.
        builder.setGroup(context.getPackageName() + "." + channelId);

        // strIconPath
        String strIconPath = getString(jsonObject, "bigIconPath");
        // A decoded bigIconPath image replaces the large icon set by applyIcons. If decodeFile
        // fails it returns null, which clears the large icon.
        if (strIconPath.isEmpty() == false) {
            Bitmap bmLoaded = BitmapFactory.decodeFile(strIconPath);
            builder.setLargeIcon(bmLoaded);
        }

        // pending intent
        int nAction = getInt(jsonObject, "actionId", 0);

        // For calls with a call activity, a tap opens the call screen; otherwise it opens
        // m_activityToOpen or the Context's own class.
        Intent intent = startIncomingCallScreen
                ? buildCallIntent(context, jsonObject, ACTION_SHOW_CALL, nNotificationID)
                : new Intent(context, m_activityToOpen == null ? context.getClass() : m_activityToOpen);

        // A notification-level "actionId" above 0 makes the tap carry that ID and "actionExtra" to
        // the opened activity. This goes to an activity, not to onReceive.
        if (!startIncomingCallScreen && nAction > 0)
        {
            intent.setAction(NOTIFICATION_ACTION); // nAction
            intent.putExtra(EXTRA_NOTIFICATION_ACTION_ID, nAction);
            intent.putExtra(EXTRA_NOTIFICATION_ACTION_DATA, getString(jsonObject, "actionExtra"));
        }

        // The notification ID is the request code and FLAG_UPDATE_CURRENT refreshes the extras, so
        // posting again under the same ID replaces the earlier tap intent. Android 12 and later
        // require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent activity = PendingIntent.getActivity(
                context, nNotificationID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        builder.setContentIntent(activity);
        // Call notifications remove themselves after CALL_TIMEOUT_MS, the same interval as the
        // deadline put in the call intent.
        if (isCallNotification)
            builder.setTimeoutAfter(CALL_TIMEOUT_MS);

        // The full-screen intent is used only when the app is not in the foreground, because in
        // the foreground the call activity is started directly.
        if (startIncomingCallScreen && !showCallAndIsInForegroundState) {
            builder.setFullScreenIntent(activity, true);
        }

        // High priority and category for reminders and calls
        if (isReminderNotification || isCallNotification) {
            // Priority 1 is PRIORITY_HIGH, which governs heads-up display below Android 8, where
            // channels have no importance.
            builder.setPriority(1);
            builder.setCategory(isReminderNotification ? "reminder" : "call");
        }

        // buttons
        JSONArray arrButtons = getArray(jsonObject, "buttons");

        // Each button is built on its own, and any exception inside, such as a non-object entry
        // failing the cast, drops only that button.
        for (int j = 0; j < arrButtons.length(); j++) {
            try {
                final JSONObject jsonAction = (JSONObject) arrButtons.get(j);

                int buttonActionId = getInt(jsonAction, "actionId", 0);
                String caption = getString(jsonAction, "title");
                String buttonActionExtra = getString(jsonAction, "actionExtra");
                boolean isOpenLink = buttonActionId == ACTION_OPEN_LINK;
                boolean opensApp = getBoolean(jsonAction, "opensApp", false);
                // The target is chosen in this order. A link button on a call with a call activity
                // gets the answer intent, and any other link button a VIEW intent. An "opensApp"
                // button gets the app activity, and every other button a broadcast back to this
                // receiver.
                Intent callIntent = isOpenLink && startIncomingCallScreen ?
                        buildCallIntent(context, jsonObject, ACTION_ANSWER_CALL, nNotificationID)
                        : isOpenLink ? new Intent(Intent.ACTION_VIEW, Uri.parse(buttonActionExtra))
                        : opensApp ? new Intent(context, m_activityToOpen == null ? context.getClass() : m_activityToOpen)
                        : new Intent(context, Network.class);
                // Link buttons carry no action data. All buttons share the notification ID as
                // request code, so the per-button category keeps their intents distinct; otherwise
                // FLAG_UPDATE_CURRENT would give every broadcast button the extras of the last
                // one.
                if (buttonActionId > 0 && !isOpenLink) {
                    callIntent.setAction(NOTIFICATION_ACTION);
                    callIntent.addCategory(NOTIFICATION_ACTION + "." + buttonActionId);
                    callIntent.putExtra(EXTRA_NOTIFICATION_ACTION_ID, buttonActionId);
                    callIntent.putExtra(EXTRA_NOTIFICATION_ACTION_DATA, buttonActionExtra);
                    // Only call and reminder buttons carry the notification ID, so only their tray
                    // entries are removed in onReceive.
                    if (isCallNotification || isReminderNotification) {
                        callIntent.putExtra(EXTRA_NOTIFICATION_ID, nNotificationID);
                    }
                }
                // A button that neither opens a link nor opens the app becomes a broadcast to
                // onReceive; the rest start an activity. FLAG_ONE_SHOT lets each PendingIntent
                // fire only once.
                PendingIntent pCallIntent = !isOpenLink && !opensApp
                        ? PendingIntent.getBroadcast(
                        context, nNotificationID, callIntent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                )
                        : PendingIntent.getActivity(
                        context, nNotificationID, callIntent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );

                Bundle brDoctorReply = new Bundle();
                CharSequence title = caption;
                ArrayList<RemoteInput> arList = new ArrayList<>();
                ArrayList<RemoteInput> arEmpty = new ArrayList<>();
                RemoteInput[] input1 = arList.isEmpty()
                        ? null : (RemoteInput[]) arList.toArray(new RemoteInput[arList.size()]);
                RemoteInput[] input2 = arEmpty.isEmpty()
                        ? null : (RemoteInput[]) arEmpty.toArray(new RemoteInput[arEmpty.size()]);
                NotificationCompat.Action actionCall = new NotificationCompat.Action.Builder(
                        (IconCompat) null, title, pCallIntent).addExtras(brDoctorReply).build();
                builder.addAction(actionCall);
            } catch (Exception exc) {
            }
        }

        Notification n = builder.build();
        // FLAG_INSISTENT repeats the audio until the notification is cancelled or the notification
        // shade is opened. It is set for every call notification, and for other notifications when
        // this is not a silent foreground-call post and "insistentSeconds" is positive.
        if (isCallNotification || (!showCallAndIsInForegroundState && getInt(jsonObject, "insistentSeconds", 0) > 0))
            n.flags |= Notification.FLAG_INSISTENT;
        return n;
    }

    public static Notification buildNotification(Context context, String strJSONNotificationDict) {
        // Builds the normal, non-silent form, which notifyAndSchedule uses to restore sound when
        // the call screen cannot be opened.
        return buildNotification(context, strJSONNotificationDict, false);
    }

    //--------------------------------------------------------------------------
    private static void notifyAndSchedule(
            NotificationManager m_notificationManager, final int nNotificationID,
            Notification notification, boolean showCallAndIsInForegroundState,
            Context context, String strDataJSON, int nInsistentSeconds) {
        // The notification is posted first, and in the foreground-call case the call screen is
        // tried next. If that fails, the same ID is re-posted with the sounding build and the
        // original when, so the tray entry is replaced rather than added.
        m_notificationManager.notify(nNotificationID, notification);
        if (showCallAndIsInForegroundState) {
            if (!showRingingCallScreen(context, strDataJSON, nNotificationID)) {
                Notification nSounding = buildNotification(context, strDataJSON);
                nSounding.when = notification.when;
                m_notificationManager.notify(
                        nNotificationID,
                        nSounding
                );
            }
        }
        // The silencing task runs on the executor nInsistentSeconds later, for example after 30
        // seconds. It compares against this notification's when, so a replacement posted in the
        // meantime is not touched.
        if (nInsistentSeconds > 0) {
            executor.schedule(
                    () -> stopInsistentSoundLater(context, strDataJSON, nNotificationID, notification),
                    nInsistentSeconds, TimeUnit.SECONDS
            );
        }
    }

    public static boolean doesCallChannelAlert(Context context, boolean playsSound) {
        // Below Android 8 there are no channels, so the method returns true. From Android 8 on, it
        // returns false when NotificationChannels.findIncomingCallsChannel gives null or the
        // channel is below default importance. It also returns false when the channel does not
        // vibrate, or lacks a sound while playsSound is true, since && binds tighter than ||.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel ch = NotificationChannels.findIncomingCallsChannel(
                    context.getSystemService(NotificationManager.class));
            if (ch == null
                    || ch.getImportance() < NotificationManager.IMPORTANCE_DEFAULT
                    || !ch.shouldVibrate()
                    || playsSound && ch.getSound() == null) {
                return false;
            }
        }
        return true;
    }

    private static void createChannel(Context context, JSONObject jsonObject) {
        // This runs for every notification built, so the channel name and description follow the
        // latest JSON. For a channel that already exists, the system keeps its existing sound and
        // vibration settings, so those set here apply only when the channel is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(jsonObject, "channelId");
            boolean isReminderChannel = REMINDERS_CHANNEL_ID.equals(channelId);
            boolean isCallsChannel = CALLS_CHANNEL_ID.equals(channelId);
            // Reminders and calls get IMPORTANCE_HIGH, which allows heads-up display; other
            // channels get default importance.
            int importance = isReminderChannel || isCallsChannel
                    ? NotificationManager.IMPORTANCE_HIGH
                    : NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannels.reset();
            NotificationChannel channel = NotificationChannels.createChannel(
                    importance, channelId, getString(jsonObject, "channelName"));
            channel.setDescription(getString(jsonObject, "channelDescription"));
            // Without "playSound" the channel goes to NotificationChannels.silenceChannel. Calls
            // use the ringtone and reminders the alarm sound, each with the matching usage so it
            // follows that volume, while other sounding channels keep the system default sound.
            if (!getBoolean(jsonObject, "playSound", false)) {
                NotificationChannels.silenceChannel(channel);
            } else if (isCallsChannel) {
                channel.setSound(
                        getCallSound(context),
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build()
                );
            } else if (isReminderChannel) {
                channel.setSound(
                        getReminderSound(context),
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build()
                );
            }
            if (isReminderChannel || isCallsChannel)
                NotificationChannels.enableVibration(channel);
            if (isCallsChannel)
                channel.setVibrationPattern(CALL_VIBRATION);
            else if (isReminderChannel)
                channel.setVibrationPattern(REMINDER_VIBRATION);

            NotificationManager nm = context.getSystemService(NotificationManager.class);
            nm.createNotificationChannel(channel);
            if (isCallsChannel) {
                NotificationChannels.deleteCallsChannel(nm);
            } else if (isReminderChannel) {
                NotificationChannels.deleteReminderChannel(nm);
            }
        }
    }

    public static void createNotificationChannel(Context context, String jsonStr) {
        // Lets callers create a channel before any notification is posted; a failure is logged
        // instead of thrown.
        try {
            createChannel(context, new JSONObject(jsonStr));
        } catch (Exception e) {
            Logger.err("createNotificationChannel", e);
        }
    }
    private static boolean showRingingCallScreen(
            Context context, String strDataJSON, int notificationID
    ) {
        // Starts the call activity directly with EXTRA_CALL_RING_IN_APP set and
        // FLAG_ACTIVITY_NEW_TASK, which is needed when context is not an Activity. Any failure,
        // such as unparsable JSON, gives false, and notifyAndSchedule then posts the sounding
        // notification.
        try {
            context.startActivity(
                    buildCallIntent(
                            context, new JSONObject(strDataJSON), ACTION_SHOW_CALL, notificationID
                    )
                            .putExtra(EXTRA_CALL_RING_IN_APP, true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            );
            return true;
        } catch (Exception e) {
            Logger.err("showRingingCallScreen", e);
        }

        return false;
    }

    public static void removeTrayNotification(final Context context, final int nNotificationID) {
        // The cancel is queued behind earlier executor tasks, so an async post of the same ID is
        // not shown again after this removal.
        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                notificationManager.cancel(nNotificationID);
            }
        });
    }

    public static int getNotificationID(String strJSON, int nDefaultNotificationID) {
        // Only a positive integer "id" is used. For example, {"id":42} gives 42, while {"id":0},
        // {"id":-3}, a non-number or unparsable JSON give the default.
        try {
            final JSONObject jsonObject = new JSONObject(strJSON);

            if (jsonObject.has("id")) {
                int nNativeId = jsonObject.getInt("id");
                if(nNativeId > 0)
                    return nNativeId;
            }
        }
        catch(Exception exc)
        {}

        return nDefaultNotificationID;
    }

    public static boolean getBoolean(JSONObject json, String strKey, boolean bDefault) {
        // In these JSON readers, a null object, a null or empty key, a missing key or a value that
        // cannot be converted all give the default, so callers never see a JSONException.
        if (json == null || strKey == null || strKey.equals(""))
            return bDefault;

        try {
            return json.getBoolean(strKey);
        } catch (Exception exc) {
        }

        return bDefault;
    }

    public static int getInt(JSONObject json, String strKey, int defaultValue) {
        if (json == null || strKey == null || strKey.equals(""))
            return defaultValue;

        try {
            return json.getInt(strKey);
        } catch (Exception exc) {}

        return defaultValue;
    }

    public static String getString(JSONObject json, String strKey) {
        // Strings default to "", which is why callers test isEmpty() rather than null.
        if (json == null || strKey == null || strKey.equals(""))
            return "";

        try {
            return json.getString(strKey);
        } catch (Exception exc) {}

        return "";
    }

    private static Uri getReminderSound(Context context) {
        // getActualDefaultRingtoneUri returns null when no alarm sound is set; then the default
        // notification URI is used, and otherwise the default alarm URI, which follows the user's
        // current choice.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);
        return RingtoneManager.getDefaultUri(ringtone == null ? RingtoneManager.TYPE_NOTIFICATION : RingtoneManager.TYPE_ALARM);
    }

    public static Uri getCallSound(Context context) {
        // The same fallback as the reminder sound, but for the phone ringtone: no ringtone set
        // means the default notification sound.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        return RingtoneManager.getDefaultUri(ringtone == null ? RingtoneManager.TYPE_NOTIFICATION : RingtoneManager.TYPE_RINGTONE);
    }

    public static JSONArray getArray(JSONObject json, String strKey) {
        // An empty array on any failure lets the button loops simply run zero times.
        if (json != null && strKey != null && strKey.equals("") == false) {
            try {
                return json.getJSONArray(strKey);
            } catch (Exception exc) {
            }
        }

        return new JSONArray();
    }

    private static void resolveIcons(Context context) {
        // The large icon comes from mipmap ic_launcher, or else from drawable icon. With a
        // drawable statusbar_icon, that becomes the small icon and the large icon is rendered to a
        // bitmap. Without it, the small icon is ic_launcher_foreground cropped to its glyph, or
        // the launcher icon ID when that is missing or blank, and no large icon is set.
        Resources res = context.getResources();
        String packageName = context.getPackageName();
        int largeIconId = res.getIdentifier("ic_launcher", "mipmap", packageName);
        if (largeIconId == 0) {
            largeIconId = res.getIdentifier("icon", "drawable", packageName);
        }

        m_nStatusbarIconID = res.getIdentifier("statusbar_icon", "drawable", packageName);
        if (m_nStatusbarIconID != 0) {
            if (largeIconId != 0) {
                Drawable d = res.getDrawable(largeIconId);
                m_largeIcon = getBitmapFromDrawable(d);
            }
        } else {
            int trayIconId = res.getIdentifier("ic_launcher_foreground", "drawable", packageName);
            if (trayIconId != 0) {
                m_trayIcon = cropToGlyph(res.getDrawable(trayIconId));
            }
            if (m_trayIcon == null) {
                m_nStatusbarIconID = largeIconId;
            }
        }
    }

    private static IconCompat cropToGlyph(Drawable icon) {
        // Size in pixels the icon is rendered and cropped at
        final int INSTANCE_SIZE = 96;
        // Size the visible glyph is scaled to, leaving a small margin
        final float STATUSBAR_GLYPH_SIZE = 90.24f;

        // Draws the icon at 96x96, finds the bounding box of pixels with alpha above 16, then
        // redraws it scaled and centred so the box's longer side is 90.24 px. For example, a box
        // of x 24..71 and y 30..65 is 48 px wide, giving scale 1.88, translation 48 − 48×1.88 =
        // −42.24 and a 180 px drawing, so the glyph spans 2.88 to 93.12.
        Bitmap bitmap = Bitmap.createBitmap(INSTANCE_SIZE, INSTANCE_SIZE, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, INSTANCE_SIZE, INSTANCE_SIZE);
        icon.draw(new Canvas(bitmap));
        int maxX = -1, maxY = -1;
        int minX = INSTANCE_SIZE, minY = INSTANCE_SIZE;
        for (int x = 0; x < INSTANCE_SIZE; ++x) for (int y = 0; y < INSTANCE_SIZE; ++y) {
            // The unsigned shift extracts the alpha byte, and the threshold of 16 out of 255
            // ignores near-transparent edge pixels.
            if ((bitmap.getPixel(x, y) >>> 24) > 16) {
                if (x < minX) minX = x;
                if (x > maxX) maxX = x;
                if (y < minY) minY = y;
                if (y > maxY) maxY = y;
            }
        }
        bitmap.recycle();

        // When no pixel passes the threshold, maxX stays −1 and minX stays 96, so a blank icon
        // returns null and resolveIcons falls back to the launcher icon ID.
        if (maxX < minX) return null;

        float scaleFactor = STATUSBAR_GLYPH_SIZE / Math.max(maxX - minX + 1, maxY - minY + 1);
        bitmap = Bitmap.createBitmap(INSTANCE_SIZE, INSTANCE_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(
                INSTANCE_SIZE / 2f - (maxX + minX + 1) / 2f * scaleFactor,
                INSTANCE_SIZE / 2f - (maxY + minY + 1) / 2f * scaleFactor);
        // The icon is scaled through its bounds rather than the canvas, which relies on the
        // drawable scaling its content with its bounds.
        float measure = INSTANCE_SIZE * scaleFactor;
        icon.setBounds(0, 0, Math.round(measure), Math.round(measure));
        icon.draw(canvas);

        // Bitmap-type icon holding the cropped glyph
        return IconCompat.createWithBitmap(bitmap);
    }

    public static boolean pickFile(Activity context) {
        // Opens the system document picker for any type, with multi-select. The chosen URIs arrive
        // in the calling activity's onActivityResult under PICK_FILE_ID, where copyUriToFile can
        // copy them. Returns false for a null activity or when no picker exists.
        if (context == null)
            return false;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        try {
            context.startActivityForResult(intent, PICK_FILE_ID);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.err("pickFile", e);
        }

        return false;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hosting activity must forward its results here. Only OPEN_URL_ID is acted on,
        // calling onBrowserClosed whatever the result code.
        if (requestCode == OPEN_URL_ID) {
            onBrowserClosed();
        }
    }

    /**
     * Create bitmap from Drawable
     * @param drawable drawable to convert to bitmap
     * @return bitmap created from drawable
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        // The bitmap uses the drawable's intrinsic size. createBitmap throws
        // IllegalArgumentException for a width or height of 0 or less, as reported by drawables
        // without an intrinsic size.
        Bitmap output = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return output;
    }

    public static void copyStream(InputStream from, OutputStream to) throws IOException {
        byte[] buf = new byte[8192];
        // Copies in 8 KiB chunks until read returns −1 at the end of the stream; neither stream is
        // closed here.
        for (int len; (len = from.read(buf)) > 0; to.write(buf, 0, len));
    }

    public static boolean copyUriToFile(ContentResolver cr, Uri uri, File target) {
        // Returns true only when content was copied. The target file is opened, which creates or
        // truncates it, before the null check on the input stream, and try-with-resources closes
        // both streams on every path. Any exception is logged and gives false.
        try {
            try (InputStream is = cr.openInputStream(uri);
                 OutputStream os = new FileOutputStream(target)) {
                if (is != null) {
                    copyStream(is, os);
                    os.flush();
                    return true;
                } else
                    return false;
            }
        } catch (Exception e) {
            Logger.err("copyUriToFile", e);
        }
        return false;
    }

    public static void requestInstallReferrerId(Context context) {
        // Connects to the install referrer service asynchronously; the result arrives later on the
        // listener. A null context throws IllegalArgumentException instead.
        if(context != null) {
            final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
            InstallReferrerStateListener listener = new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // Only a log entry is written on disconnect, and no reconnect is attempted.
                    Logger.str("onInstallReferrerServiceDisconnected()");
                }

                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // Code 0 reads the details, and codes 1 and 2 are only logged. Any other code
                    // also falls through to endConnection, so the client is closed after every
                    // response.
                    switch (responseCode) {
                        case 0:
                            Logger.str("InstallReferrerClient.InstallReferrerResponse.OK");
                            // Connection established.

                            try {
                                final ReferrerDetails response = referrerClient.getInstallReferrer();
                                String referrerUrl = response.getInstallReferrer();
                                response.getReferrerClickTimestampSeconds();
                                response.getInstallBeginTimestampSeconds();
                                response.getGooglePlayInstantParam();
                                // The native side gets the raw referrer string. A RemoteException
                                // skips this call and is logged instead.
                                onReferrerId(referrerUrl);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                Logger.str(e.toString());
                            }
                            break;
                        case 2:
                            // API not available on the current Play Store app.
                            Logger.str("InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED");
                            break;
                        case 1:
                            // Connection couldn't be established.
                            Logger.str("InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE");
                            break;
                    }

                    // Close the client and unbind from the referrer service, so each call uses a
                    // fresh, single-use client.
                    referrerClient.endConnection();
                }
            };

            referrerClient.startConnection(listener);
        } else
            throw new IllegalArgumentException("Please provide a valid Context.");
    }
}
