/*
 * Rebuilds a ClearTypedRegistryOption from a Parcel, reading tagged fields until the end offset
 * returned by readHeader. Id 1 is a boolean, 2 a string, 3 a second boolean and 4 a string list,
 * and unknown ids are skipped. Absent fields keep their defaults of false, null, false and null,
 * so an empty parcel yields all four defaults.
 */
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.ParcelFieldReader;

public final class d implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean flag = false;
        int end = ParcelFieldReader.readHeader(parcel);
        String value = null;
        boolean secondFlag = false;
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, so 0x00040004
            // selects the list.
            char c = (char) header;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        if (c != 4) {
                            ParcelFieldReader.skipField(parcel, header);
                        } else {
                            list = ParcelFieldReader.readStringList(parcel, header);
                        }
                    } else {
                        secondFlag = ParcelFieldReader.readBoolean(parcel, header);
                    }
                } else {
                    value = ParcelFieldReader.readString(parcel, header);
                }
            } else {
                flag = ParcelFieldReader.readBoolean(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // The argument order matches field ids 1 to 4, so the second boolean sits between the
        // string and the list.
        return new ClearRegistryRequest.ClearTypedRegistryOption(flag, value, secondFlag, list);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ClearRegistryRequest.ClearTypedRegistryOption[i];
    }
}
