package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;
import com.google.android.gms.auth.api.identity.zbf;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.cloudmessaging.UnregisterRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.zaw;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zac;
import com.google.android.gms.common.server.response.FastJsonResponse$Field;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;
import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsClientOutputs;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;
import com.google.android.gms.fido.fido2.api.common.GoogleThirdPartyPaymentExtension;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;
import com.google.android.gms.fido.fido2.api.common.zzab;
import com.google.android.gms.fido.fido2.api.common.zzak;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.request.zzah;
import com.google.android.gms.fitness.request.zzaj;
import com.google.android.gms.internal.location.zzd;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.location.zzac;
import com.google.android.gms.location.zzap;
import com.google.android.gms.measurement.internal.zzaf;

import java.util.ArrayList;

/**
 * Parcelable creator that reads one of several Play services types, chosen by {@code kind}.
 */
public final class ParcelCreatorById
implements Parcelable.Creator {
    public final int kind;

    public ParcelCreatorById(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int kind = this.kind;
        long longValue = 0L;
        int intValue = 0;
        Session session = null;
        byte[][] byteArrays = null;
        IBinder binder = null;
        Account account = null;
        PendingIntent pendingIntent = null;
        ArrayList list = null;
        String string = null;
        Object object = null;
        switch (kind) {
            default: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                IBinder binderField2 = null;
                do {
                    if (parcel.dataPosition() >= end) {
                        ParcelFieldReader.checkEnd(parcel, end);
                        return new com.google.android.gms.fitness.request.zzap(session, binderField2);
                    }
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field == '\u0001') {
                        session = (Session)ParcelFieldReader.readParcelable(parcel, header, Session.CREATOR);
                        object = session;
                        continue;
                    }
                    if (field != '\u0002') {
                        ParcelFieldReader.skipField(parcel, header);
                        continue;
                    }
                    binderField2 = ParcelFieldReader.readBinder(parcel, header);
                } while (true);
            }
            case 28: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                String stringField1 = null;
                String stringField2 = null;
                byte[] byteArrayField3 = null;
                AuthenticatorAttestationResponse attestationResponse = null;
                AuthenticatorAssertionResponse assertionResponse = null;
                AuthenticatorErrorResponse errorResponse = null;
                AuthenticationExtensionsClientOutputs extensionOutputs = null;
                String stringField8 = null;
                do {
                    if (parcel.dataPosition() >= end) {
                        ParcelFieldReader.checkEnd(parcel, end);
                        return new PublicKeyCredential(stringField1, stringField2, byteArrayField3, attestationResponse, assertionResponse, errorResponse, extensionOutputs, stringField8);
                    }
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipField(parcel, header);
                            continue;
                        }
                        case '\t': {
                            // read and discarded
                            ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        case '\b': {
                            stringField8 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0007': {
                            extensionOutputs = (AuthenticationExtensionsClientOutputs)ParcelFieldReader.readParcelable(parcel, header, AuthenticationExtensionsClientOutputs.CREATOR);
                            continue;
                        }
                        case '\u0006': {
                            errorResponse = (AuthenticatorErrorResponse)ParcelFieldReader.readParcelable(parcel, header, AuthenticatorErrorResponse.CREATOR);
                            continue;
                        }
                        case '\u0005': {
                            assertionResponse = (AuthenticatorAssertionResponse)ParcelFieldReader.readParcelable(parcel, header, AuthenticatorAssertionResponse.CREATOR);
                            continue;
                        }
                        case '\u0004': {
                            attestationResponse = (AuthenticatorAttestationResponse)ParcelFieldReader.readParcelable(parcel, header, AuthenticatorAttestationResponse.CREATOR);
                            continue;
                        }
                        case '\u0003': {
                            byteArrayField3 = ParcelFieldReader.readByteArray(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            stringField2 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0001': 
                    }
                    stringField1 = ParcelFieldReader.readString(parcel, header);
                } while (true);
            }
            case 27: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                do {
                    if (parcel.dataPosition() >= end) {
                        ParcelFieldReader.checkEnd(parcel, end);
                        return new SleepSegmentRequest(intValue, list);
                    }
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            ParcelFieldReader.skipField(parcel, header);
                            continue;
                        }
                        intValue = ParcelFieldReader.readInt(parcel, header);
                        continue;
                    }
                    list = ParcelFieldReader.readTypedList(parcel, header, zzap.CREATOR);
                    object = list;
                } while (true);
            }
            case 26: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        ParcelFieldReader.skipField(parcel, header);
                        continue;
                    }
                    byteArrays = ParcelFieldReader.readByteArrayArray(parcel, header);
                    object = byteArrays;
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zzak(byteArrays);
            }
            case 25: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                IBinder binderField3 = null;
                PendingIntent pendingIntentField2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                ParcelFieldReader.skipField(parcel, header);
                                continue;
                            }
                            binderField3 = ParcelFieldReader.readBinder(parcel, header);
                            continue;
                        }
                        pendingIntentField2 = (PendingIntent)ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                        continue;
                    }
                    binder = ParcelFieldReader.readBinder(parcel, header);
                    object = binder;
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zzaj(binder, pendingIntentField2, binderField3);
            }
            case 24: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                int intField1 = 0;
                boolean booleanField2 = false;
                float floatField3 = 0.0f;
                String stringField4 = null;
                Bundle bundleField5 = null;
                int[] intArrayField6 = null;
                float[] floatArrayField7 = null;
                byte[] byteArrayField8 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipField(parcel, header);
                            continue;
                        }
                        case '\b': {
                            byteArrayField8 = ParcelFieldReader.readByteArray(parcel, header);
                            continue;
                        }
                        case '\u0007': {
                            floatArrayField7 = ParcelFieldReader.readFloatArray(parcel, header);
                            continue;
                        }
                        case '\u0006': {
                            intArrayField6 = ParcelFieldReader.readIntArray(parcel, header);
                            continue;
                        }
                        case '\u0005': {
                            bundleField5 = ParcelFieldReader.readBundle(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            stringField4 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            floatField3 = ParcelFieldReader.readFloat(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            booleanField2 = ParcelFieldReader.readBoolean(parcel, header);
                            continue;
                        }
                        case '\u0001': 
                    }
                    intField1 = ParcelFieldReader.readInt(parcel, header);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new Value(intField1, booleanField2, floatField3, stringField4, bundleField5, intArrayField6, floatArrayField7, byteArrayField8);
            }
            case 23: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                DataSource dataSource = null;
                DataType dataType = null;
                long longField6 = 0L;
                long longField9 = 0L;
                long longField7 = 0L;
                PendingIntent pendingIntentField8 = null;
                int intField10 = 0;
                long longField12 = 0L;
                IBinder binderField13 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipField(parcel, header);
                            continue;
                        }
                        case '\r': {
                            binderField13 = ParcelFieldReader.readBinder(parcel, header);
                            continue;
                        }
                        case '\f': {
                            longField12 = ParcelFieldReader.readLong(parcel, header);
                            continue;
                        }
                        case '\n': {
                            intField10 = ParcelFieldReader.readInt(parcel, header);
                            continue;
                        }
                        case '\t': {
                            longField9 = ParcelFieldReader.readLong(parcel, header);
                            continue;
                        }
                        case '\b': {
                            pendingIntentField8 = (PendingIntent)ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                            continue;
                        }
                        case '\u0007': {
                            longField7 = ParcelFieldReader.readLong(parcel, header);
                            continue;
                        }
                        case '\u0006': {
                            longField6 = ParcelFieldReader.readLong(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            binder = ParcelFieldReader.readBinder(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            dataType = (DataType)ParcelFieldReader.readParcelable(parcel, header, DataType.CREATOR);
                            continue;
                        }
                        case '\u0001': 
                    }
                    dataSource = (DataSource)ParcelFieldReader.readParcelable(parcel, header, DataSource.CREATOR);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zzah(dataSource, dataType, binder, longField6, longField7, pendingIntentField8, longField9, intField10, longField12, binderField13);
            }
            case 22: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                long longField1 = 0L;
                int intField2 = 0;
                long longField3 = 0L;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                ParcelFieldReader.skipField(parcel, header);
                                continue;
                            }
                            longField3 = ParcelFieldReader.readLong(parcel, header);
                            continue;
                        }
                        intField2 = ParcelFieldReader.readInt(parcel, header);
                        continue;
                    }
                    longField1 = ParcelFieldReader.readLong(parcel, header);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zzaf(intField2, longField1, longField3);
            }
            case 21: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    ParcelFieldReader.skipField(parcel, header);
                                    continue;
                                }
                                stringField4 = ParcelFieldReader.readString(parcel, header);
                                continue;
                            }
                            stringField3 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        stringField2 = ParcelFieldReader.readString(parcel, header);
                        continue;
                    }
                    string = ParcelFieldReader.readString(parcel, header);
                    object = string;
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new UnregisterRequest(string, stringField2, stringField3, stringField4);
            }
            case 20: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                boolean booleanField1 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        ParcelFieldReader.skipField(parcel, header);
                        continue;
                    }
                    booleanField1 = ParcelFieldReader.readBoolean(parcel, header);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new GoogleThirdPartyPaymentExtension(booleanField1);
            }
            case 19: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                boolean booleanField1 = false;
                zzd zzdField2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            ParcelFieldReader.skipField(parcel, header);
                            continue;
                        }
                        zzd parsed = (zzd)ParcelFieldReader.readParcelable(parcel, header, zzd.CREATOR);
                        object = parsed;
                        zzdField2 = parsed;
                        continue;
                    }
                    booleanField1 = ParcelFieldReader.readBoolean(parcel, header);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zzac(booleanField1, zzdField2);
            }
            case 18: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        ParcelFieldReader.skipField(parcel, header);
                        continue;
                    }
                    longValue = ParcelFieldReader.readLong(parcel, header);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zzab(longValue);
            }
            case 17: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                int intField4 = 1000;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0004') {
                        if (field != '\u0006') {
                            ParcelFieldReader.skipField(parcel, header);
                            continue;
                        }
                        // read and discarded
                        ParcelFieldReader.readBoolean(parcel, header);
                        continue;
                    }
                    intField4 = ParcelFieldReader.readInt(parcel, header);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new LocationAvailability(intField4);
            }
            case 16: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                int intField2 = 0;
                int intField1 = 0;
                PendingIntent pendingIntentField3 = null;
                String stringField4 = null;
                Integer integerField5 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    if (field != '\u0005') {
                                        ParcelFieldReader.skipField(parcel, header);
                                        continue;
                                    }
                                    integerField5 = ParcelFieldReader.readIntegerObject(parcel, header);
                                    continue;
                                }
                                stringField4 = ParcelFieldReader.readString(parcel, header);
                                continue;
                            }
                            pendingIntentField3 = (PendingIntent)ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                            continue;
                        }
                        intField2 = ParcelFieldReader.readInt(parcel, header);
                        continue;
                    }
                    intField1 = ParcelFieldReader.readInt(parcel, header);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new ConnectionResult(intField1, intField2, pendingIntentField3, stringField4, integerField5);
            }
            case 15: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                int intField1 = 0;
                long longField2 = 0L;
                String stringField3 = null;
                int intField4 = 0;
                int intField5 = 0;
                String stringField6 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipField(parcel, header);
                            continue;
                        }
                        case '\u0006': {
                            stringField6 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0005': {
                            intField5 = ParcelFieldReader.readInt(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            intField4 = ParcelFieldReader.readInt(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            stringField3 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            longField2 = ParcelFieldReader.readLong(parcel, header);
                            continue;
                        }
                        case '\u0001': 
                    }
                    intField1 = ParcelFieldReader.readInt(parcel, header);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new AccountChangeEvent(intField1, longField2, stringField3, intField4, intField5, stringField6);
            }
            case 14: {
                String value = parcel.readString();
                try {
                    return Transport.fromString(value);
                }
                catch (TransportParseException exception) {
                    ExceptionLogger.log(exception);
                    throw new RuntimeException(exception);
                }
            }
            case 13: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                GoogleSignInOptions optionsField5 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0002') {
                        if (field != '\u0005') {
                            ParcelFieldReader.skipField(parcel, header);
                            continue;
                        }
                        optionsField5 = (GoogleSignInOptions)ParcelFieldReader.readParcelable(parcel, header, GoogleSignInOptions.CREATOR);
                        continue;
                    }
                    string = ParcelFieldReader.readString(parcel, header);
                    object = string;
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new SignInConfiguration(string, optionsField5);
            }
            case 12: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        ParcelFieldReader.skipField(parcel, header);
                        continue;
                    }
                    pendingIntent = (PendingIntent)ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    object = pendingIntent;
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new SaveAccountLinkingTokenResult(pendingIntent);
            }
            case 11: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                boolean booleanField5 = false;
                int intField6 = 0;
                String stringField1 = null;
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                ArrayList listField7 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipField(parcel, header);
                            continue;
                        }
                        case '\u0007': {
                            listField7 = ParcelFieldReader.readTypedList(parcel, header, zbf.CREATOR);
                            continue;
                        }
                        case '\u0006': {
                            intField6 = ParcelFieldReader.readInt(parcel, header);
                            continue;
                        }
                        case '\u0005': {
                            booleanField5 = ParcelFieldReader.readBoolean(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            stringField4 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            stringField3 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            stringField2 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0001': 
                    }
                    stringField1 = ParcelFieldReader.readString(parcel, header);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new GetSignInIntentRequest(stringField1, stringField2, stringField3, stringField4, booleanField5, intField6, listField7);
            }
            case 10: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                boolean booleanField2 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            ParcelFieldReader.skipField(parcel, header);
                            continue;
                        }
                        booleanField2 = ParcelFieldReader.readBoolean(parcel, header);
                        continue;
                    }
                    string = ParcelFieldReader.readString(parcel, header);
                    object = string;
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zbf(string, booleanField2);
            }
            case 9: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                String stringField8 = "";
                String stringField4 = "";
                GoogleSignInAccount accountField7 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0004') {
                        if (field != '\u0007') {
                            if (field != '\b') {
                                ParcelFieldReader.skipField(parcel, header);
                                continue;
                            }
                            stringField8 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        accountField7 = (GoogleSignInAccount)ParcelFieldReader.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                        object = accountField7;
                        continue;
                    }
                    stringField4 = ParcelFieldReader.readString(parcel, header);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new SignInAccount(stringField4, accountField7, stringField8);
            }
            case 8: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                int intField1 = 0;
                int intField3 = 0;
                GoogleSignInAccount accountField4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    ParcelFieldReader.skipField(parcel, header);
                                    continue;
                                }
                                accountField4 = (GoogleSignInAccount)ParcelFieldReader.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                                continue;
                            }
                            intField3 = ParcelFieldReader.readInt(parcel, header);
                            continue;
                        }
                        account = (Account)ParcelFieldReader.readParcelable(parcel, header, Account.CREATOR);
                        object = account;
                        continue;
                    }
                    intField1 = ParcelFieldReader.readInt(parcel, header);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zaw(intField1, account, intField3, accountField4);
            }
            case 7: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                ArrayList listField3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                ParcelFieldReader.skipField(parcel, header);
                                continue;
                            }
                            listField3 = ParcelFieldReader.readTypedList(parcel, header, zam.CREATOR);
                            continue;
                        }
                        string = ParcelFieldReader.readString(parcel, header);
                        object = string;
                        continue;
                    }
                    intValue = ParcelFieldReader.readInt(parcel, header);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zal(intValue, string, listField3);
            }
            case 6: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                String stringField2 = null;
                FastJsonResponse$Field jsonField3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                ParcelFieldReader.skipField(parcel, header);
                                continue;
                            }
                            jsonField3 = (FastJsonResponse$Field)ParcelFieldReader.readParcelable(parcel, header, FastJsonResponse$Field.CREATOR);
                            continue;
                        }
                        stringField2 = ParcelFieldReader.readString(parcel, header);
                        object = stringField2;
                        continue;
                    }
                    intValue = ParcelFieldReader.readInt(parcel, header);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zam(intValue, stringField2, jsonField3);
            }
            case 5: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                int intField1 = 0;
                Uri uriField2 = null;
                int intField4 = 0;
                int intField3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    ParcelFieldReader.skipField(parcel, header);
                                    continue;
                                }
                                intField4 = ParcelFieldReader.readInt(parcel, header);
                                continue;
                            }
                            intField3 = ParcelFieldReader.readInt(parcel, header);
                            continue;
                        }
                        uriField2 = (Uri)ParcelFieldReader.readParcelable(parcel, header, Uri.CREATOR);
                        object = uriField2;
                        continue;
                    }
                    intField1 = ParcelFieldReader.readInt(parcel, header);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new WebImage(intField1, uriField2, intField3, intField4);
            }
            case 4: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                int intField1 = 0;
                ArrayList listField2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            ParcelFieldReader.skipField(parcel, header);
                            continue;
                        }
                        listField2 = ParcelFieldReader.readTypedList(parcel, header, zac.CREATOR);
                        object = listField2;
                        continue;
                    }
                    intField1 = ParcelFieldReader.readInt(parcel, header);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new StringToIntConverter(intField1, listField2);
            }
            case 3: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                ArrayList listField1 = null;
                boolean booleanField2 = false;
                String stringField3 = null;
                String stringField4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char)header;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    ParcelFieldReader.skipField(parcel, header);
                                    continue;
                                }
                                stringField4 = ParcelFieldReader.readString(parcel, header);
                                continue;
                            }
                            stringField3 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        booleanField2 = ParcelFieldReader.readBoolean(parcel, header);
                        continue;
                    }
                    listField1 = ParcelFieldReader.readTypedList(parcel, header, Feature.CREATOR);
                    object = listField1;
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new ApiFeatureRequest(listField1, booleanField2, stringField3, stringField4);
            }
            case 2: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                long longField8 = 0L;
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                String stringField5 = null;
                Uri uriField6 = null;
                String stringField7 = null;
                String stringField9 = null;
                ArrayList listField10 = null;
                String stringField11 = null;
                String stringField12 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipField(parcel, header);
                            continue;
                        }
                        case '\f': {
                            stringField12 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        case '\u000b': {
                            stringField11 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        case '\n': {
                            listField10 = ParcelFieldReader.readTypedList(parcel, header, Scope.CREATOR);
                            continue;
                        }
                        case '\t': {
                            stringField9 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        case '\b': {
                            longField8 = ParcelFieldReader.readLong(parcel, header);
                            continue;
                        }
                        case '\u0007': {
                            stringField7 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0006': {
                            uriField6 = (Uri)ParcelFieldReader.readParcelable(parcel, header, Uri.CREATOR);
                            continue;
                        }
                        case '\u0005': {
                            stringField5 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            stringField4 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            stringField3 = ParcelFieldReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0002': 
                    }
                    stringField2 = ParcelFieldReader.readString(parcel, header);
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new GoogleSignInAccount(stringField2, stringField3, stringField4, stringField5, uriField6, stringField7, longField8, stringField9, listField10, stringField11, stringField12);
            }
            case 1: {
                int end = ParcelFieldReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char)header != '\u0001') {
                        ParcelFieldReader.skipField(parcel, header);
                        continue;
                    }
                    pendingIntent = (PendingIntent)ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    object = pendingIntent;
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new ModuleInstallIntentResponse(pendingIntent);
            }
            case 0: 
        }
        int end = ParcelFieldReader.readObjectEnd(parcel);
        int intField3 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char)header;
            if (field != '\u0001') {
                if (field != '\u0002') {
                    if (field != '\u0003') {
                        ParcelFieldReader.skipField(parcel, header);
                        continue;
                    }
                    intField3 = ParcelFieldReader.readInt(parcel, header);
                    continue;
                }
                string = ParcelFieldReader.readString(parcel, header);
                object = string;
                continue;
            }
            intValue = ParcelFieldReader.readInt(parcel, header);
        }
        ParcelFieldReader.checkEnd(parcel, end);
        return new FavaDiagnosticsEntity(string, intValue, intField3);
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            default: {
                return new com.google.android.gms.fitness.request.zzap[size];
            }
            case 28: {
                return new PublicKeyCredential[size];
            }
            case 27: {
                return new SleepSegmentRequest[size];
            }
            case 26: {
                return new zzak[size];
            }
            case 25: {
                return new zzaj[size];
            }
            case 24: {
                return new Value[size];
            }
            case 23: {
                return new zzah[size];
            }
            case 22: {
                return new zzaf[size];
            }
            case 21: {
                return new UnregisterRequest[size];
            }
            case 20: {
                return new GoogleThirdPartyPaymentExtension[size];
            }
            case 19: {
                return new zzac[size];
            }
            case 18: {
                return new zzab[size];
            }
            case 17: {
                return new LocationAvailability[size];
            }
            case 16: {
                return new ConnectionResult[size];
            }
            case 15: {
                return new AccountChangeEvent[size];
            }
            case 14: {
                return new Transport[size];
            }
            case 13: {
                return new SignInConfiguration[size];
            }
            case 12: {
                return new SaveAccountLinkingTokenResult[size];
            }
            case 11: {
                return new GetSignInIntentRequest[size];
            }
            case 10: {
                return new zbf[size];
            }
            case 9: {
                return new SignInAccount[size];
            }
            case 8: {
                return new zaw[size];
            }
            case 7: {
                return new zal[size];
            }
            case 6: {
                return new zam[size];
            }
            case 5: {
                return new WebImage[size];
            }
            case 4: {
                return new StringToIntConverter[size];
            }
            case 3: {
                return new ApiFeatureRequest[size];
            }
            case 2: {
                return new GoogleSignInAccount[size];
            }
            case 1: {
                return new ModuleInstallIntentResponse[size];
            }
            case 0: 
        }
        return new FavaDiagnosticsEntity[size];
    }
}
