/*
 * Parcelable error code and message that toException turns into a typed HealthDataException. The
 * parcel form is the int code followed by the string message, and the Parcel constructor reads
 * them back in that order.
 */
package com.samsung.android.sdk.health.data.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.health.data.error.AuthorizationException;
import com.samsung.android.sdk.health.data.error.HealthDataException;
import com.samsung.android.sdk.health.data.error.InvalidRequestException;
import com.samsung.android.sdk.health.data.error.PlatformInternalException;
import com.samsung.android.sdk.health.data.error.ResolvablePlatformException;

import unnamed.MultiTypeParcelCreator2;

public class ErrorStatus implements Parcelable {
    public static final Parcelable.Creator<ErrorStatus> CREATOR = new MultiTypeParcelCreator2(28);
    public final int errorCode;
    public final String errorMessage;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.errorCode);
        parcel.writeString(this.errorMessage);
    }

    public ErrorStatus(int i, String str) {
        this.errorCode = i;
        this.errorMessage = str;
    }

    public ErrorStatus(Parcel parcel) {
        this.errorCode = parcel.readInt();
        this.errorMessage = parcel.readString();
    }

    public static ErrorStatus of(int i, String str) {
        return new ErrorStatus(i, str);
    }

    public final HealthDataException toException() {
        int errorCode = this.errorCode;
        // The thousands digit of the code selects the exception category.
        int i = errorCode / 1000;
        String errorMessage = this.errorMessage;
        // The thousands digit picks the type: 1 gives InvalidRequestException, 2 gives
        // AuthorizationException, 3 gives ResolvablePlatformException with a resolution, and 9
        // gives PlatformInternalException, each keeping the code and message. For example, 2005 /
        // 1000 = 2 gives AuthorizationException(2005, msg). Codes such as 4005, 0 or -1500
        // (quotient -1) become PlatformInternalException 9003 "Unknown error", and the original
        // message is dropped.
        return i != 1 ? i != 2 ? i != 3 ? i != 9 ? new PlatformInternalException(9003, "Unknown error") : new PlatformInternalException(Integer.valueOf(errorCode), errorMessage) : new ResolvablePlatformException(Integer.valueOf(errorCode), errorMessage, true) : new AuthorizationException(Integer.valueOf(errorCode), errorMessage) : new InvalidRequestException(Integer.valueOf(errorCode), errorMessage);
    }
}
