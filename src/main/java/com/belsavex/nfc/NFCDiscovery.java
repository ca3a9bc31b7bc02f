package com.belsavex.nfc;

import android.nfc.Tag;

import com.belsavex.logger.Logger;

/**
 * Reports each NFC tag that HealthActivity receives to the native discovery as a found device:
 * the tag id (hex) as its address, its technologies as its name.
 */
public class NFCDiscovery {
    public static void onNFCTagReceived(Tag tag) {
        if (tag == null) return;
        onDeviceFound(String.join(",", tag.getTechList()), Logger.bytesToHexNoSpaces(tag.getId()));
    }

    private static native void onDeviceFound(String name, String address);
}
