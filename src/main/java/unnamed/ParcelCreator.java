package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.database.CursorWindow;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.auth.api.identity.AuthorizationResult;
import com.google.android.gms.auth.api.identity.ClearTokenRequest;
import com.google.android.gms.auth.api.identity.RevokeAccessRequest;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.zaaa;
import com.google.android.gms.common.internal.zab;
import com.google.android.gms.common.internal.zay;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.stats.WakeLockEvent;
import com.google.android.gms.fido.fido2.api.common.Attachment;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;
import com.google.android.gms.fido.fido2.api.common.TokenBinding;
import com.google.android.gms.fido.fido2.api.common.zzad;
import com.google.android.gms.fido.fido2.api.common.zzag;
import com.google.android.gms.fido.fido2.api.common.zzai;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.data.Subscription;
import com.google.android.gms.fitness.data.zzac;
import com.google.android.gms.fitness.data.zzb;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SleepSegmentEvent;
import com.google.android.gms.location.zzap;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

import java.util.ArrayList;

public final class ParcelCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator reads and allocates.
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int kind = this.kind;
        int intField = 0;
        Bundle bundle = null;
        ByteArrays third = null;
        SignInPassword password = null;
        ConnectionResult result = null;
        StringToIntConverter converter = null;
        Scope[] scopes = null;
        Session session = null;
        String string = null;
        ArrayList list = null;
        Object created = null;
        switch (kind) {
            case 0: {
                int end = ParcelReader.readHeader(parcel);
                int secondInt = 0;
                int thirdInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        intField = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0002') {
                        secondInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0003') {
                        thirdInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0004') {
                        scopes = (Scope[]) ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                        created = scopes;
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zaaa(intField, secondInt, thirdInt, scopes);
            }
            case 1: {
                int end = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        intField = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0002') {
                        converter = (StringToIntConverter) ParcelReader.createParcelable(parcel, header,
                                StringToIntConverter.CREATOR);
                        created = converter;
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zaa(intField, converter);
            }
            case 2: {
                int end = ParcelReader.readHeader(parcel);
                long longValue = 0L;
                int firstInt = 0;
                int secondInt = 0;
                boolean flag = false;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        firstInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0002') {
                        text = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0003') {
                        longValue = ParcelReader.readLong(parcel, header);
                    } else if (field == '\u0004') {
                        secondInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0005') {
                        flag = ParcelReader.readBoolean(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zab(firstInt, secondInt, longValue, text, flag);
            }
            case 3: {
                int end = ParcelReader.readHeader(parcel);
                int versionCode = 0;
                int statusInt = 0;
                String[] columns = null;
                CursorWindow[] windows = null;
                Bundle metadata = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        columns = ParcelReader.createStringArray(parcel, header);
                    } else if (field == '\u0002') {
                        windows = (CursorWindow[]) ParcelReader.createTypedArray(parcel, header, CursorWindow.CREATOR);
                    } else if (field == '\u0003') {
                        statusInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0004') {
                        metadata = ParcelReader.createBundle(parcel, header);
                    } else if (field == '\u03e8') {
                        versionCode = ParcelReader.readInt(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                DataHolder holder = new DataHolder(versionCode, columns, windows, statusInt, metadata);
                // Rebuild the column index and the row offset of each window.
                holder.c = new Bundle();
                int column = 0;
                while (true) {
                    String[] names = holder.b;
                    if (column >= names.length) {
                        break;
                    }
                    holder.c.putInt(names[column], column);
                    column++;
                }
                CursorWindow[] cursorWindows = holder.d;
                holder.g = new int[cursorWindows.length];
                int rowCount = 0;
                for (int index = 0; index < cursorWindows.length; index++) {
                    holder.g[index] = rowCount;
                    rowCount += cursorWindows[index].getNumRows() - (rowCount - cursorWindows[index].getStartPosition());
                }
                holder.h = rowCount;
                return holder;
            }
            case 4: {
                int end = ParcelReader.readHeader(parcel);
                int firstInt = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                ArrayList scopeList = null;
                Account account = null;
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        firstInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0002') {
                        scopeList = ParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    } else if (field == '\u0003') {
                        account = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    } else if (field == '\u0004') {
                        firstFlag = ParcelReader.readBoolean(parcel, header);
                    } else if (field == '\u0005') {
                        secondFlag = ParcelReader.readBoolean(parcel, header);
                    } else if (field == '\u0006') {
                        thirdFlag = ParcelReader.readBoolean(parcel, header);
                    } else if (field == '\u0007') {
                        firstString = ParcelReader.createString(parcel, header);
                    } else if (field == '\b') {
                        secondString = ParcelReader.createString(parcel, header);
                    } else if (field == '\t') {
                        list = ParcelReader.createTypedList(parcel, header,
                                GoogleSignInOptionsExtensionParcelable.CREATOR);
                        created = list;
                    } else if (field == '\n') {
                        thirdString = ParcelReader.createString(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new GoogleSignInOptions(firstInt, scopeList, account, firstFlag, secondFlag, thirdFlag,
                        firstString, secondString, GoogleSignInOptions.I(list), thirdString);
            }
            case 5: {
                int end = ParcelReader.readHeader(parcel);
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        list = ParcelReader.createStringList(parcel, header);
                        created = list;
                    } else if (field == '\u0002') {
                        text = ParcelReader.createString(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zag(text, list);
            }
            case 6: {
                int end = ParcelReader.readHeader(parcel);
                zay response = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        intField = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0002') {
                        result = (ConnectionResult) ParcelReader.createParcelable(parcel, header,
                                ConnectionResult.CREATOR);
                        created = result;
                    } else if (field == '\u0003') {
                        response = (zay) ParcelReader.createParcelable(parcel, header, zay.CREATOR);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zak(intField, result, response);
            }
            case 7: {
                int end = ParcelReader.readHeader(parcel);
                int lastInt = -1;
                long firstLong = 0L;
                long secondLong = 0L;
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                int fourthInt = 0;
                String firstString = null;
                String secondString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        firstInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0002') {
                        secondInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0003') {
                        thirdInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0004') {
                        firstLong = ParcelReader.readLong(parcel, header);
                    } else if (field == '\u0005') {
                        secondLong = ParcelReader.readLong(parcel, header);
                    } else if (field == '\u0006') {
                        firstString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0007') {
                        secondString = ParcelReader.createString(parcel, header);
                    } else if (field == '\b') {
                        fourthInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\t') {
                        lastInt = ParcelReader.readInt(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new MethodInvocation(firstInt, secondInt, thirdInt, firstLong, secondLong, firstString,
                        secondString, fourthInt, lastInt);
            }
            case 8: {
                int end = ParcelReader.readHeader(parcel);
                int firstInt = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                IBinder binder = null;
                ConnectionResult connectionResult = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        firstInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0002') {
                        binder = ParcelReader.readBinder(parcel, header);
                    } else if (field == '\u0003') {
                        connectionResult = (ConnectionResult) ParcelReader.createParcelable(parcel, header,
                                ConnectionResult.CREATOR);
                    } else if (field == '\u0004') {
                        firstFlag = ParcelReader.readBoolean(parcel, header);
                    } else if (field == '\u0005') {
                        secondFlag = ParcelReader.readBoolean(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zay(firstInt, binder, connectionResult, firstFlag, secondFlag);
            }
            case 9: {
                int end = ParcelReader.readHeader(parcel);
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                ArrayList stringList = null;
                GoogleSignInAccount account = null;
                PendingIntent intent = null;
                Bundle extras = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        firstString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0002') {
                        secondString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0003') {
                        thirdString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0004') {
                        stringList = ParcelReader.createStringList(parcel, header);
                    } else if (field == '\u0005') {
                        account = (GoogleSignInAccount) ParcelReader.createParcelable(parcel, header,
                                GoogleSignInAccount.CREATOR);
                    } else if (field == '\u0006') {
                        intent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (field == '\u0007') {
                        extras = ParcelReader.createBundle(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new AuthorizationResult(firstString, secondString, thirdString, stringList, account, intent,
                        extras);
            }
            case 10: {
                int end = ParcelReader.readHeader(parcel);
                String secondString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        string = ParcelReader.createString(parcel, header);
                        created = string;
                    } else if (field == '\u0002') {
                        secondString = ParcelReader.createString(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ClearTokenRequest(string, secondString);
            }
            case 11: {
                int end = ParcelReader.readHeader(parcel);
                Account account = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        list = ParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                        created = list;
                    } else if (field == '\u0002') {
                        account = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    } else if (field == '\u0003') {
                        text = ParcelReader.createString(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new RevokeAccessRequest(list, account, text);
            }
            case 12: {
                int end = ParcelReader.readHeader(parcel);
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        password = (SignInPassword) ParcelReader.createParcelable(parcel, header,
                                SignInPassword.CREATOR);
                        created = password;
                    } else if (field == '\u0002') {
                        text = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0003') {
                        intField = ParcelReader.readInt(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new SavePasswordRequest(password, text, intField);
            }
            case 13: {
                int end = ParcelReader.readHeader(parcel);
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                String fourthString = null;
                Uri uri = null;
                String fifthString = null;
                String sixthString = null;
                String seventhString = null;
                PublicKeyCredential credential = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        firstString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0002') {
                        secondString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0003') {
                        thirdString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0004') {
                        fourthString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0005') {
                        uri = (Uri) ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    } else if (field == '\u0006') {
                        fifthString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0007') {
                        sixthString = ParcelReader.createString(parcel, header);
                    } else if (field == '\b') {
                        seventhString = ParcelReader.createString(parcel, header);
                    } else if (field == '\t') {
                        credential = (PublicKeyCredential) ParcelReader.createParcelable(parcel, header,
                                PublicKeyCredential.CREATOR);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new SignInCredential(firstString, secondString, thirdString, fourthString, uri, fifthString,
                        sixthString, seventhString, credential);
            }
            case 14: {
                String name = parcel.readString();
                try {
                    created = Attachment.a(name);
                } catch (AttachmentParseException e) {
                    ExceptionLogger.log(e);
                    throw new RuntimeException(e);
                }
                return created;
            }
            case 15: {
                int end = ParcelReader.readHeader(parcel);
                long longValue = 0L;
                int versionCode = 0;
                int firstInt = 0;
                String text = null;
                byte[] bytes = null;
                Bundle extras = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        text = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0002') {
                        firstInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0003') {
                        longValue = ParcelReader.readLong(parcel, header);
                    } else if (field == '\u0004') {
                        bytes = ParcelReader.createByteArray(parcel, header);
                    } else if (field == '\u0005') {
                        extras = ParcelReader.createBundle(parcel, header);
                    } else if (field == '\u03e8') {
                        versionCode = ParcelReader.readInt(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ProxyRequest(versionCode, text, firstInt, longValue, bytes, extras);
            }
            case 16: {
                int end = ParcelReader.readHeader(parcel);
                float floatValue = 0.0F;
                long firstLong = 0L;
                long secondLong = 0L;
                long thirdLong = 0L;
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                int fourthInt = 0;
                boolean flag = false;
                String firstString = null;
                ArrayList stringList = null;
                String secondString = null;
                String thirdString = null;
                String fourthString = null;
                String fifthString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        firstInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0002') {
                        firstLong = ParcelReader.readLong(parcel, header);
                    } else if (field == '\u0004') {
                        firstString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0005') {
                        thirdInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0006') {
                        stringList = ParcelReader.createStringList(parcel, header);
                    } else if (field == '\b') {
                        secondLong = ParcelReader.readLong(parcel, header);
                    } else if (field == '\n') {
                        thirdString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u000b') {
                        secondInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\f') {
                        secondString = ParcelReader.createString(parcel, header);
                    } else if (field == '\r') {
                        fourthString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u000e') {
                        fourthInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u000f') {
                        floatValue = ParcelReader.readFloat(parcel, header);
                    } else if (field == '\u0010') {
                        thirdLong = ParcelReader.readLong(parcel, header);
                    } else if (field == '\u0011') {
                        fifthString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0012') {
                        flag = ParcelReader.readBoolean(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new WakeLockEvent(firstInt, firstLong, secondInt, firstString, thirdInt, stringList,
                        secondString, secondLong, fourthInt, thirdString, fourthString, floatValue, thirdLong,
                        fifthString, flag);
            }
            case 17: {
                int end = ParcelReader.readHeader(parcel);
                long firstLong = 0L;
                long secondLong = 0L;
                int firstInt = 0;
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                zzb application = null;
                Long boxedLong = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        firstLong = ParcelReader.readLong(parcel, header);
                    } else if (field == '\u0002') {
                        secondLong = ParcelReader.readLong(parcel, header);
                    } else if (field == '\u0003') {
                        firstString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0004') {
                        secondString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0005') {
                        thirdString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u0007') {
                        firstInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\b') {
                        application = (zzb) ParcelReader.createParcelable(parcel, header, zzb.CREATOR);
                    } else if (field == '\t') {
                        boxedLong = ParcelReader.readLongObject(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new Session(firstLong, secondLong, firstString, secondString, thirdString, firstInt,
                        application, boxedLong);
            }
            case 18: {
                int end = ParcelReader.readHeader(parcel);
                DataSet dataSet = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        session = (Session) ParcelReader.createParcelable(parcel, header, Session.CREATOR);
                        created = session;
                    } else if (field == '\u0002') {
                        dataSet = (DataSet) ParcelReader.createParcelable(parcel, header, DataSet.CREATOR);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzac(session, dataSet);
            }
            case 19: {
                int end = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != '\u0001') {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        intField = ParcelReader.readBoolean(parcel, header) ? 1 : 0;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzad(intField != 0);
            }
            case 20: {
                int end = ParcelReader.readHeader(parcel);
                long longValue = 0L;
                int firstInt = 0;
                int secondInt = 0;
                DataSource source = null;
                DataType type = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        source = (DataSource) ParcelReader.createParcelable(parcel, header, DataSource.CREATOR);
                    } else if (field == '\u0002') {
                        type = (DataType) ParcelReader.createParcelable(parcel, header, DataType.CREATOR);
                    } else if (field == '\u0003') {
                        longValue = ParcelReader.readLong(parcel, header);
                    } else if (field == '\u0004') {
                        firstInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0005') {
                        secondInt = ParcelReader.readInt(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new Subscription(source, type, longValue, firstInt, secondInt);
            }
            case 21: {
                int end = ParcelReader.readHeader(parcel);
                int firstInt = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                int secondInt = 0;
                int thirdInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        firstInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0002') {
                        firstFlag = ParcelReader.readBoolean(parcel, header);
                    } else if (field == '\u0003') {
                        secondFlag = ParcelReader.readBoolean(parcel, header);
                    } else if (field == '\u0004') {
                        secondInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0005') {
                        thirdInt = ParcelReader.readInt(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new RootTelemetryConfiguration(firstInt, firstFlag, secondFlag, secondInt, thirdInt);
            }
            case 22: {
                int end = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != '\u0001') {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        string = ParcelReader.createString(parcel, header);
                        created = string;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzag(string);
            }
            case 23: {
                int end = ParcelReader.readHeader(parcel);
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                boolean fifthFlag = false;
                boolean sixthFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        firstFlag = ParcelReader.readBoolean(parcel, header);
                    } else if (field == '\u0002') {
                        secondFlag = ParcelReader.readBoolean(parcel, header);
                    } else if (field == '\u0003') {
                        thirdFlag = ParcelReader.readBoolean(parcel, header);
                    } else if (field == '\u0004') {
                        fourthFlag = ParcelReader.readBoolean(parcel, header);
                    } else if (field == '\u0005') {
                        fifthFlag = ParcelReader.readBoolean(parcel, header);
                    } else if (field == '\u0006') {
                        sixthFlag = ParcelReader.readBoolean(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new LocationSettingsStates(firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag,
                        sixthFlag);
            }
            case 24: {
                int end = ParcelReader.readHeader(parcel);
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                byte[] thirdBytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        firstBytes = ParcelReader.createByteArray(parcel, header);
                    } else if (field == '\u0002') {
                        secondBytes = ParcelReader.createByteArray(parcel, header);
                    } else if (field == '\u0003') {
                        thirdBytes = ParcelReader.createByteArray(parcel, header);
                    } else if (field == '\u0004') {
                        intField = ParcelReader.readInt(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                ByteArrays first = firstBytes == null ? null : ByteArrays.copyOf(firstBytes.length, firstBytes);
                ByteArrays second = secondBytes == null ? null : ByteArrays.copyOf(secondBytes.length, secondBytes);
                if (thirdBytes != null) {
                    third = ByteArrays.copyOf(thirdBytes.length, thirdBytes);
                    created = third;
                }
                return new zzai(first, second, third, intField);
            }
            case 25: {
                int end = ParcelReader.readHeader(parcel);
                ArrayList dataSets = null;
                ArrayList dataPoints = null;
                IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        session = (Session) ParcelReader.createParcelable(parcel, header, Session.CREATOR);
                        created = session;
                    } else if (field == '\u0002') {
                        dataSets = ParcelReader.createTypedList(parcel, header, DataSet.CREATOR);
                    } else if (field == '\u0003') {
                        dataPoints = ParcelReader.createTypedList(parcel, header, DataPoint.CREATOR);
                    } else if (field == '\u0004') {
                        binder = ParcelReader.readBinder(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new SessionInsertRequest(session, dataSets, dataPoints, binder);
            }
            case 26: {
                int end = ParcelReader.readHeader(parcel);
                long firstLong = 0L;
                long secondLong = 0L;
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        firstLong = ParcelReader.readLong(parcel, header);
                    } else if (field == '\u0002') {
                        secondLong = ParcelReader.readLong(parcel, header);
                    } else if (field == '\u0003') {
                        firstInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0004') {
                        secondInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0005') {
                        thirdInt = ParcelReader.readInt(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new SleepSegmentEvent(firstInt, secondInt, thirdInt, firstLong, secondLong);
            }
            case 27: {
                int end = ParcelReader.readHeader(parcel);
                PublicKeyCredentialRpEntity rpEntity = null;
                PublicKeyCredentialUserEntity userEntity = null;
                byte[] challenge = null;
                ArrayList parameters = null;
                Double timeout = null;
                ArrayList descriptors = null;
                AuthenticatorSelectionCriteria criteria = null;
                Integer requestId = null;
                TokenBinding tokenBinding = null;
                String firstString = null;
                AuthenticationExtensions extensions = null;
                String secondString = null;
                ResultReceiver receiver = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0002') {
                        rpEntity = (PublicKeyCredentialRpEntity) ParcelReader.createParcelable(parcel, header,
                                PublicKeyCredentialRpEntity.CREATOR);
                    } else if (field == '\u0003') {
                        userEntity = (PublicKeyCredentialUserEntity) ParcelReader.createParcelable(parcel, header,
                                PublicKeyCredentialUserEntity.CREATOR);
                    } else if (field == '\u0004') {
                        challenge = ParcelReader.createByteArray(parcel, header);
                    } else if (field == '\u0005') {
                        parameters = ParcelReader.createTypedList(parcel, header,
                                PublicKeyCredentialParameters.CREATOR);
                    } else if (field == '\u0006') {
                        timeout = ParcelReader.readDoubleObject(parcel, header);
                    } else if (field == '\u0007') {
                        descriptors = ParcelReader.createTypedList(parcel, header,
                                PublicKeyCredentialDescriptor.CREATOR);
                    } else if (field == '\b') {
                        criteria = (AuthenticatorSelectionCriteria) ParcelReader.createParcelable(parcel, header,
                                AuthenticatorSelectionCriteria.CREATOR);
                    } else if (field == '\t') {
                        requestId = ParcelReader.readIntegerObject(parcel, header);
                    } else if (field == '\n') {
                        tokenBinding = (TokenBinding) ParcelReader.createParcelable(parcel, header,
                                TokenBinding.CREATOR);
                    } else if (field == '\u000b') {
                        firstString = ParcelReader.createString(parcel, header);
                    } else if (field == '\f') {
                        extensions = (AuthenticationExtensions) ParcelReader.createParcelable(parcel, header,
                                AuthenticationExtensions.CREATOR);
                    } else if (field == '\r') {
                        secondString = ParcelReader.createString(parcel, header);
                    } else if (field == '\u000e') {
                        receiver = (ResultReceiver) ParcelReader.createParcelable(parcel, header,
                                ResultReceiver.CREATOR);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new PublicKeyCredentialCreationOptions(rpEntity, userEntity, challenge, parameters, timeout,
                        descriptors, criteria, requestId, tokenBinding, firstString, extensions, secondString,
                        receiver);
            }
            case 28: {
                int end = ParcelReader.readHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != '\u0001') {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = ParcelReader.createBundle(parcel, header);
                        created = bundle;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzao(bundle);
            }
            default: {
                int end = ParcelReader.readHeader(parcel);
                int secondInt = 0;
                int thirdInt = 0;
                int fourthInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == '\u0001') {
                        intField = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0002') {
                        secondInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0003') {
                        thirdInt = ParcelReader.readInt(parcel, header);
                    } else if (field == '\u0004') {
                        fourthInt = ParcelReader.readInt(parcel, header);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzap(intField, secondInt, thirdInt, fourthInt);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                return new zaaa[size];
            case 1:
                return new zaa[size];
            case 2:
                return new zab[size];
            case 3:
                return new DataHolder[size];
            case 4:
                return new GoogleSignInOptions[size];
            case 5:
                return new zag[size];
            case 6:
                return new zak[size];
            case 7:
                return new MethodInvocation[size];
            case 8:
                return new zay[size];
            case 9:
                return new AuthorizationResult[size];
            case 10:
                return new ClearTokenRequest[size];
            case 11:
                return new RevokeAccessRequest[size];
            case 12:
                return new SavePasswordRequest[size];
            case 13:
                return new SignInCredential[size];
            case 14:
                return new Attachment[size];
            case 15:
                return new ProxyRequest[size];
            case 16:
                return new WakeLockEvent[size];
            case 17:
                return new Session[size];
            case 18:
                return new zzac[size];
            case 19:
                return new zzad[size];
            case 20:
                return new Subscription[size];
            case 21:
                return new RootTelemetryConfiguration[size];
            case 22:
                return new zzag[size];
            case 23:
                return new LocationSettingsStates[size];
            case 24:
                return new zzai[size];
            case 25:
                return new SessionInsertRequest[size];
            case 26:
                return new SleepSegmentEvent[size];
            case 27:
                return new PublicKeyCredentialCreationOptions[size];
            case 28:
                return new zzao[size];
            default:
                return new zzap[size];
        }
    }
}
