/*
 * Carries a list of Device objects across an Android Parcel, using the same Creator to Companion
 * path as the paged response but with the list as its only field. Both reading and writing go
 * through ParcelUtil, so the list format on the wire is the same on both sides. A null parcel,
 * response or list is rejected by getClass() checks, which throw NullPointerException.
 */
package com.samsung.android.sdk.health.data.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.health.data.device.Device;
import com.samsung.android.sdk.health.data.ParcelUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConstructorMarker;
import unnamed.MediaDescriptionHelper;

public final class DeviceResponse implements Parcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<DeviceResponse> CREATOR = new Creator();
    public final ArrayList<Device> deviceList;

    public static final class Creator implements Parcelable.Creator<DeviceResponse> {
        @Override
        public final DeviceResponse createFromParcel(Parcel parcel) {
            parcel.getClass();
            return DeviceResponse.Companion.create(parcel);
        }

        @Override
        public final DeviceResponse[] newArray(int i) {
            return new DeviceResponse[i];
        }
    }

    public DeviceResponse(Parcel parcel, ConstructorMarker marker) {
        // The list is the only value in the parcel, so it must match exactly what Companion.write
        // puts there.
        ArrayList list = ParcelUtil.readList(parcel);
        // Rejects a null list so deviceList is always set after construction.
        list.getClass();
        deviceList = list;
    }

    /**
     * Hands out the stored list directly rather than a copy.
     */
    public final List<Device> getDeviceList() {
        return deviceList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        Companion.write(this, parcel, flags);
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
        }

        public DeviceResponse create(Parcel parcel) {
            parcel.getClass();
            return new DeviceResponse(parcel, null);
        }

        public DeviceResponse[] newArray(int size) {
            MediaDescriptionHelper.fail();
            throw null;
        }

        public void write(DeviceResponse deviceResponse, Parcel parcel, int flag) {
            deviceResponse.getClass();
            parcel.getClass();
            // Writes only the device list; no page token is part of this parcel layout.
            ParcelUtil.writeList(parcel, deviceResponse.getDeviceList());
        }

        public Object[] newUntypedArray(int size) {
            return newArray(size);
        }

        public Object createUntyped(Parcel parcel) {
            return create(parcel);
        }

        /**
         * Untyped overload: casting a value that is not a DeviceResponse throws ClassCastException
         * before any write.
         */
        public void write(Object deviceResponse, Parcel parcel, int flag) {
            write((DeviceResponse) deviceResponse, parcel, flag);
        }
    }
}
