/*
 * Parcelable reply holding one int, the service version. The no-arg constructor and the Builder
 * both produce the fixed value, and the parcel form is that single int.
 */
package com.samsung.android.sdk.health.data.internal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ConnectionResponseCreator;

public class ConnectionResponse implements Parcelable {
    public static final Parcelable.Creator<ConnectionResponse> CREATOR = new ConnectionResponseCreator(27);
    public final int serviceVersion;

    public static class Builder {
        public ConnectionResponse build() {
            return new ConnectionResponse();
        }
    }

    public ConnectionResponse() {
        // Service version reported by this build.
        this.serviceVersion = 1010004;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public int getServiceVersion() {
        return this.serviceVersion;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay in step with the Parcel constructor, which reads this one int back.
        parcel.writeInt(this.serviceVersion);
    }

    public ConnectionResponse(Parcel parcel) {
        this.serviceVersion = parcel.readInt();
    }

    /**
     * The builder has no settings; build just calls the no-arg constructor.
     */
    public static Builder builder() {
        return new Builder();
    }
}
