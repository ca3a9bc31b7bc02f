/*
 * Exception for errors the user may fix outside the calling app. resolve maps the error code to an
 * Android intent and starts it from the given activity. Codes 3000 and 3001 open a store page, but
 * only when hasResolution is set. Code 3002 opens the system app-details screen, and 3003 launches
 * the app. Any other code, or a null code, does nothing.
 */
package com.samsung.android.sdk.health.data.error;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.samsung.android.sdk.health.data.NullChecksKt;

import unnamed.DefaultConstructorMarker;

public final class ResolvablePlatformException extends HealthDataException {
    public static final Companion Companion = new Companion(null);

    /**
     * Set at construction; ErrorStatus.toException always passes true.
     */
    public final boolean hasResolution;

    public final boolean getHasResolution() {
        return this.hasResolution;
    }

    public ResolvablePlatformException(Integer num, String str, boolean z) {
        // No cause is ever attached, because mask 4 makes the cause null.
        super(num, str, null, 4, null);
        this.hasResolution = z;
    }

    public final void resolve(Activity activity) {
        NullChecksKt.checkNotNull(activity);
        NullChecksKt.checkActivity(activity);
        Integer errorCode = getErrorCode();
        if ((errorCode != null && errorCode.intValue() == 3000) || (errorCode != null && errorCode.intValue() == 3001)) {
            if (this.hasResolution) {
                // Prefer the Galaxy Store when it is installed and enabled, otherwise fall back to the Play Store.
                try {
                    // If the store package is not installed, the lookup throws
                    // NameNotFoundException and the catch falls back to the market URI. If the
                    // store is installed but disabled, the same market URI is chosen here.
                    Uri parse = Uri.parse(activity.getBaseContext().getPackageManager().getPackageInfo("com.sec.android.app.samsungapps", 0).applicationInfo.enabled ? "samsungapps://ProductDetail/com.sec.android.app.shealth" : "market://details?id=com.sec.android.app.shealth");
                    activity.startActivity(new Intent("android.intent.action.VIEW", parse));
                    return;
                } catch (PackageManager.NameNotFoundException e) {
                    Uri parse2 = Uri.parse("market://details?id=com.sec.android.app.shealth");
                    activity.startActivity(new Intent("android.intent.action.VIEW", parse2));
                    return;
                }
            }
            // Codes 3000 or 3001 without a resolution return here and start nothing.
            return;
        }
        if (errorCode != null && errorCode.intValue() == 3002) {
            // The "package:" URI names the app whose details settings screen opens.
            Uri parse3 = Uri.parse("package:com.sec.android.app.shealth");
            activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", parse3));
        } else if (errorCode != null && errorCode.intValue() == 3003) {
            // The MAIN action, the LAUNCHER category and a fixed package together start that app's
            // launcher entry.
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setPackage("com.sec.android.app.shealth");
            intent.addCategory("android.intent.category.LAUNCHER");
            activity.startActivity(intent);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
