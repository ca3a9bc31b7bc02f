/*
 * Logging front end that hands every message, with its priority, to the native log method. The
 * first call to str also writes one device-model line, guarded by a static flag. The other helpers
 * funnel into str with a fixed priority. The hex helpers build text dumps of byte arrays for log
 * output.
 */
package com.belsavex.logger;

import android.os.Build;

public class Logger {

    /**
     * The ordinal, not the name, is passed to native log as the level (VERBOSE 0 through CRITICAL
     * 4), so reordering or inserting constants changes the levels the native side receives.
     */
    public enum STLogPriority {
        SLP_VERBOSE,
        SLP_INFO,
        SLP_WARNING,
        SLP_ERROR,
        SLP_CRITICAL
    };

    /**
     * Set on the first str call so the device line is written once per process; it is never reset.
     */
    private static boolean m_bDeviceInfo = false;

    /**
     * Calls log directly, so it neither triggers the one-time device line nor skips empty text.
     */
    static public void LogMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        Logger.log("MedM Memory: total " + runtime.totalMemory() + " free " + runtime.freeMemory() + " max " + runtime.maxMemory() + " native " + android.os.Debug.getNativeHeapSize() + "(" + android.os.Debug.getNativeHeapAllocatedSize() + "/" + android.os.Debug.getNativeHeapFreeSize() + ")", Logger.STLogPriority.SLP_VERBOSE.ordinal());
    }

    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Three characters per byte, two uppercase hex digits and a space, so {0x0A, (byte) 0xFF}
     * becomes "0A FF " with a trailing space; the mask keeps negative bytes from sign-extending.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            str("bytesToHex: invalid byte array", Logger.STLogPriority.SLP_ERROR);
            return "";
        }
        char[] hexChars = new char[bytes.length * 3];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 3] = hexArray[v >>> 4];
            hexChars[j * 3 + 1] = hexArray[v & 0x0F];
            hexChars[j * 3 + 2] = ' ';
        }
        return new String(hexChars);
    }
    /**
     * Same digits as bytesToHex with no separators, so {0x0A, (byte) 0xFF} becomes "0AFF".
     */
    public static String bytesToHexNoSpaces(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Appends the exception's localized message after a space; a null message appears as the text
     * "null".
     */
    public static void err(String msg, Exception e) {
        str(msg + " " + e.getLocalizedMessage(), Logger.STLogPriority.SLP_ERROR);
    }
    public static void warn(String msg) {
        str(msg, Logger.STLogPriority.SLP_WARNING);
    }
    public static void err(String msg) {
        str(msg, Logger.STLogPriority.SLP_ERROR);
    }
    public static void str(String msg) {
        str(msg, Logger.STLogPriority.SLP_VERBOSE);
    }
    /**
     * The device line goes out before the emptiness check, so even a null or empty msg on the
     * first call still records the device model.
     */
    public static void str(String msg, STLogPriority logPriority) {
        if (!m_bDeviceInfo) {
            m_bDeviceInfo = true;
            log("Device model: " + Build.MANUFACTURER + " " + Build.MODEL + ", " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")", Logger.STLogPriority.SLP_VERBOSE.ordinal()); }
        if (msg != null && !msg.isEmpty()) {
            log(msg, logPriority.ordinal());
        }
    }

    private static native void log(String msg, int nLevel);
}
