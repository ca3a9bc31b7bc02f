/*
 * Rebuilds a ClearCreationOptionsRequest from a Parcel by reading tagged fields until the position
 * reaches the end offset returned by readHeader. Field 1 sets the boolean and field 2 sets the
 * nested ClearTypedCreationOption, while any other id is skipped, so unknown fields are tolerated.
 * A missing field keeps its default: true for the boolean and null for the option.
 */
package com.google.android.gms.identitycredentials;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelFieldReader;

public final class a implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelFieldReader.readHeader(parcel);
        ClearCreationOptionsRequest.ClearTypedCreationOption clearTypedCreationOption = null;
        boolean flag = true;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits as the field id, so a header of 0x00040002 gives
            // id 2.
            char c = (char) header;
            if (c != 1) {
                if (c != 2) {
                    ParcelFieldReader.skipField(parcel, header);
                } else {
                    clearTypedCreationOption = (ClearCreationOptionsRequest.ClearTypedCreationOption) ParcelFieldReader.readParcelable(parcel, header, ClearCreationOptionsRequest.ClearTypedCreationOption.CREATOR);
                }
            } else {
                flag = ParcelFieldReader.readBoolean(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        return new ClearCreationOptionsRequest(flag, clearTypedCreationOption);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ClearCreationOptionsRequest[i];
    }
}
