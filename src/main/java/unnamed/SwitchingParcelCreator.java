/*
 * Deserializes one of thirty parcelable types from a Parcel, with the type fixed by the integer
 * kind given at construction. Kinds 0 through 28 each have their own branch, and every other value
 * falls to the branch that builds a PublicKeyCredentialDescriptor. Each branch follows the same
 * path: read the object header to get the end position, loop reading field headers, route each by
 * the id in the header's low 16 bits to a ParcelFieldReader call, skip ids it does not know, call
 * ensureAtEnd, then pass the collected values to the type's constructor. Fields absent from the
 * parcel keep the local's initial value. newArray maps kind to an array type the same way, so one
 * instance serves both calls of the Parcelable.Creator contract.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.zaw;
import com.google.android.gms.common.internal.zzai;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.common.server.converter.zac;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zan;
import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;
import com.google.android.gms.fido.fido2.api.common.zzz;
import com.google.android.gms.fitness.data.BleDevice;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.request.zzaa;
import com.google.android.gms.fitness.request.zzac;
import com.google.android.gms.fitness.request.zzan;
import com.google.android.gms.fitness.result.BleDevicesResult;
import com.google.android.gms.internal.location.zzd;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SleepClassifyEvent;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzbh;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zai;

import java.util.ArrayList;
import java.util.List;

/**
 * Its only state is the final kind, so an instance reads the same type on every call. Each parse
 * is driven by the Parcel's own position, which each branch advances field by field.
 */
public final class SwitchingParcelCreator implements Parcelable.Creator {

    // Selects which parcelable type this creator reads and allocates.
    public final int kind;

