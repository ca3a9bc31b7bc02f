package com.belsavex.ant;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * ANT+ support: whether the phone has the ANT+ plugins, the device types that an ANT address names
 * ("devNo:TYPE") and the commands that the native side writes to a device (by ordinal).
 */
public class ANTManager {
    static final String ANT_PLUGINS_PACKAGE = "com.dsi.ant.plugins.antplus";

    public enum DeviceType { HRM, BPM, WEIGHT }

    public enum DeviceCommands {
        WEIGHT_SCALE_REQUEST_BASIC_MEASUREMENT,
        WEIGHT_SCALE_REQUEST_ADVANCED_MEASUREMENT,
        WEIGHT_SCALE_REQUEST_HISTORY
    }

    public static boolean isANTAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ANT_PLUGINS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
