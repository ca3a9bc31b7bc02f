/*
 * Passes a background activity start mode straight to ActivityOptions for its pending-intent
 * sends, with no check on the value.
 */
package unnamed;

import android.app.ActivityOptions;

public abstract class ActivityOptionsCompat {

    public static void setBackgroundActivityStartMode(ActivityOptions activityOptions, int mode) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(mode);
    }

}