    /**
     * No range check is made. Any kind outside 0 to 28, negatives included, selects the default
     * branch in both createFromParcel and newArray, so the two methods always agree on the type.
     */
    public SwitchingParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each case is a self-contained reader. A local's initializer is the value the built
        // object gets when that field is missing from the parcel, so changing an initializer
        // changes the result for senders that omit the field.
        switch (kind) {
            case 0: {
        // The returned end marks where this object's fields stop. The loop below reads headers
        // only while the position is before end, so it never reads past this object's range into
        // the caller's data.
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        // With no fields sent, the result is ModuleAvailabilityResponse(0, false).
        int availabilityStatus = 0;
        boolean alreadyInstalled = false;
        // Fields may arrive in any order. A repeated id overwrites the earlier value, because each
        // case assigns without checking.
        while (parcel.dataPosition() < end) {
            // The whole header int is passed to each reader call below, while the switch looks
            // only at its low 16 bits through the char cast. For example, a header of 0x00080002
            // routes as field 2.
            int header = parcel.readInt();
            switch ((char) header) {
                // Field 1 is the boolean and field 2 the int, yet the constructor takes
                // availabilityStatus first. Arguments are matched by position, not by id.
                case 1:
                    alreadyInstalled = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                case 2:
                    availabilityStatus = ParcelFieldReader.readInt(parcel, header);
                    break;
                default:
                    // An unknown id must still be consumed here. Otherwise the next readInt would
                    // land inside this field's contents and treat them as a header.
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        // Runs with the same end after the loop and before the constructor, so any exception it
        // throws leaves no object built.
        ParcelFieldReader.ensureAtEnd(parcel, end);
        return new ModuleAvailabilityResponse(availabilityStatus, alreadyInstalled);
    }
            case 1: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        int apiVersion = 0;
        // Stays null when field 2 is absent, so TelemetryData can receive null rather than an
        // empty list.
        List invocations = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    apiVersion = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 2:
                    // Each element is built by MethodInvocation.CREATOR, so the element layout is
                    // set by that class's reader, not by this creator.
                    invocations = ParcelFieldReader.createTypedList(parcel, header, MethodInvocation.CREATOR);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        return new TelemetryData(apiVersion, invocations);
    }
            case 2: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int resultCode = 0;
        Intent intent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    versionCode = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 2:
                    resultCode = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 3:
                    // The Intent is read through the platform's Intent.CREATOR and stays null when
                    // field 3 is absent.
                    intent = (Intent) ParcelFieldReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // versionCode, resultCode and intent are passed in id order 1, 2, 3.
        return new zaa(versionCode, resultCode, intent);
    }
            // This branch has the same two ids as kind 0 with the roles swapped: here field 1 is
            // the int and field 2 the boolean. The two branches cannot share one reader.
            case 3: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        int sessionId = 0;
        boolean alreadyInstalled = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    sessionId = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 2:
                    alreadyInstalled = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        return new ModuleInstallResponse(sessionId, alreadyInstalled);
    }
            case 4: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        int sessionId = 0;
        int installState = 0;
        // The two byte counts are boxed Long and start null, so a missing count reaches the
        // constructor as null rather than 0. readLongObject is the reader used for them.
        Long bytesDownloaded = null;
        Long totalBytes = null;
        int errorCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    sessionId = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 2:
                    installState = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 3:
                    bytesDownloaded = ParcelFieldReader.readLongObject(parcel, header);
                    break;
                case 4:
                    totalBytes = ParcelFieldReader.readLongObject(parcel, header);
                    break;
                case 5:
                    errorCode = ParcelFieldReader.readInt(parcel, header);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // All five values are passed in id order, with both counts possibly null.
        return new ModuleInstallStatusUpdate(sessionId, installState, bytesDownloaded, totalBytes, errorCode);
    }
            case 5: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        String key = null;
        int versionCode = 0;
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    versionCode = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 2:
                    // key is field 2 but is passed to the constructor first, ahead of versionCode
                    // from field 1.
                    key = ParcelFieldReader.createString(parcel, header);
                    break;
                case 3:
                    value = ParcelFieldReader.readInt(parcel, header);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // The argument order here is (key, versionCode, value), which differs from the id order 2,
        // 1, 3.
        return new zac(key, versionCode, value);
    }
            case 6: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        int versionCode = 0;
        zaw response = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    versionCode = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 2:
                    // The nested zaw is parsed by its own CREATOR from inside this object's range.
                    // The outer loop resumes at whatever position that reader leaves.
                    response = (zaw) ParcelFieldReader.createParcelable(parcel, header, zaw.CREATOR);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        return new zai(versionCode, response);
    }
            case 7: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String className = null;
        List entries = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    versionCode = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 2:
                    // Each entry is built by zal.CREATOR and collected into a list.
                    entries = ParcelFieldReader.createTypedList(parcel, header, zal.CREATOR);
                    break;
                case 3:
                    className = ParcelFieldReader.createString(parcel, header);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // entries (id 2) is passed last and className (id 3) second, so the constructor order is
        // 1, 3, 2.
        return new zan(versionCode, className, entries);
    }
            case 8: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        int versionCode = 0;
        zan mappings = null;
        Parcel data = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    versionCode = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 2:
                    // Copy the raw bytes of this field into a separate parcel.
                    int size = ParcelFieldReader.readSize(parcel, header);
                    // Taken after readSize, so it points at the first content byte of field 2.
                    int dataPosition = parcel.dataPosition();
                    // A zero size gives a null parcel rather than an empty one. Since there are no
                    // bytes to pass over, the position needs no move.
                    if (size == 0) {
                        data = null;
                    } else {
                        Parcel obtain = Parcel.obtain();
                        // Copies size bytes, starting at dataPosition, into the fresh Parcel. The
                        // bytes are copied as they are, not parsed here.
                        obtain.appendFrom(parcel, dataPosition, size);
                        // This explicit move past the field makes the next readInt land on the
                        // next header. For example, content starting at 40 with size 24 leaves the
                        // position at 64.
                        parcel.setDataPosition(dataPosition + size);
                        // The new Parcel is passed on to SafeParcelResponse. Nothing in this
                        // method recycles it.
                        data = obtain;
                    }
                    break;
                case 3:
                    // Field 2 is copied raw rather than interpreted, so the order in which fields
                    // 2 and 3 appear in the stream does not affect parsing.
                    mappings = (zan) ParcelFieldReader.createParcelable(parcel, header, zan.CREATOR);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        return new SafeParcelResponse(versionCode, data, mappings);
    }
            case 9: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        // Eleven fields with ids 1 through 11, all passed to the constructor in id order.
        ArrayList scopes = null;
        String serverClientId = null;
        Account account = null;
        String hostedDomain = null;
        String sessionId = null;
        Bundle extras = null;
        int tokenType = 0;
        boolean serverAuthCodeRequested = false;
        boolean idTokenRequested = false;
        boolean forceRefreshToken = false;
        boolean offlineAccess = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    // The scopes list is built element by element with Scope.CREATOR and stays
                    // null if field 1 is missing.
                    scopes = ParcelFieldReader.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                case 2:
                    serverClientId = ParcelFieldReader.createString(parcel, header);
                    break;
                case 3:
                    serverAuthCodeRequested = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                case 4:
                    idTokenRequested = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                case 5:
                    account = (Account) ParcelFieldReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 6:
                    hostedDomain = ParcelFieldReader.createString(parcel, header);
                    break;
                case 7:
                    sessionId = ParcelFieldReader.createString(parcel, header);
                    break;
                // The char literals '\b', '\t' and '\n' are ids 8, 9 and 10.
                case '\b':
                    forceRefreshToken = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                case '\t':
                    // extras is read as a Bundle by createBundle and stays null when field 9 is
                    // not sent.
                    extras = ParcelFieldReader.createBundle(parcel, header);
                    break;
                case '\n':
                    offlineAccess = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                case 11:
                    tokenType = ParcelFieldReader.readInt(parcel, header);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // The constructor receives the arguments in id order 1 through 11. A new field must be
        // added both as a case and at its position in this call.
        return new AuthorizationRequest(scopes, serverClientId, serverAuthCodeRequested, idTokenRequested, account, hostedDomain, sessionId, forceRefreshToken, extras, offlineAccess, tokenType);
    }
            case 10: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Single-field types use an if in place of a switch: id 1 is read and every other id
            // is skipped.
            if (((char) header) != 1) {
                ParcelFieldReader.skipUnknownField(parcel, header);
            } else {
                pendingIntent = (PendingIntent) ParcelFieldReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // pendingIntent stays null if field 1 is absent.
        return new BeginSignInResult(pendingIntent);
    }
            case 11: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        int theme = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if (((char) header) != 1) {
                ParcelFieldReader.skipUnknownField(parcel, header);
            } else {
                // theme is 0 unless field 1 is sent.
                theme = ParcelFieldReader.readInt(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        return new GetPhoneNumberHintIntentRequest(theme);
    }
            case 12: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        String tokenType = null;
        String serviceId = null;
        List scopes = null;
        String sessionId = null;
        int theme = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    pendingIntent = (PendingIntent) ParcelFieldReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 2:
                    tokenType = ParcelFieldReader.createString(parcel, header);
                    break;
                case 3:
                    serviceId = ParcelFieldReader.createString(parcel, header);
                    break;
                case 4:
                    // Here scopes is a plain list of strings read by createStringList, unlike the
                    // typed Scope list of kind 9.
                    scopes = ParcelFieldReader.createStringList(parcel, header);
                    break;
                case 5:
                    sessionId = ParcelFieldReader.createString(parcel, header);
                    break;
                case 6:
                    theme = ParcelFieldReader.readInt(parcel, header);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // All six values are passed in id order 1 through 6.
        return new SaveAccountLinkingTokenRequest(pendingIntent, tokenType, serviceId, scopes, sessionId, theme);
    }
            case 13: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if (((char) header) != 1) {
                ParcelFieldReader.skipUnknownField(parcel, header);
            } else {
                pendingIntent = (PendingIntent) ParcelFieldReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // The layout is the same as kind 10, with a different result type. Only the kind decides
        // which of the two is built, and newArray keeps the matching array type.
        return new SavePasswordResult(pendingIntent);
    }
            case 14: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        String id = null;
        String password = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    id = ParcelFieldReader.createString(parcel, header);
                    break;
                case 2:
                    // Both strings stay null when their fields are absent.
                    password = ParcelFieldReader.createString(parcel, header);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        return new SignInPassword(id, password);
    }
            case 15: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        Status status = null;
        List devices = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    // Each BleDevice is built by its own CREATOR.
                    devices = ParcelFieldReader.createTypedList(parcel, header, BleDevice.CREATOR);
                    break;
                case 2:
                    status = (Status) ParcelFieldReader.createParcelable(parcel, header, Status.CREATOR);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // status (id 2) is passed before devices (id 1).
        return new BleDevicesResult(status, devices);
    }
            case 16: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        Intent intent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if (((char) header) != 1) {
                ParcelFieldReader.skipUnknownField(parcel, header);
            } else {
                intent = (Intent) ParcelFieldReader.createParcelable(parcel, header, Intent.CREATOR);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // Wraps only the Intent from field 1, or null if the sender left it out.
        return new CloudMessage(intent);
    }
            case 17: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        boolean enabled = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if (((char) header) != 1) {
                ParcelFieldReader.skipUnknownField(parcel, header);
            } else {
                enabled = ParcelFieldReader.readBoolean(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // zzz receives only the boolean from field 1, which is false when absent.
        return new zzz(enabled);
    }
            case 18: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        IBinder iBinder = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if (((char) header) != 1) {
                ParcelFieldReader.skipUnknownField(parcel, header);
            } else {
                // The binder is read with readIBinder and handed to zzaa as it is. It stays null
                // if field 1 is missing.
                iBinder = ParcelFieldReader.readIBinder(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        return new zzaa(iBinder);
    }
            case 19: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        DataType dataType = null;
        IBinder iBinder = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    dataType = (DataType) ParcelFieldReader.createParcelable(parcel, header, DataType.CREATOR);
                    break;
                case 2:
                    iBinder = ParcelFieldReader.readIBinder(parcel, header);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // dataType (id 1) and the binder (id 2) are passed in id order. Either may be null.
        return new zzac(dataType, iBinder);
    }
            case 20: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        // Starts as an empty WorkSource instead of null, so an absent field 16 still gives the
        // request a WorkSource object.
        WorkSource workSource = new WorkSource();
        long maxDelay = 0;
        // maxAge defaults to -1, while expireAt, duration and maxUpdates default to the largest
        // value of their types.
        long maxAge = -1;
        boolean waitForAccurate = false;
        int granularity = 0;
        int throttleBehavior = 0;
        boolean bypass = false;
        zzd clientIdentity = null;
        float minDistance = 0.0f;
        long expireAt = Long.MAX_VALUE;
        int maxUpdates = Integer.MAX_VALUE;
        long duration = Long.MAX_VALUE;
        // When fields 3 and 2 are absent, minInterval is 600000 and interval is 3600000. Priority
        // defaults to 102.
        long minInterval = 600000;
        long interval = 3600000;
        int priority = 102;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    // Ids 4 and 14 have no case and go to skipUnknownField like any other unknown
                    // id.
                    priority = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 2:
                    interval = ParcelFieldReader.readLong(parcel, header);
                    break;
                case 3:
                    minInterval = ParcelFieldReader.readLong(parcel, header);
                    break;
                case 5:
                    expireAt = ParcelFieldReader.readLong(parcel, header);
                    break;
                case 6:
                    maxUpdates = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 7:
                    minDistance = ParcelFieldReader.readFloat(parcel, header);
                    break;
                case '\b':
                    maxDelay = ParcelFieldReader.readLong(parcel, header);
                    break;
                case '\t':
                    waitForAccurate = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                case '\n':
                    duration = ParcelFieldReader.readLong(parcel, header);
                    break;
                case 11:
                    maxAge = ParcelFieldReader.readLong(parcel, header);
                    break;
                // '\f' and '\r' are ids 12 and 13.
                case '\f':
                    granularity = ParcelFieldReader.readInt(parcel, header);
                    break;
                case '\r':
                    throttleBehavior = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 15:
                    bypass = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                case 16:
                    workSource = (WorkSource) ParcelFieldReader.createParcelable(parcel, header, WorkSource.CREATOR);
                    break;
                case 17:
                    clientIdentity = (zzd) ParcelFieldReader.createParcelable(parcel, header, zzd.CREATOR);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // The constructor order does not follow the ids. maxDelay (id 8) is fourth, expireAt (id
        // 5) fifth and duration (id 10) sixth, so any change must follow this call's positions.
        return new LocationRequest(priority, interval, minInterval, maxDelay, expireAt, duration, maxUpdates, minDistance, waitForAccurate, maxAge, granularity, throttleBehavior, bypass, workSource, clientIdentity);
    }
            case 21: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        // Starts from the static LocationResult.b instead of null, so an absent field 1 gives that
        // shared list.
        List locations = LocationResult.b;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if (((char) header) != 1) {
                ParcelFieldReader.skipUnknownField(parcel, header);
            } else {
                locations = ParcelFieldReader.createTypedList(parcel, header, Location.CREATOR);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        return new LocationResult(locations);
    }
            case 22: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        List requests = null;
        boolean alwaysShow = false;
        boolean needBle = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    // Each element is built by LocationRequest.CREATOR, so nested requests are
                    // parsed by that reader and not inline here.
                    requests = ParcelFieldReader.createTypedList(parcel, header, LocationRequest.CREATOR);
                    break;
                case 2:
                    alwaysShow = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                case 3:
                    needBle = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // requests stays null when field 1 is missing, and both booleans default to false.
        return new LocationSettingsRequest(requests, alwaysShow, needBle);
    }
            case 23: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        Status status = null;
        LocationSettingsStates locationSettingsStates = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    status = (Status) ParcelFieldReader.createParcelable(parcel, header, Status.CREATOR);
                    break;
                case 2:
                    locationSettingsStates = (LocationSettingsStates) ParcelFieldReader.createParcelable(parcel, header, LocationSettingsStates.CREATOR);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // status and locationSettingsStates are passed in id order, and either stays null when not
        // sent.
        return new LocationSettingsResult(status, locationSettingsStates);
    }
            case 24: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        String appId = null;
        String origin = null;
        zzpl property = null;
        String triggerEventName = null;
        zzbh timedOutEvent = null;
        zzbh triggeredEvent = null;
        zzbh expiredEvent = null;
        long creationTimestamp = 0;
        long triggerTimeout = 0;
        long timeToLive = 0;
        boolean active = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                // Id 1 shares the default branch and is skipped, so data starts at id 2. Ids above
                // 12 are skipped the same way.
                case 1:
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
                    break;
                case 2:
                    appId = ParcelFieldReader.createString(parcel, header);
                    break;
                case 3:
                    origin = ParcelFieldReader.createString(parcel, header);
                    break;
                case 4:
                    property = (zzpl) ParcelFieldReader.createParcelable(parcel, header, zzpl.CREATOR);
                    break;
                case 5:
                    creationTimestamp = ParcelFieldReader.readLong(parcel, header);
                    break;
                case 6:
                    active = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                case 7:
                    triggerEventName = ParcelFieldReader.createString(parcel, header);
                    break;
                case '\b':
                    // Fields 8, 10 and 12 each hold a separate zzbh built by the same CREATOR.
                    timedOutEvent = (zzbh) ParcelFieldReader.createParcelable(parcel, header, zzbh.CREATOR);
                    break;
                case '\t':
                    triggerTimeout = ParcelFieldReader.readLong(parcel, header);
                    break;
                case '\n':
                    triggeredEvent = (zzbh) ParcelFieldReader.createParcelable(parcel, header, zzbh.CREATOR);
                    break;
                case 11:
                    timeToLive = ParcelFieldReader.readLong(parcel, header);
                    break;
                case '\f':
                    expiredEvent = (zzbh) ParcelFieldReader.createParcelable(parcel, header, zzbh.CREATOR);
                    break;
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // Eleven values are passed in id order 2 through 12.
        return new zzah(appId, origin, property, creationTimestamp, active, triggerEventName, timedOutEvent, triggerTimeout, triggeredEvent, timeToLive, expiredEvent);
    }
            case 25: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        int code = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if (((char) header) != 1) {
                ParcelFieldReader.skipUnknownField(parcel, header);
            } else {
                code = ParcelFieldReader.readInt(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // code is 0 unless field 1 is sent.
        return new zzai(code);
    }
            case 26: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        // Eight of the nine fields are ints and default to 0. Only id 8 is a boolean, defaulting
        // to false.
        int timestamp = 0;
        int confidence = 0;
        int motion = 0;
        int light = 0;
        int noise = 0;
        int lightDiff = 0;
        int nightness = 0;
        int presenceConfidence = 0;
        boolean lightAndNoise = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    timestamp = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 2:
                    confidence = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 3:
                    motion = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 4:
                    light = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 5:
                    noise = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 6:
                    lightDiff = ParcelFieldReader.readInt(parcel, header);
                    break;
                case 7:
                    nightness = ParcelFieldReader.readInt(parcel, header);
                    break;
                case '\b':
                    lightAndNoise = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                case '\t':
                    presenceConfidence = ParcelFieldReader.readInt(parcel, header);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // lightAndNoise (id 8) is passed before presenceConfidence (id 9), keeping id order.
        return new SleepClassifyEvent(timestamp, confidence, motion, light, noise, lightDiff, nightness, lightAndNoise, presenceConfidence);
    }
            case 27: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        String sessionName = null;
        String sessionId = null;
        ArrayList dataTypes = null;
        ArrayList dataSources = null;
        ArrayList excludedPackages = null;
        IBinder iBinder = null;
        long startTime = 0;
        long endTime = 0;
        boolean allApps = false;
        boolean serverQueries = false;
        boolean sleepSessions = false;
        // sessionData is the only flag that starts true, so an absent field 12 leaves it on, while
        // the other three flags default to false.
        boolean sessionData = true;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    sessionName = ParcelFieldReader.createString(parcel, header);
                    break;
                case 2:
                    sessionId = ParcelFieldReader.createString(parcel, header);
                    break;
                case 3:
                    startTime = ParcelFieldReader.readLong(parcel, header);
                    break;
                case 4:
                    endTime = ParcelFieldReader.readLong(parcel, header);
                    break;
                case 5:
                    dataTypes = ParcelFieldReader.createTypedList(parcel, header, DataType.CREATOR);
                    break;
                case 6:
                    dataSources = ParcelFieldReader.createTypedList(parcel, header, DataSource.CREATOR);
                    break;
                case 7:
                    allApps = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                case '\b':
                    serverQueries = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                case '\t':
                    // excludedPackages is a list of strings. The lists from fields 5 and 6 are
                    // typed lists built by their own CREATORs.
                    excludedPackages = ParcelFieldReader.createStringList(parcel, header);
                    break;
                case '\n':
                    iBinder = ParcelFieldReader.readIBinder(parcel, header);
                    break;
                // Id 11 has no case, so it is skipped. '\f' is 12 and '\r' is 13.
                case '\f':
                    sessionData = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                case '\r':
                    sleepSessions = ParcelFieldReader.readBoolean(parcel, header);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // The constructor order follows the ids except at the end, where sessionData (id 12) comes
        // before sleepSessions (id 13).
        return new SessionReadRequest(sessionName, sessionId, startTime, endTime, dataTypes, dataSources, allApps, serverQueries, excludedPackages, iBinder, sessionData, sleepSessions);
    }
            case 28: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        PendingIntent pendingIntent = null;
        IBinder iBinder = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    pendingIntent = (PendingIntent) ParcelFieldReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 2:
                    iBinder = ParcelFieldReader.readIBinder(parcel, header);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // pendingIntent (id 1) and the binder (id 2) are passed in id order.
        return new zzan(pendingIntent, iBinder);
    }
            // Reached for every kind not listed above, not only 29, so an out-of-range kind parses
            // as this type.
            default: {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        List transports = null;
        byte[] credentialId = null;
        String type = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                // There is no case for id 1, so it is skipped. The type string is read from id 2.
                case 2:
                    type = ParcelFieldReader.createString(parcel, header);
                    break;
                case 3:
                    // The credential id is read as a raw byte array and stays null when field 3 is
                    // absent.
                    credentialId = ParcelFieldReader.createByteArray(parcel, header);
                    break;
                case 4:
                    transports = ParcelFieldReader.createTypedList(parcel, header, Transport.CREATOR);
                    break;
                default:
                    ParcelFieldReader.skipUnknownField(parcel, header);
            }
        }
        ParcelFieldReader.ensureAtEnd(parcel, end);
        // type, credentialId and transports are passed in id order 2, 3, 4.
        return new PublicKeyCredentialDescriptor(type, credentialId, transports);
    }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // This switch must stay in step with createFromParcel, with each kind mapping to an array
        // of the type that branch builds. A negative size throws NegativeArraySizeException when
        // the array is created.
        switch (kind) {
            case 0: return new ModuleAvailabilityResponse[size];
            case 1: return new TelemetryData[size];
            case 2: return new zaa[size];
            case 3: return new ModuleInstallResponse[size];
            case 4: return new ModuleInstallStatusUpdate[size];
            case 5: return new zac[size];
            case 6: return new zai[size];
            case 7: return new zan[size];
            case 8: return new SafeParcelResponse[size];
            case 9: return new AuthorizationRequest[size];
            case 10: return new BeginSignInResult[size];
            case 11: return new GetPhoneNumberHintIntentRequest[size];
            case 12: return new SaveAccountLinkingTokenRequest[size];
            case 13: return new SavePasswordResult[size];
            case 14: return new SignInPassword[size];
            case 15: return new BleDevicesResult[size];
            case 16: return new CloudMessage[size];
            case 17: return new zzz[size];
            case 18: return new zzaa[size];
            case 19: return new zzac[size];
            case 20: return new LocationRequest[size];
            case 21: return new LocationResult[size];
            case 22: return new LocationSettingsRequest[size];
            case 23: return new LocationSettingsResult[size];
            case 24: return new zzah[size];
            case 25: return new zzai[size];
            case 26: return new SleepClassifyEvent[size];
            case 27: return new SessionReadRequest[size];
            case 28: return new zzan[size];
            // The default again covers every unlisted kind, matching the default branch of the
            // reader.
            default: return new PublicKeyCredentialDescriptor[size];
        }
    }
}
