package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsClientOutputs;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsCredPropsOutputs;
import com.google.android.gms.fido.fido2.api.common.FidoAppIdExtension;
import com.google.android.gms.fido.fido2.api.common.GoogleThirdPartyPaymentExtension;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters;
import com.google.android.gms.fido.fido2.api.common.ResidentKeyRequirement;
import com.google.android.gms.fido.fido2.api.common.TokenBinding;
import com.google.android.gms.fido.fido2.api.common.UserVerificationMethodExtension;
import com.google.android.gms.fido.fido2.api.common.UserVerificationRequirement;
import com.google.android.gms.fido.fido2.api.common.UvmEntries;
import com.google.android.gms.fido.fido2.api.common.zzab;
import com.google.android.gms.fido.fido2.api.common.zzad;
import com.google.android.gms.fido.fido2.api.common.zzag;
import com.google.android.gms.fido.fido2.api.common.zzai;
import com.google.android.gms.fido.fido2.api.common.zzak;
import com.google.android.gms.fido.fido2.api.common.zzaw;
import com.google.android.gms.fido.fido2.api.common.zzf;
import com.google.android.gms.fido.fido2.api.common.zzh;
import com.google.android.gms.fido.fido2.api.common.zzs;
import com.google.android.gms.fido.fido2.api.common.zzu;
import com.google.android.gms.fido.fido2.api.common.zzz;
import com.google.android.gms.fido.u2f.api.common.RegisterRequest;
import com.google.android.gms.fitness.data.BleDevice;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Device;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.zzar;
import com.google.android.gms.fitness.request.zzat;
import com.google.android.gms.fitness.request.zzbc;
import com.google.android.gms.fitness.request.zze;
import com.google.android.gms.fitness.result.DailyTotalResult;
import com.google.android.gms.fitness.result.DataSourcesResult;
import com.google.android.gms.fitness.result.DataTypeResult;
import com.google.android.gms.internal.fitness.zzed;
import com.google.android.gms.internal.location.zzd;
import com.google.android.gms.internal.location.zzef;
import com.google.android.gms.internal.location.zzeh;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.zzb;
import com.google.android.gms.measurement.internal.zzbf;

import java.util.ArrayList;

