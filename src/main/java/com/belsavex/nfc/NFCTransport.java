package com.belsavex.nfc;

import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.tech.Ndef;

import com.belsavex.logger.Logger;

/**
 * Hands the native transport the NDEF message that each received NFC tag carries (empty when it
 * carries none), with the tag id (hex) as the device address.
 */
public class NFCTransport {
    public static void onNFCTagReceived(Tag tag) {
        if (tag == null) return;
        Ndef ndef = Ndef.get(tag);
        NdefMessage message = ndef == null ? null : ndef.getCachedNdefMessage();
        byte[] data = message == null ? new byte[0] : message.toByteArray();
        onRead(Logger.bytesToHexNoSpaces(tag.getId()), data, data.length);
    }

    private static native void onRead(String address, byte[] buffer, int nSize);
}
