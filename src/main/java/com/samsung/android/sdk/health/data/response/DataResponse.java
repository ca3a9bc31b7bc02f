/*
 * Carries one page of results, a page token plus a list of parcelable items, across an Android
 * Parcel. Both directions route through Companion: Creator.createFromParcel calls
 * Companion.create, which runs the parcel constructor, and writeToParcel calls Companion.write.
 * The parcel layout is fixed as the token string first, then the list through ParcelUtil, so
 * reading and writing must keep that same order.
 */
package com.samsung.android.sdk.health.data.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.health.data.ParcelUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConstructorMarker;
import unnamed.MediaDescriptionHelper;

public final class DataResponse<T extends Parcelable> implements Parcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<DataResponse<?>> CREATOR = new Creator();
    public final String pageToken;
    public final ArrayList<T> dataList;

    public static final class Creator implements Parcelable.Creator<DataResponse<?>> {
        @Override
        public final DataResponse<?> createFromParcel(Parcel parcel) {
            // Calling getClass() on a null parcel throws NullPointerException, so a null parcel
            // fails here before anything is read.
            parcel.getClass();
            return DataResponse.Companion.create(parcel);
        }

        @Override
        public final DataResponse<?>[] newArray(int i) {
            return new DataResponse[i];
        }
    }

    public DataResponse(Parcel parcel, ConstructorMarker marker) {
        // Reads in the order Companion.write writes: token first, then list; reordering either
        // side would misread the data.
        String s = parcel.readString();
        ArrayList list = ParcelUtil.readList(parcel);
        // A null list from ParcelUtil.readList throws here, so dataList is never null once
        // construction succeeds.
        list.getClass();
        pageToken = s;
        dataList = list;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this response.
     */
    public final List<T> getDataList() {
        return dataList;
    }

    public final String getPageToken() {
        return pageToken;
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

        public DataResponse<?> create(Parcel parcel) {
            parcel.getClass();
            return new DataResponse(parcel, null);
        }

        public DataResponse<?>[] newArray(int size) {
            MediaDescriptionHelper.fail();
            throw null;
        }

        public void write(DataResponse<?> dataResponse, Parcel parcel, int flag) {
            dataResponse.getClass();
            parcel.getClass();
            parcel.writeString(dataResponse.getPageToken());
            ParcelUtil.writeList(parcel, dataResponse.getDataList());
        }

        public Object[] newUntypedArray(int size) {
            return newArray(size);
        }

        public Object createUntyped(Parcel parcel) {
            return create(parcel);
        }

        /**
         * Untyped overload: an argument that is not a DataResponse throws ClassCastException at
         * the cast.
         */
        public void write(Object dataResponse, Parcel parcel, int flag) {
            write((DataResponse) dataResponse, parcel, flag);
        }
    }
}
