/*
 * Parcelable pair of a DataType and an AccessType, built through of. Equality and hashing use the
 * data type's name plus the access type. So two Permission objects holding distinct DataType
 * instances with the same name are equal and collide in sets and maps. The parcel form is the data
 * type as a Parcelable, then the access type's enum name.
 */
package com.samsung.android.sdk.health.data.permission;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.health.data.request.DataType;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Permission implements Parcelable {
    public final DataType dataType;
    public final AccessType accessType;
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<Permission> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<Permission> {
        @Override // android.os.Parcelable.Creator
        public final Permission createFromParcel(Parcel parcel) {
            // Reads fields in the order writeToParcel writes them; AccessType.valueOf throws if
            // the string is not a constant name.
            return new Permission((DataType) parcel.readParcelable(Permission.class.getClassLoader()), AccessType.valueOf(parcel.readString()), null);
        }

        @Override // android.os.Parcelable.Creator
        public final Permission[] newArray(int i) {
            return new Permission[i];
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Arguments are stored as given; dataType must be non-null, because equals and hashCode
         * call getName on it.
         */
        public final Permission of(DataType dataType, AccessType accessType) {
            return new Permission(dataType, accessType, null);
        }
    }

    public Permission(DataType dataType, AccessType accessType, DefaultConstructorMarker defaultConstructorMarker) {
        this.dataType = dataType;
        this.accessType = accessType;
    }

    public static final Permission of(DataType dataType, AccessType accessType) {
        return Companion.of(dataType, accessType);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    // Data types are compared by name only.
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class check rejects null and other types before the cast.
        if (other != null && Permission.class.equals(other.getClass())) {
            Permission permission = (Permission) other;
            if (Intrinsics.areEqual(this.dataType.getName(), permission.dataType.getName()) && this.accessType == permission.accessType) {
                return true;
            }
        }
        return false;
    }

    public final AccessType getAccessType() {
        return this.accessType;
    }

    public final DataType getDataType() {
        return this.dataType;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal permissions land in the same
        // bucket.
        return Objects.hash(this.dataType.getName(), this.accessType);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.dataType, i);
        // Stored by enum name rather than ordinal, so reading back depends only on the constant
        // names.
        parcel.writeString(this.accessType.name());
    }
}
