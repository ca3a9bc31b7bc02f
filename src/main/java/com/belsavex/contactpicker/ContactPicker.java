package com.belsavex.contactpicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.belsavex.app.health.HealthActivity;
import com.belsavex.logger.Logger;

import java.lang.ref.WeakReference;

/**
 * Contact picker: pickContact opens the system's phone-number picker from the activity given to
 * init; HealthActivity forwards the result, and the picked name and number go to the native side
 * (both null when nothing was picked).
 */
public class ContactPicker {
    public static final int PICK_CONTACT_ID = 953985;

    private static WeakReference<HealthActivity> s_activity = new WeakReference<>(null);

    public static void init(HealthActivity activity) {
        s_activity = new WeakReference<>(activity);
    }

    public static boolean pickContact() {
        HealthActivity activity = s_activity.get();
        if (activity == null) return false;
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT_ID);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.str("ContactPicker.pickContact: no contacts app");
            return false;
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_CONTACT_ID) return;
        HealthActivity activity = s_activity.get();
        Uri uri = data != null ? data.getData() : null;
        if (resultCode != Activity.RESULT_OK || uri == null || activity == null) {
            onContactPicked(null, null);
            return;
        }
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = activity.getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                onContactPicked(cursor.getString(0), cursor.getString(1));
                return;
            }
        } catch (SecurityException e) {
            Logger.err("ContactPicker.onActivityResult", e);
        }
        onContactPicked(null, null);
    }

    private static native void onContactPicked(String strName, String strNumber);
}
