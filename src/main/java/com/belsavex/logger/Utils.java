/*
 * Bluetooth and permission helpers for the app's connection and setup code. One group turns
 * platform and raw GATT integers into readable names for logs. Another group checks the installed
 * package and the device release: isTargetingAndroid12 and isPermissionDeclared feed the
 * request-code switch in getPermissionsList and the optional-permission check. The remaining
 * helpers resolve a writable external storage folder and measure its free space, decode URLs and
 * create random UUIDs. Three native methods expose foreground-service and background-operation
 * state, and getPermissionsList reads one of them when choosing location permissions.
 */
package com.belsavex.logger;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class Utils {

        /**
         * Implemented in native code; areBackgroundOperationsEnabled is read by getPermissionsList
         * to decide whether background location goes in the bluetooth list.
         */
        public static native boolean shouldKeepForegroundService();
        public static native void postForegroundServiceCheck();
        public static native boolean areBackgroundOperationsEnabled();


        /**
         * Result codes for transport operations, from OK through FATAL_ERROR.
         */
        public enum TransportOperationResult {
            OK,
            NO_SUCH_DEVICE_IN_BLUETOOTH_MANAGER,
            ERROR_CREATE_BOND_CALL,
            ERROR,
            CONNECT_ERROR,
            BLUETOOTH_OPERATION_ERROR,
            BLUETOOTH_OPERATION_TIMEOUT,
            GATT_ERROR,
            FATAL_ERROR
        }

        /**
         * Request codes used as keys in getPermissionsList and isPermissionOptional; codes with no
         * case there, such as REQUEST_IMAGE_PICKER_PERMISSIONS, reach the default and get an empty
         * array.
         */
        public static final int REQUEST_BLUETOOTH_PERMISSIONS = 10;
        public static final int REQUEST_IMAGE_PICKER_PERMISSIONS = 11;
        public static final int REQUEST_PULSE_CAMERA_PERMISSIONS = 12;
        public static final int REQUEST_CALL_PHONE_PERMISSIONS = 13;
        public static final int REQUEST_READ_CONTACTS_PERMISSIONS = 14;
        public static final int REQUEST_STORAGE_PERMISSIONS = 15;
        public static final int REQUEST_LOCATION_PERMISSIONS = 16;
        public static final int REQUEST_AVATAR_CAMERA_PERMISSIONS = 17;
        public static final int REQUEST_READ_PHONE_STATE_PERMISSIONS = 18;
        public static final int REQUEST_LIFE365_PACK_PERMISSIONS = 19;
        public static final int REQUEST_SAMSUNG_SENSORS_PERMISSIONS = 20;
        public static final int REQUEST_ACTIVITY_DETECTION_PERMISSIONS = 22;
        public static final int REQUEST_BACKGROUND_LOCATION_PERMISSIONS = 23;
        public static final int REQUEST_BLUETOOTH_ADVERTISEMENT_PERMISSIONS = 24;
        public static final int REQUEST_REMINDERS_PERMISSIONS = 25;
        public static final int REQUEST_NOTIFICATIONS_PERMISSIONS = 26;
        public static final int REQUEST_RECORD_AUDIO_PERMISSIONS = 28;
        public static final int REQUEST_CAMERA_QR_CODE_PERMISSIONS = 29;

        /**
         * Raw GATT status values that have no BluetoothGatt constant; statusToString matches them
         * together with the platform constants, so every value here must stay distinct from the
         * others and from those constants.
         */
        public static final int GATT_INTERNAL_ERROR = 129;
        public static final int GATT_ERROR = 133;
        public static final int GATT_NO_RESOURCES = 128;
        public static final int GATT_CONN_TIMEOUT = 8;
        public static final int GATT_CONN_LMP_TIMEOUT = 34;
        public static final int GATT_CONN_L2C_FAILURE = 1;
        public static final int GATT_CONN_FAIL_ESTABLISH = 62;
        public static final int GATT_CONFIG_ERROR = 253;
        public static final int GATT_CONN_TERMINATE_PEER_USER = 19;
        public static final int GATT_CONN_TERMINATE_LOCAL_HOST = 22;
        public static final int GATT_AUTH_FAIL = 137;
        public static final int GATT_OPERATION_IN_PROGRESS = 254;
        public static final int GATT_CONN_CANCEL = 256;

        /**
         * Each of these converters returns the constant name for a known value and "Unknown (n)"
         * otherwise, so unexpected callback values still show their number in logs.
         */
        public static String bluetoothConnectionStateToString(int connectionState) {
                switch (connectionState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        return "CONNECTED";
                    case BluetoothProfile.STATE_DISCONNECTED:
                        return "DISCONNECTED";
                    case BluetoothProfile.STATE_CONNECTING:
                        return "CONNECTING";
                    case BluetoothProfile.STATE_DISCONNECTING:
                        return "DISCONNECTING";
                    default:
                        return "Unknown (" + connectionState + ")";
                }
        }

        public static String bondStateToString(int bondState) {
                switch (bondState) {
                    case BluetoothDevice.BOND_NONE:
                        return "BOND_NONE";
                    case BluetoothDevice.BOND_BONDED:
                        return "BOND_BONDED";
                    case BluetoothDevice.BOND_BONDING:
                        return "BOND_BONDING";
                    default:
                        return "Unknown (" + bondState + ")";
                }
        }

        public static String phyToString(int phy) {
                switch (phy) {
                    case BluetoothDevice.PHY_LE_1M:
                        return "PHY_LE_1M";
                    case BluetoothDevice.PHY_LE_2M:
                        return "PHY_LE_2M";
                    case BluetoothDevice.PHY_LE_CODED:
                        return "PHY_LE_CODED";
                    default:
                        return "Unknown (" + phy + ")";
                }
        }

        /**
         * Every known case also appends the raw number, e.g. 133 gives "GATT_ERROR (133)", so a
         * log line keeps the code even when the name is wrong for a given stack.
         */
        public static String statusToString(int status) {
                switch (status) {
                    case BluetoothGatt.GATT_SUCCESS:
                        return "GATT_SUCCESS (" + status + ")";
                    case BluetoothGatt.GATT_FAILURE:
                        return "GATT_FAILURE (" + status + ")";
                    case GATT_CONN_CANCEL:
                        return "GATT_CONN_CANCEL (" + status + ")";
                    case GATT_OPERATION_IN_PROGRESS:
                        return "GATT_OPERATION_IN_PROGRESS (" + status + ")";
                    case GATT_CONFIG_ERROR:
                        return "GATT_CONFIG_ERROR (" + status + ")";
                    case GATT_CONN_TIMEOUT:
                        return "GATT_CONN_TIMEOUT (" + status + ")";
                    case GATT_CONN_L2C_FAILURE:
                        return "GATT_CONN_L2C_FAILURE (" + status + ")";
                    case GATT_CONN_FAIL_ESTABLISH:
                        return "GATT_CONN_FAIL_ESTABLISH (" + status + ")";
                    case GATT_CONN_LMP_TIMEOUT:
                        return "GATT_CONN_LMP_TIMEOUT (" + status + ")";
                    case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                        return "GATT_INSUFFICIENT_AUTHENTICATION (" + status + ")";
                    case GATT_CONN_TERMINATE_PEER_USER:
                        return "GATT_CONN_TERMINATE_PEER_USER (" + status + ")";
                    case GATT_CONN_TERMINATE_LOCAL_HOST:
                        return "GATT_CONN_TERMINATE_LOCAL_HOST (" + status + ")";
                    case GATT_AUTH_FAIL:
                        return "GATT_AUTH_FAIL (" + status + ")";
                    case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
                        return "GATT_INSUFFICIENT_ENCRYPTION (" + status + ")";
                    case GATT_NO_RESOURCES:
                        return "GATT_NO_RESOURCES (" + status + ")";
                    case GATT_INTERNAL_ERROR:
                        return "GATT_INTERNAL_ERROR (" + status + ")";
                    case GATT_ERROR:
                        return "GATT_ERROR (" + status + ")";
                    default:
                        return "Unknown (" + status + ")";
                }
        }

        /**
         * Both the device release and the app's targetSdkVersion must be at least 31; a new app on
         * an older device, or an older target on a new device, gives false.
         */
        public static boolean isTargetingAndroid12(Context context) {
                return android.os.Build.VERSION.SDK_INT >= 31 && context.getApplicationInfo().targetSdkVersion >= 31;
        }

    /**
     * Not targeting API 31 means true; otherwise true only when coarse location is declared in the
     * manifest and already granted to this package.
     */
    public static boolean areLocationServicesRequired(Context context) {
        boolean bRes = true;
        if (Utils.isTargetingAndroid12(context)) {
            boolean fgl = Utils.isPermissionDeclared(context, Manifest.permission.ACCESS_COARSE_LOCATION) && context.getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            bRes = fgl;
        }

        return bRes;
    }

    /**
     * Looks up the requested-permission list of this package in its manifest; any lookup exception
     * and a package with no requested permissions both give false.
     */
    public static boolean isPermissionDeclared(Context c, String sPermDecl) {
        boolean bRes = false;
        try {
            String sPkn = c.getPackageName();
            PackageManager pManager = c.getPackageManager();
            PackageInfo bInfo = pManager.getPackageInfo(sPkn, PackageManager.GET_PERMISSIONS);
            String[] sPermRq = bInfo.requestedPermissions;
            if (sPermRq != null && Arrays.asList(sPermRq).contains(sPermDecl)) {
                bRes = true;
            }
        } catch (Exception e) {}

        return bRes;
    }

    /**
     * Prefers the app-specific external files folder when media is mounted, falls back to the
     * shared external storage root, and returns "" for a null context or when a probe file can't
     * be written there.
     */
    public static String resolveExternalStorageDir(Context context) {
        if (context == null) {
            return "";
        }
        File externalStorage = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? context.getExternalFilesDir(null) : null;
        if (externalStorage == null) {
            externalStorage = Environment.getExternalStorageDirectory();
        }
        // Writability is proven by creating a file, because a path can exist and still reject
        // writes.
        if (!isWritableDir(externalStorage)) {
            return "";
        }
        return externalStorage.getAbsolutePath();
    }

    /**
     * An empty or null path gives 0 without touching StatFs.
     */
    public static long getDirFreeSpace(String sDir) {
        long nFreeBytes = 0;
        if (sDir != null && !sDir.isEmpty()) {
            StatFs stat = new StatFs(sDir);
            // Block size times available blocks, in long arithmetic; e.g. 4096-byte blocks with
            // 1000 free give 4096000 bytes.
            nFreeBytes = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        }
        return nFreeBytes;
    }

    /**
     * Creates a marker file in dir and deletes it again; a marker already present as a regular
     * file also counts as writable and is removed.
     */
    private static boolean isWritableDir(File dir) {
        File marker = new File(dir, ".medm_write_probe");
        try {
            // createNewFile returns false when the name already exists, so isFile tells an earlier
            // marker apart from a failed create; a thrown exception, such as for a missing folder,
            // also counts as not writable.
            if (!marker.createNewFile() && !marker.isFile()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        marker.delete();
        return true;
    }

    /**
     * Maps a request code to the permissions to ask for, taking the device release and, for some
     * codes, the manifest into account; codes that hit a break, or have no case at all, return an
     * empty array.
     */
    public static String[] getPermissionsList(Context context, int rId) {
        switch (rId) {
            case REQUEST_BLUETOOTH_PERMISSIONS:
                // From Android Q, location goes out as coarse plus fine, except in the API-31
                // branch below; below Q coarse location alone is requested.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // With API-31 targeting, the Bluetooth connect and scan permissions replace
                    // location; coarse is added only if declared, and fine only if coarse is
                    // declared too.
                    if(Utils.isTargetingAndroid12(context)) {
                        ArrayList<String> permissions = new ArrayList<String>();
                        permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
                        permissions.add(Manifest.permission.BLUETOOTH_SCAN);
                        if (Utils.isPermissionDeclared(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                            if (Utils.isPermissionDeclared(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                            }
                        }
                        String[] stringArray = new String[permissions.size()];
                        permissions.toArray(stringArray);
                        return stringArray;
                    }
                    // Background location is added only on exactly Android Q and only while native
                    // background operations are on; later releases don't include it in this list.
                    if (Utils.areBackgroundOperationsEnabled() && android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        String[] v = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_BACKGROUND_LOCATION};
                        return v;
                    }
                    String[] v = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
                    return v;
                }
                String[] v = { Manifest.permission.ACCESS_COARSE_LOCATION };
                return v;
            case REQUEST_CALL_PHONE_PERMISSIONS:
                String[] v1 = { Manifest.permission.CALL_PHONE };
                return v1;
            case REQUEST_READ_CONTACTS_PERMISSIONS:
                String[] v2 = { Manifest.permission.READ_CONTACTS };
                return v2;
            case REQUEST_STORAGE_PERMISSIONS:
                String[] v3 = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
                return v3;
            case REQUEST_LOCATION_PERMISSIONS:
                String[] v4 = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
                return v4;
            case REQUEST_PULSE_CAMERA_PERMISSIONS:
            case REQUEST_AVATAR_CAMERA_PERMISSIONS:
                // Both camera request codes return an empty array when CAMERA isn't in the
                // manifest, so nothing is asked for.
                if (Utils.isPermissionDeclared(context, Manifest.permission.CAMERA)) {
                    String[] v5 = { Manifest.permission.CAMERA };
                    return v5;
                }
                String[] v5 = { };
                return v5;
            case REQUEST_READ_PHONE_STATE_PERMISSIONS:
                String[] v6 = { Manifest.permission.READ_PHONE_STATE };
                return v6;
            // Phone state always, storage only below Android Q, then the whole bluetooth list
            // obtained by calling this method again, so the pack follows every bluetooth rule
            // above.
            case REQUEST_LIFE365_PACK_PERMISSIONS:
                ArrayList<String> permissions = new ArrayList<String>();
                permissions.add(Manifest.permission.READ_PHONE_STATE);
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                  permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                  permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                permissions.addAll(Arrays.asList(Utils.getPermissionsList(context, REQUEST_BLUETOOTH_PERMISSIONS)));
                String[] stringArray = new String[permissions.size()];
                permissions.toArray(stringArray);
                return stringArray;
            case REQUEST_SAMSUNG_SENSORS_PERMISSIONS:
                String[] v7 = { Manifest.permission.BODY_SENSORS };
                return v7;
            case REQUEST_ACTIVITY_DETECTION_PERMISSIONS:
                // This and the next four cases break out to the empty array on releases older than
                // the one their permission needs.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String[] v8 = { Manifest.permission.ACTIVITY_RECOGNITION };
                    return v8;
                }
                break;
            case REQUEST_BACKGROUND_LOCATION_PERMISSIONS:
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String[] v9 = { Manifest.permission.ACCESS_BACKGROUND_LOCATION };
                    return v9;
                }
                break;
            case REQUEST_BLUETOOTH_ADVERTISEMENT_PERMISSIONS:
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    String[] v10 = { Manifest.permission.BLUETOOTH_ADVERTISE };
                    return v10;
                }
                break;
            case REQUEST_REMINDERS_PERMISSIONS:
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    String[] v11 = { Manifest.permission.SCHEDULE_EXACT_ALARM };
                    return v11;
                }
                break;
            case REQUEST_NOTIFICATIONS_PERMISSIONS:
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    String[] v12 = { Manifest.permission.POST_NOTIFICATIONS };
                    return v12;
                }
                break;
            case REQUEST_RECORD_AUDIO_PERMISSIONS:
                String[] v13 = { Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS };
                return v13;
            case REQUEST_CAMERA_QR_CODE_PERMISSIONS:
                String[] v14 = { Manifest.permission.CAMERA };
                return v14;
        }
        // Shared fallback for unknown codes and release-gated cases that broke out of the switch.
        String[] v = { };
        return v;
    }

    /**
     * Decides whether a denied permission still lets the request go ahead; anything not matched
     * here returns false.
     */
    public static boolean isPermissionOptional(Context c, int rId, String sPermission) {
        // Background location is optional only in the bluetooth request and required for any other
        // request code.
        if (sPermission.equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) return rId == REQUEST_BLUETOOTH_PERMISSIONS;
        if (rId == REQUEST_BLUETOOTH_PERMISSIONS || rId == REQUEST_LIFE365_PACK_PERMISSIONS) {
            if(Utils.isTargetingAndroid12(c)) {
                // With API-31 targeting, location is optional for the bluetooth and pack requests,
                // since the connect and scan permissions are what those requests need.
                return sPermission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) || sPermission.equals(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
        return false;
    }

    /**
     * Decodes as UTF-8, so "%20" and "+" both become a space; the input comes back unchanged only
     * if UTF-8 were unsupported.
     */
    public static String decodeURL(String urlStr) {
        String decodedString = urlStr;
        try {
            decodedString = URLDecoder.decode(urlStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodedString;
    }

    public static String getPackageName(Context c) {
        String sPn = c.getPackageName();
        return sPn;
    }

    /**
     * A new random (version 4) UUID in its 36-character hyphenated text form on each call.
     */
    public static String generateRandomUUIDString() {
        return UUID.randomUUID().toString();
    }

}
