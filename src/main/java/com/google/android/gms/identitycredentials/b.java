/*
 * Rebuilds a ClearRegistryRequest from a Parcel, reading tagged fields until the end offset
 * returned by readHeader. Field 1 is the boolean and field 2 is a nested ClearTypedRegistryOption,
 * while other ids are skipped. If a field is absent, the boolean stays true and the option stays
 * null.
 */
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelFieldReader;

public final class b implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelFieldReader.readHeader(parcel);
        ClearRegistryRequest.ClearTypedRegistryOption clearTypedRegistryOption = null;
        boolean flag = true;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps only the low 16 bits, which select the field, so 0x00080001
            // selects field 1.
            char c = (char) header;
            if (c != 1) {
                if (c != 2) {
                    ParcelFieldReader.skipField(parcel, header);
                } else {
                    clearTypedRegistryOption = (ClearRegistryRequest.ClearTypedRegistryOption) ParcelFieldReader.readParcelable(parcel, header, ClearRegistryRequest.ClearTypedRegistryOption.CREATOR);
                }
            } else {
                flag = ParcelFieldReader.readBoolean(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // The constructor arguments follow field order: the boolean first, then the option.
        return new ClearRegistryRequest(flag, clearTypedRegistryOption);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ClearRegistryRequest[i];
    }
}