/**
 * Creates the appropriate typed parcelable from a parcel.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    public final int kind;

    public TypedParcelCreator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(final Parcel in) {
        switch (kind) {
            case 0: {
                String type = null;
                Integer algorithmId = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0002':
                            type = ParcelFieldReader.createString(in, pos);
                            break;
                        case '\u0003':
                            algorithmId = ParcelFieldReader.readIntegerObject(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new PublicKeyCredentialParameters(type, algorithmId);
            }
            case 1: {
                String type = null;
                String text = null;
                IBinder binder = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            type = ParcelFieldReader.createString(in, pos);
                            break;
                        case '\u0002':
                            text = ParcelFieldReader.createString(in, pos);
                            break;
                        case '\u0003':
                            binder = ParcelFieldReader.readIBinder(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new zzar(type, text, binder);
            }
            case 2: {
                PendingIntent pendingIntent = null;
                IBinder binder = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            pendingIntent = (PendingIntent) ParcelFieldReader.createParcelable(in, pos, PendingIntent.CREATOR);
                            break;
                        case '\u0002':
                            binder = ParcelFieldReader.readIBinder(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new zzat(pendingIntent, binder);
            }
            case 3: {
                Object result = null;
                final String value = in.readString();
                try {
                    // Keeps the checked exception catchable.
                    if (false) {
                        throw (ResidentKeyParseException) null;
                    }
                    result = ResidentKeyRequirement.a((value == null) ? "" : value);
                } catch (ResidentKeyParseException e) {
                    ExceptionLogger.log(e);
                }
                return result;
            }
            case 4: {
                String type = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            type = ParcelFieldReader.createString(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new zzaw(type);
            }
            case 5: {
                String status = null;
                String id = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0002':
                            status = ParcelFieldReader.createString(in, pos);
                            break;
                        case '\u0003':
                            id = ParcelFieldReader.createString(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new TokenBinding(status, id);
            }
            case 6: {
                Status status = null;
                DataSet dataSet = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            status = (Status) ParcelFieldReader.createParcelable(in, pos, Status.CREATOR);
                            break;
                        case '\u0002':
                            dataSet = (DataSet) ParcelFieldReader.createParcelable(in, pos, DataSet.CREATOR);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new DailyTotalResult(status, dataSet);
            }
            case 7: {
                int version = 0;
                int statusCode = 0;
                int code = 0;
                PendingIntent pendingIntent = null;
                Bundle extras = null;
                byte[] data = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            statusCode = ParcelFieldReader.readInt(in, pos);
                            break;
                        case '\u0002':
                            pendingIntent = (PendingIntent) ParcelFieldReader.createParcelable(in, pos, PendingIntent.CREATOR);
                            break;
                        case '\u0003':
                            code = ParcelFieldReader.readInt(in, pos);
                            break;
                        case '\u0004':
                            extras = ParcelFieldReader.createBundle(in, pos);
                            break;
                        case '\u0005':
                            data = ParcelFieldReader.createByteArray(in, pos);
                            break;
                        case '\u03e8':
                            version = ParcelFieldReader.readInt(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new ProxyResponse(version, statusCode, pendingIntent, code, extras, data);
            }
            case 8: {
                long version = -1L;
                int legacyVersion = 0;
                boolean flag = false;
                String name = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            name = ParcelFieldReader.createString(in, pos);
                            break;
                        case '\u0002':
                            legacyVersion = ParcelFieldReader.readInt(in, pos);
                            break;
                        case '\u0003':
                            version = ParcelFieldReader.readLong(in, pos);
                            break;
                        case '\u0004':
                            flag = ParcelFieldReader.readBoolean(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new Feature(version, legacyVersion, flag, name);
            }
            case 9: {
                Object result = null;
                final String value = in.readString();
                try {
                    // Keeps the checked exception catchable.
                    if (false) {
                        throw (UserVerificationParseException) null;
                    }
                    result = UserVerificationRequirement.a(value);
                } catch (UserVerificationParseException e) {
                    ExceptionLogger.log(e);
                }
                return result;
            }
            case 10: {
                DataType dataType = null;
                DataSource dataSource = null;
                IBinder binder = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            dataType = (DataType) ParcelFieldReader.createParcelable(in, pos, DataType.CREATOR);
                            break;
                        case '\u0002':
                            dataSource = (DataSource) ParcelFieldReader.createParcelable(in, pos, DataSource.CREATOR);
                            break;
                        case '\u0003':
                            binder = ParcelFieldReader.readIBinder(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new zzbc(dataType, dataSource, BinderConverter.toInterface(binder));
            }
            case 11: {
                Bundle extras = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0002':
                            extras = ParcelFieldReader.createBundle(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new zzbf(extras);
            }
            case 12: {
                long interval = 0L;
                long maxLatency = 0L;
                boolean triggerUpdate = false;
                boolean sensorData = false;
                WorkSource workSource = null;
                String tag = null;
                int[] activities = null;
                String attributionTag = null;
                String accountName = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            interval = ParcelFieldReader.readLong(in, pos);
                            break;
                        case '\u0002':
                            triggerUpdate = ParcelFieldReader.readBoolean(in, pos);
                            break;
                        case '\u0003':
                            workSource = (WorkSource) ParcelFieldReader.createParcelable(in, pos, WorkSource.CREATOR);
                            break;
                        case '\u0004':
                            tag = ParcelFieldReader.createString(in, pos);
                            break;
                        case '\u0005':
                            activities = ParcelFieldReader.createIntArray(in, pos);
                            break;
                        case '\u0006':
                            sensorData = ParcelFieldReader.readBoolean(in, pos);
                            break;
                        case '\u0007':
                            attributionTag = ParcelFieldReader.createString(in, pos);
                            break;
                        case '\b':
                            maxLatency = ParcelFieldReader.readLong(in, pos);
                            break;
                        case '\t':
                            accountName = ParcelFieldReader.createString(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new zzb(interval, triggerUpdate, workSource, tag, activities, sensorData, attributionTag, maxLatency, accountName);
            }
            case 13: {
                UvmEntries uvmEntries = null;
                zzf keyOutputs = null;
                AuthenticationExtensionsCredPropsOutputs credProps = null;
                zzh prfOutputs = null;
                String json = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            uvmEntries = (UvmEntries) ParcelFieldReader.createParcelable(in, pos, UvmEntries.CREATOR);
                            break;
                        case '\u0002':
                            keyOutputs = (zzf) ParcelFieldReader.createParcelable(in, pos, zzf.CREATOR);
                            break;
                        case '\u0003':
                            credProps = (AuthenticationExtensionsCredPropsOutputs) ParcelFieldReader.createParcelable(in, pos, AuthenticationExtensionsCredPropsOutputs.CREATOR);
                            break;
                        case '\u0004':
                            prfOutputs = (zzh) ParcelFieldReader.createParcelable(in, pos, zzh.CREATOR);
                            break;
                        case '\u0005':
                            json = ParcelFieldReader.createString(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new AuthenticationExtensionsClientOutputs(uvmEntries, keyOutputs, credProps, prfOutputs, json);
            }
            case 14: {
                int version = 0;
                ArrayList events = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            version = ParcelFieldReader.readInt(in, pos);
                            break;
                        case '\u0002':
                            events = ParcelFieldReader.createTypedList(in, pos, AccountChangeEvent.CREATOR);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new AccountChangeEventsResponse(version, events);
            }
            case 15: {
                FidoAppIdExtension fidoAppIdExtension = null;
                zzs cableExtension = null;
                UserVerificationMethodExtension userVerificationMethodExtension = null;
                zzz multiAssertionExtension = null;
                zzab sessionIdExtension = null;
                zzad silentVerificationExtension = null;
                zzu devicePublicKeyExtension = null;
                zzag tunnelServerIdExtension = null;
                GoogleThirdPartyPaymentExtension googleThirdPartyPaymentExtension = null;
                zzak prfExtension = null;
                zzaw stringExtension = null;
                zzai credPropsExtension = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0002':
                            fidoAppIdExtension = (FidoAppIdExtension) ParcelFieldReader.createParcelable(in, pos, FidoAppIdExtension.CREATOR);
                            break;
                        case '\u0003':
                            cableExtension = (zzs) ParcelFieldReader.createParcelable(in, pos, zzs.CREATOR);
                            break;
                        case '\u0004':
                            userVerificationMethodExtension = (UserVerificationMethodExtension) ParcelFieldReader.createParcelable(in, pos, UserVerificationMethodExtension.CREATOR);
                            break;
                        case '\u0005':
                            multiAssertionExtension = (zzz) ParcelFieldReader.createParcelable(in, pos, zzz.CREATOR);
                            break;
                        case '\u0006':
                            sessionIdExtension = (zzab) ParcelFieldReader.createParcelable(in, pos, zzab.CREATOR);
                            break;
                        case '\u0007':
                            silentVerificationExtension = (zzad) ParcelFieldReader.createParcelable(in, pos, zzad.CREATOR);
                            break;
                        case '\b':
                            devicePublicKeyExtension = (zzu) ParcelFieldReader.createParcelable(in, pos, zzu.CREATOR);
                            break;
                        case '\t':
                            tunnelServerIdExtension = (zzag) ParcelFieldReader.createParcelable(in, pos, zzag.CREATOR);
                            break;
                        case '\n':
                            googleThirdPartyPaymentExtension = (GoogleThirdPartyPaymentExtension) ParcelFieldReader.createParcelable(in, pos, GoogleThirdPartyPaymentExtension.CREATOR);
                            break;
                        case '\u000b':
                            prfExtension = (zzak) ParcelFieldReader.createParcelable(in, pos, zzak.CREATOR);
                            break;
                        case '\f':
                            stringExtension = (zzaw) ParcelFieldReader.createParcelable(in, pos, zzaw.CREATOR);
                            break;
                        case '\r':
                            credPropsExtension = (zzai) ParcelFieldReader.createParcelable(in, pos, zzai.CREATOR);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new AuthenticationExtensions(fidoAppIdExtension, cableExtension, userVerificationMethodExtension, multiAssertionExtension, sessionIdExtension, silentVerificationExtension, devicePublicKeyExtension, tunnelServerIdExtension, googleThirdPartyPaymentExtension, prfExtension, stringExtension, credPropsExtension);
            }
            case 16: {
                ArrayList dataSources = null;
                Status status = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            dataSources = ParcelFieldReader.createTypedList(in, pos, DataSource.CREATOR);
                            break;
                        case '\u0002':
                            status = (Status) ParcelFieldReader.createParcelable(in, pos, Status.CREATOR);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new DataSourcesResult(status, dataSources);
            }
            case 17: {
                int uid = 0;
                String packageName = null;
                String attributionTag = null;
                String listenerId = null;
                ArrayList features = null;
                zzd parent = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            uid = ParcelFieldReader.readInt(in, pos);
                            break;
                        case '\u0003':
                            packageName = ParcelFieldReader.createString(in, pos);
                            break;
                        case '\u0004':
                            attributionTag = ParcelFieldReader.createString(in, pos);
                            break;
                        case '\u0006':
                            listenerId = ParcelFieldReader.createString(in, pos);
                            break;
                        case '\u0007':
                            parent = (zzd) ParcelFieldReader.createParcelable(in, pos, zzd.CREATOR);
                            break;
                        case '\b':
                            features = ParcelFieldReader.createTypedList(in, pos, Feature.CREATOR);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new zzd(uid, packageName, attributionTag, listenerId, features, parent);
            }
            case 18: {
                boolean residentKey = false;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            residentKey = ParcelFieldReader.readBoolean(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new AuthenticationExtensionsCredPropsOutputs(residentKey);
            }
            case 19: {
                Status status = null;
                DataType dataType = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            status = (Status) ParcelFieldReader.createParcelable(in, pos, Status.CREATOR);
                            break;
                        case '\u0003':
                            dataType = (DataType) ParcelFieldReader.createParcelable(in, pos, DataType.CREATOR);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new DataTypeResult(status, dataType);
            }
            case 20: {
                DataSource dataSource = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            dataSource = (DataSource) ParcelFieldReader.createParcelable(in, pos, DataSource.CREATOR);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new zzed(dataSource);
            }
            case 21: {
                int operation = 1;
                zzef request = null;
                IBinder listenerBinder = null;
                IBinder callbackBinder = null;
                PendingIntent pendingIntent = null;
                IBinder fusedCallbackBinder = null;
                String listenerId = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            operation = ParcelFieldReader.readInt(in, pos);
                            break;
                        case '\u0002':
                            request = (zzef) ParcelFieldReader.createParcelable(in, pos, zzef.CREATOR);
                            break;
                        case '\u0003':
                            listenerBinder = ParcelFieldReader.readIBinder(in, pos);
                            break;
                        case '\u0004':
                            pendingIntent = (PendingIntent) ParcelFieldReader.createParcelable(in, pos, PendingIntent.CREATOR);
                            break;
                        case '\u0005':
                            callbackBinder = ParcelFieldReader.readIBinder(in, pos);
                            break;
                        case '\u0006':
                            fusedCallbackBinder = ParcelFieldReader.readIBinder(in, pos);
                            break;
                        case '\b':
                            listenerId = ParcelFieldReader.createString(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new zzeh(operation, request, listenerBinder, callbackBinder, pendingIntent, fusedCallbackBinder, listenerId);
            }
            case 22: {
                int activityType = 0;
                int transitionType = 0;
                long elapsedRealtimeNanos = 0L;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            activityType = ParcelFieldReader.readInt(in, pos);
                            break;
                        case '\u0002':
                            transitionType = ParcelFieldReader.readInt(in, pos);
                            break;
                        case '\u0003':
                            elapsedRealtimeNanos = ParcelFieldReader.readLong(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new ActivityTransitionEvent(activityType, transitionType, elapsedRealtimeNanos);
            }
            case 23: {
                String deviceAddress = null;
                BleDevice bleDevice = null;
                IBinder callback = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            deviceAddress = ParcelFieldReader.createString(in, pos);
                            break;
                        case '\u0002':
                            bleDevice = (BleDevice) ParcelFieldReader.createParcelable(in, pos, BleDevice.CREATOR);
                            break;
                        case '\u0003':
                            callback = ParcelFieldReader.readIBinder(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new zze(deviceAddress, bleDevice, callback);
            }
            case 24: {
                int version = 0;
                String protocolVersion = null;
                byte[] challenge = null;
                String appId = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            version = ParcelFieldReader.readInt(in, pos);
                            break;
                        case '\u0002':
                            protocolVersion = ParcelFieldReader.createString(in, pos);
                            break;
                        case '\u0003':
                            challenge = ParcelFieldReader.createByteArray(in, pos);
                            break;
                        case '\u0004':
                            appId = ParcelFieldReader.createString(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new RegisterRequest(protocolVersion, appId, challenge, version);
            }
            case 25: {
                ArrayList transitions = null;
                String tag = null;
                ArrayList clients = null;
                String attributionTag = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            transitions = ParcelFieldReader.createTypedList(in, pos, ActivityTransition.CREATOR);
                            break;
                        case '\u0002':
                            tag = ParcelFieldReader.createString(in, pos);
                            break;
                        case '\u0003':
                            clients = ParcelFieldReader.createTypedList(in, pos, ClientIdentity.CREATOR);
                            break;
                        case '\u0004':
                            attributionTag = ParcelFieldReader.createString(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new ActivityTransitionRequest(tag, attributionTag, transitions, clients);
            }
            case 26: {
                DataType dataType = null;
                int sourceType = 0;
                Device device = null;
                com.google.android.gms.fitness.data.zzb application = null;
                String streamName = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            dataType = (DataType) ParcelFieldReader.createParcelable(in, pos, DataType.CREATOR);
                            break;
                        case '\u0003':
                            sourceType = ParcelFieldReader.readInt(in, pos);
                            break;
                        case '\u0004':
                            device = (Device) ParcelFieldReader.createParcelable(in, pos, Device.CREATOR);
                            break;
                        case '\u0005':
                            application = (com.google.android.gms.fitness.data.zzb) ParcelFieldReader.createParcelable(in, pos, com.google.android.gms.fitness.data.zzb.CREATOR);
                            break;
                        case '\u0006':
                            streamName = ParcelFieldReader.createString(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new DataSource(dataType, sourceType, device, application, streamName);
            }
            case 27: {
                ArrayList events = null;
                Bundle extras = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            events = ParcelFieldReader.createTypedList(in, pos, ActivityTransitionEvent.CREATOR);
                            break;
                        case '\u0002':
                            extras = ParcelFieldReader.createBundle(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new ActivityTransitionResult(extras, events);
            }
            case 28: {
                String name = null;
                ArrayList fields = null;
                String readScope = null;
                String writeScope = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            name = ParcelFieldReader.createString(in, pos);
                            break;
                        case '\u0002':
                            fields = ParcelFieldReader.createTypedList(in, pos, Field.CREATOR);
                            break;
                        case '\u0003':
                            readScope = ParcelFieldReader.createString(in, pos);
                            break;
                        case '\u0004':
                            writeScope = ParcelFieldReader.createString(in, pos);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new DataType(name, fields, readScope, writeScope);
            }
            default: {
                WorkSource workSource = new WorkSource();
                long maxUpdateAge = 9223372036854775807L;
                long duration = 9223372036854775807L;
                int priority = 102;
                int granularity = 0;
                boolean bypass = false;
                int throttleBehavior = 0;
                zzd impersonation = null;
                int size = ParcelFieldReader.validateObjectHeader(in);
                while (in.dataPosition() < size) {
                    int pos = in.readInt();
                    switch ((char) pos) {
                        case '\u0001':
                            maxUpdateAge = ParcelFieldReader.readLong(in, pos);
                            break;
                        case '\u0002':
                            granularity = ParcelFieldReader.readInt(in, pos);
                            break;
                        case '\u0003':
                            priority = ParcelFieldReader.readInt(in, pos);
                            break;
                        case '\u0004':
                            duration = ParcelFieldReader.readLong(in, pos);
                            break;
                        case '\u0005':
                            bypass = ParcelFieldReader.readBoolean(in, pos);
                            break;
                        case '\u0006':
                            workSource = (WorkSource) ParcelFieldReader.createParcelable(in, pos, WorkSource.CREATOR);
                            break;
                        case '\u0007':
                            throttleBehavior = ParcelFieldReader.readInt(in, pos);
                            break;
                        case '\t':
                            impersonation = (zzd) ParcelFieldReader.createParcelable(in, pos, zzd.CREATOR);
                            break;
                        default:
                            ParcelFieldReader.skipUnknownField(in, pos);
                            break;
                    }
                }
                ParcelFieldReader.ensureAtEnd(in, size);
                return new CurrentLocationRequest(maxUpdateAge, granularity, priority, duration, bypass, throttleBehavior, workSource, impersonation);
            }
        }
    }

    @Override
    public final Object[] newArray(final int n) {
        switch (kind) {
            case 0:
                return new PublicKeyCredentialParameters[n];
            case 1:
                return new zzar[n];
            case 2:
                return new zzat[n];
            case 3:
                return new ResidentKeyRequirement[n];
            case 4:
                return new zzaw[n];
            case 5:
                return new TokenBinding[n];
            case 6:
                return new DailyTotalResult[n];
            case 7:
                return new ProxyResponse[n];
            case 8:
                return new Feature[n];
            case 9:
                return new UserVerificationRequirement[n];
            case 10:
                return new zzbc[n];
            case 11:
                return new zzbf[n];
            case 12:
                return new zzb[n];
            case 13:
                return new AuthenticationExtensionsClientOutputs[n];
            case 14:
                return new AccountChangeEventsResponse[n];
            case 15:
                return new AuthenticationExtensions[n];
            case 16:
                return new DataSourcesResult[n];
            case 17:
                return new zzd[n];
            case 18:
                return new AuthenticationExtensionsCredPropsOutputs[n];
            case 19:
                return new DataTypeResult[n];
            case 20:
                return new zzed[n];
            case 21:
                return new zzeh[n];
            case 22:
                return new ActivityTransitionEvent[n];
            case 23:
                return new zze[n];
            case 24:
                return new RegisterRequest[n];
            case 25:
                return new ActivityTransitionRequest[n];
            case 26:
                return new DataSource[n];
            case 27:
                return new ActivityTransitionResult[n];
            case 28:
                return new DataType[n];
            default:
                return new CurrentLocationRequest[n];
        }
    }
}
