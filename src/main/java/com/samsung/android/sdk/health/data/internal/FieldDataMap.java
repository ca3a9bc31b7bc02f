/*
 * String-keyed bag of field values of any type that can travel in a Parcel; values are encoded and
 * decoded through ParcelValueCodec. The caller picks each value's type when reading, so a wrong
 * type shows up as a ClassCastException where the result is used, not inside this class.
 */
package com.samsung.android.sdk.health.data.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.health.data.ParcelValueCodec;

import java.util.HashMap;
import java.util.Map;

import unnamed.MultiTypeParcelCreator;

public class FieldDataMap implements Parcelable {
    public static final Parcelable.Creator<FieldDataMap> CREATOR = new MultiTypeParcelCreator(28);
    public final HashMap<String, Object> values;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public FieldDataMap() {
        this.values = new HashMap<>();
    }

    public Boolean containsKey(String str) {
        return Boolean.valueOf(this.values.containsKey(str));
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(String str) {
        return (T) this.values.get(str);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValueOrDefault(String str, T t) {
        T t2 = (T) this.values.get(str);
        // A key mapped to null returns the default, the same as a missing key.
        return t2 == null ? t : t2;
    }

    public <T> void setValue(String str, T t) {
        this.values.put(str, t);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        HashMap<String, Object> hashMap = this.values;
        // Parcel layout is the entry count, then for each entry its key string followed by its
        // encoded value. HashMap iteration order varies, but the reader does not depend on it.
        parcel.writeInt(hashMap.size());
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            parcel.writeString(entry.getKey());
            ParcelValueCodec.writeValue(parcel, entry.getValue());
        }
    }

    public FieldDataMap(Parcel parcel) {
        int readInt = parcel.readInt();
        // Sized with the written count so the map does not rehash while filling.
        HashMap<String, Object> hashMap = new HashMap<>(readInt);
        for (int i = 0; i < readInt; i++) {
            hashMap.put(parcel.readString(), ParcelValueCodec.readValue(parcel));
        }
        this.values = hashMap;
    }
}
