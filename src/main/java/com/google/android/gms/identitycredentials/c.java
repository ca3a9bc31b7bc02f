/*
 * Rebuilds a ClearTypedCreationOption from a Parcel, reading tagged fields until the end offset
 * returned by readHeader. Field id 1 is a boolean, 2 is a string and 3 is a string list, and any
 * other id is skipped. Absent fields keep their defaults of false, null and null.
 */
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.ParcelFieldReader;

public final class c implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean flag = false;
        int end = ParcelFieldReader.readHeader(parcel);
        String value = null;
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits of the header survive the char cast, so 0x00100003 picks field
            // 3, the list.
            char c = (char) header;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        list = ParcelFieldReader.readStringList(parcel, header);
                    }
                } else {
                    value = ParcelFieldReader.readString(parcel, header);
                }
            } else {
                flag = ParcelFieldReader.readBoolean(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // The constructor arguments follow field ids 1 to 3.
        return new ClearCreationOptionsRequest.ClearTypedCreationOption(flag, value, list);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ClearCreationOptionsRequest.ClearTypedCreationOption[i];
    }
}
