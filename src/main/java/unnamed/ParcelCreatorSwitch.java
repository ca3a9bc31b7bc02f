/*
 * Rebuilds one of thirty parcelable types from an Android Parcel, and the int given to the
 * constructor picks which type both createFromParcel and newArray produce. Most branches read a
 * self-describing record. A header gives the record's end position, then a loop reads one field
 * header at a time, keeps its low 16 bits as the field number and passes it to a typed reader in
 * ParcelReadHelper, skipping numbers it does not know. After the loop the end position goes back
 * to finishObjectHeader and the collected values go to the target constructor. Types 1 and 7 read
 * a bare string or binder instead, and type 20 also checks and rebuilds a LocationRequest.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.os.WorkSource;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.cloudmessaging.zzd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ComplianceOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialType;
import com.google.android.gms.fido.fido2.api.common.TokenBinding;
import com.google.android.gms.fido.fido2.api.common.UserVerificationMethodExtension;
import com.google.android.gms.fido.fido2.api.common.UvmEntry;
import com.google.android.gms.fido.fido2.api.common.zzf;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.fido.u2f.api.common.KeyHandle;
import com.google.android.gms.fido.u2f.api.common.RegisterRequest;
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams;
import com.google.android.gms.fido.u2f.api.common.RegisterResponseData;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;
import com.google.android.gms.fitness.data.BleDevice;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.data.Subscription;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.data.zzac;
import com.google.android.gms.fitness.data.zzb;
import com.google.android.gms.fitness.request.StartBleScanRequest;
import com.google.android.gms.fitness.request.zzaw;
import com.google.android.gms.fitness.request.zzay;
import com.google.android.gms.fitness.result.SessionReadResult;
import com.google.android.gms.fitness.result.SessionStopResult;
import com.google.android.gms.internal.auth.zzbb;
import com.google.android.gms.internal.auth.zzbw;
import com.google.android.gms.internal.fitness.zzeb;
import com.google.android.gms.internal.location.zzef;
import com.google.android.gms.internal.location.zzel;
import com.google.android.gms.internal.location.zzg;
import com.google.android.gms.internal.measurement.zzdd;
import com.google.android.gms.location.DeviceOrientationRequest;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

/**
 * Implements the raw Parcelable.Creator, so both methods return Object and Object[], and callers
 * must cast to the class that type selects.
 */
public final class ParcelCreatorSwitch implements Parcelable.Creator {
    /**
     * Selects the branch in both methods. Values 0 to 28 map to named cases, and every other
     * value, negative ones included, falls to the default branch that builds RegisteredKey. It is
     * final, so one creator always produces the same class.
     */
    public final int type;

    /**
     * No range check happens here. An out-of-range type is accepted and simply yields
     * RegisteredKey objects and arrays.
     */
    public ParcelCreatorSwitch(int type) {
        this.type = type;
    }

    /**
     * Reads one object starting at the parcel's current position. In each header-based branch the
     * field loop stops only once the position reaches the end taken from the header, so a caller
     * reading several objects in a row relies on each branch walking its whole record.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Every header-based branch keeps the same rules. Locals start at defaults, and fields may
        // arrive in any order. A field number seen twice overwrites the earlier value, and a field
        // that never appears leaves its default in place.
        switch (this.type) {
            case 0: {
                // The returned value is the parcel position where this object's data ends. It
                // bounds the loop below and is handed back to finishObjectHeader after the loop.
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                byte[] byteArray = null;
                Double doubleValue = null;
                String firstString = null;
                ArrayList descriptors = null;
                Integer integerValue = null;
                TokenBinding tokenBinding = null;
                String secondString = null;
                AuthenticationExtensions authenticationExtensions = null;
                Long longValue = null;
                String thirdString = null;
                ResultReceiver resultReceiver = null;
                // Reading continues while the position is before the end. Each typed reader gets
                // the full field header, not just the field number, so it has what it needs to
                // size its read.
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    // Casting to char keeps only the low 16 bits, and those act as the field
                    // number. For example, a header of 0x00100005 gives field 5, the descriptor
                    // list. Numbers 1 and 13 upward are not used by this type and go to the
                    // default branch.
                    switch ((char) readInt) {
                        case 2:
                            byteArray = ParcelReadHelper.createByteArray(parcel, readInt);
                            break;
                        case 3:
                            doubleValue = ParcelReadHelper.readDouble(parcel, readInt);
                            break;
                        case 4:
                            firstString = ParcelReadHelper.createString(parcel, readInt);
                            break;
                        case 5:
                            // Nested parcelables and lists of them are delegated to the element
                            // class's own CREATOR, which reads its part of the record inside this
                            // field.
                            descriptors = ParcelReadHelper.createTypedArrayList(parcel, readInt, PublicKeyCredentialDescriptor.CREATOR);
                            break;
                        case 6:
                            integerValue = ParcelReadHelper.readInteger(parcel, readInt);
                            break;
                        case 7:
                            tokenBinding = (TokenBinding) ParcelReadHelper.createParcelable(parcel, readInt, TokenBinding.CREATOR);
                            break;
                        // These char literals are field numbers 8, 9, 10 and 12 written as escape
                        // characters. '\b' is 8 and '\t' is 9, not text.
                        case '\b':
                            secondString = ParcelReadHelper.createString(parcel, readInt);
                            break;
                        case '\t':
                            authenticationExtensions = (AuthenticationExtensions) ParcelReadHelper.createParcelable(parcel, readInt, AuthenticationExtensions.CREATOR);
                            break;
                        case '\n':
                            longValue = ParcelReadHelper.readLongObject(parcel, readInt);
                            break;
                        case 11:
                            thirdString = ParcelReadHelper.createString(parcel, readInt);
                            break;
                        case '\f':
                            resultReceiver = (ResultReceiver) ParcelReadHelper.createParcelable(parcel, readInt, ResultReceiver.CREATOR);
                            break;
                        default:
                            // Unknown field numbers go to skipUnknownField instead of failing, so
                            // a record that carries extra fields still yields an object built from
                            // the fields handled here.
                            ParcelReadHelper.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                // Called with the same end position the header returned, once the loop has
                // finished. It comes before the constructor call, so the object is only built
                // after the whole record has been walked.
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                // Arguments follow field numbers 2 to 12 in order, not the order the locals were
                // declared. Every one of them is null if its field never appeared, because all of
                // these locals are boxed or reference types.
                return new PublicKeyCredentialRequestOptions(byteArray, doubleValue, firstString, descriptors, integerValue, tokenBinding, secondString, authenticationExtensions, longValue, thirdString, resultReceiver);
            }
            // No header or field loop here: the record is one plain string, read directly with
            // readString.
            case 1: {
                String readString = parcel.readString();
                PublicKeyCredentialType publicKeyCredentialType;
                try {
                    // If PublicKeyCredentialType.a throws InvalidTypeException, the exception goes
                    // to ErrorHandler.handle and this branch returns null instead of a type. A
                    // caller of this creator can therefore receive null for type 1.
                    publicKeyCredentialType = PublicKeyCredentialType.a(readString);
                } catch (InvalidTypeException e) {
                    ErrorHandler.handle(e);
                    publicKeyCredentialType = null;
                }
                return publicKeyCredentialType;
            }
            // Fields 1 to 4 hold a DataType list, a binder, an int and a second binder. The
            // constructor takes them as list, field 2 binder, int, then field 4 binder.
            case 2: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                IBinder binder = null;
                IBinder otherBinder = null;
                int intValue = 0;
                ArrayList dataTypes = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        dataTypes = ParcelReadHelper.createTypedArrayList(parcel, readInt, DataType.CREATOR);
                    } else if (c == 2) {
                        binder = ParcelReadHelper.readStrongBinder(parcel, readInt);
                    } else if (c == 3) {
                        intValue = ParcelReadHelper.readInt(parcel, readInt);
                    } else if (c != 4) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        otherBinder = ParcelReadHelper.readStrongBinder(parcel, readInt);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                // When their fields are absent, intValue stays 0 and both binders stay null.
                return new StartBleScanRequest(dataTypes, binder, intValue, otherBinder);
            }
            // Field 1 becomes the first zzaw argument and field 2 the second, even though
            // secondBinder is declared first.
            case 3: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                IBinder secondBinder = null;
                IBinder firstBinder = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        firstBinder = ParcelReadHelper.readStrongBinder(parcel, readInt);
                    } else if (c != 2) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        secondBinder = ParcelReadHelper.readStrongBinder(parcel, readInt);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                return new zzaw(firstBinder, secondBinder);
            }
            // Field 1 is a Subscription, field 2 a boolean and field 3 a binder. The flag defaults
            // to false when field 2 is absent.
            case 4: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                IBinder binder = null;
                boolean flag = false;
                Subscription subscription = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        subscription = (Subscription) ParcelReadHelper.createParcelable(parcel, readInt, Subscription.CREATOR);
                    } else if (c == 2) {
                        flag = ParcelReadHelper.readBoolean(parcel, readInt);
                    } else if (c != 3) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        binder = ParcelReadHelper.readStrongBinder(parcel, readInt);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                // Arguments follow field order: Subscription, flag, binder.
                return new zzay(subscription, flag, binder);
            }
            // Field 1 is not handled and goes through skipUnknownField. Fields 2, 3 and 4 fill the
            // int and the two strings.
            case 5: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                String lastString = null;
                int intValue = 0;
                String firstString = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 2) {
                        intValue = ParcelReadHelper.readInt(parcel, readInt);
                    } else if (c == 3) {
                        firstString = ParcelReadHelper.createString(parcel, readInt);
                    } else if (c != 4) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        lastString = ParcelReadHelper.createString(parcel, readInt);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                // The int from field 2 comes first, then the field 3 and field 4 strings. The name
                // lastString marks field 4, not position in the record.
                return new ChannelIdValue(intValue, firstString, lastString);
            }
            // Fields 1 and 2 are two ints passed first and second, field 3 is a string, and field
            // 4 is an Account rebuilt through Account.CREATOR.
            case 6: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                int secondInt = 0;
                Account account = null;
                int firstInt = 0;
                String string = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        firstInt = ParcelReadHelper.readInt(parcel, readInt);
                    } else if (c == 2) {
                        secondInt = ParcelReadHelper.readInt(parcel, readInt);
                    } else if (c == 3) {
                        string = ParcelReadHelper.createString(parcel, readInt);
                    } else if (c != 4) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        account = (Account) ParcelReadHelper.createParcelable(parcel, readInt, Account.CREATOR);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                return new AccountChangeEventsRequest(firstInt, secondInt, string, account);
            }
            // Like type 1, there is no header or field loop. The whole record is one strong
            // binder, wrapped in zzd.
            case 7: {
                IBinder readStrongBinder = parcel.readStrongBinder();
                return new zzd(readStrongBinder);
            }
            // A one-field record: field 1 holds the boolean, and without it the extension is built
            // with false.
            case 8: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        flag = ParcelReadHelper.readBoolean(parcel, readInt);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                return new UserVerificationMethodExtension(flag);
            }
            // The string comes from field 2 and the PendingIntent from field 3, passed to zzbb in
            // that order. Both are null when their fields are absent.
            case 9: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                String string = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        // field 1 is read but not used
                        ParcelReadHelper.readInt(parcel, readInt);
                    } else if (c == 2) {
                        string = ParcelReadHelper.createString(parcel, readInt);
                    } else if (c != 3) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        pendingIntent = (PendingIntent) ParcelReadHelper.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                return new zzbb(string, pendingIntent);
            }
            // Field 1 is a full int, while fields 2 and 3 arrive as ints and are kept as shorts.
            case 10: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                short firstShort = 0;
                short secondShort = 0;
                int intValue = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        intValue = ParcelReadHelper.readInt(parcel, readInt);
                    } else if (c == 2) {
                        // assertSize is given 4, the width of the raw parcel.readInt that follows.
                        // That read bypasses the typed helpers, so the size is checked separately
                        // first.
                        ParcelReadHelper.assertSize(parcel, readInt, 4);
                        // The cast keeps only the low 16 bits, so an out-of-range value wraps. For
                        // example, 70000 becomes 4464 (70000 minus 65536), and 40000 becomes
                        // -25536.
                        firstShort = (short) parcel.readInt();
                    } else if (c != 3) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        ParcelReadHelper.assertSize(parcel, readInt, 4);
                        secondShort = (short) parcel.readInt();
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                // Arguments are the field 1 int, then the shorts from fields 2 and 3. Any missing
                // field stays 0.
                return new UvmEntry(intValue, firstShort, secondShort);
            }
            // Field 1 is an int and field 2 a string, the same layout type 14 uses for Scope.
            case 11: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                int intValue = 0;
                String string = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        intValue = ParcelReadHelper.readInt(parcel, readInt);
                    } else if (c != 2) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        string = ParcelReadHelper.createString(parcel, readInt);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                // Defaults are 0 for the int and null for the string.
                return new zzbw(intValue, string);
            }
            // Fields 1 to 3 are ints and field 4 a boolean, passed in field order.
            case 12: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                int secondInt = 0;
                int thirdInt = 0;
                // Unlike the ints, which start at 0, the flag starts as true. A record without
                // field 4 therefore yields ComplianceOptions with true as its last argument.
                boolean flag = true;
                int firstInt = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        firstInt = ParcelReadHelper.readInt(parcel, readInt);
                    } else if (c == 2) {
                        secondInt = ParcelReadHelper.readInt(parcel, readInt);
                    } else if (c == 3) {
                        thirdInt = ParcelReadHelper.readInt(parcel, readInt);
                    } else if (c != 4) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        flag = ParcelReadHelper.readBoolean(parcel, readInt);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                return new ComplianceOptions(firstInt, secondInt, thirdInt, flag);
            }
            // A single string in field 1. zzb receives null when it is absent.
            case 13: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                String string = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        string = ParcelReadHelper.createString(parcel, readInt);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                return new zzb(string);
            }
            // Field 1 is an int and field 2 a string. Scope is also read nested in other records
            // through Scope.CREATOR rather than through this branch.
            case 14: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                int intValue = 0;
                String string = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        intValue = ParcelReadHelper.readInt(parcel, readInt);
                    } else if (c != 2) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        string = ParcelReadHelper.createString(parcel, readInt);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                return new Scope(intValue, string);
            }
            // Fields 1 and 2 are strings, field 3 a string list and field 4 a DataType list,
            // passed to BleDevice in field order.
            case 15: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                String secondString = null;
                ArrayList strings = null;
                ArrayList dataTypes = null;
                String firstString = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        firstString = ParcelReadHelper.createString(parcel, readInt);
                    } else if (c == 2) {
                        secondString = ParcelReadHelper.createString(parcel, readInt);
                    } else if (c == 3) {
                        // createStringArrayList reads a list of plain strings, so no element
                        // CREATOR is needed, unlike the DataType list in field 4.
                        strings = ParcelReadHelper.createStringArrayList(parcel, readInt);
                    } else if (c != 4) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        dataTypes = ParcelReadHelper.createTypedArrayList(parcel, readInt, DataType.CREATOR);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                return new BleDevice(firstString, secondString, strings, dataTypes);
            }
            // Field 1 is an int, field 2 a string, and field 3 an Intent rebuilt with
            // Intent.CREATOR. Without their fields, the int stays 0 and the string and intent stay
            // null.
            case 16: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                Intent intent = null;
                int intValue = 0;
                String string = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        intValue = ParcelReadHelper.readInt(parcel, readInt);
                    } else if (c == 2) {
                        string = ParcelReadHelper.createString(parcel, readInt);
                    } else if (c != 3) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        intent = (Intent) ParcelReadHelper.createParcelable(parcel, readInt, Intent.CREATOR);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                return new zzdd(intValue, string, intent);
            }
            // Field 1 is the status code, field 2 a string, field 3 a PendingIntent and field 4 a
            // ConnectionResult. Types 26 and 28 read Status as a nested field through
            // Status.CREATOR, not through this branch.
            case 17: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                ConnectionResult connectionResult = null;
                int statusCode = 0;
                String string = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        statusCode = ParcelReadHelper.readInt(parcel, readInt);
                    } else if (c == 2) {
                        string = ParcelReadHelper.createString(parcel, readInt);
                    } else if (c == 3) {
                        pendingIntent = (PendingIntent) ParcelReadHelper.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    } else if (c != 4) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        connectionResult = (ConnectionResult) ParcelReadHelper.createParcelable(parcel, readInt, ConnectionResult.CREATOR);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                // A missing field 1 leaves statusCode at 0. The reference arguments are null when
                // their fields are absent.
                return new Status(statusCode, string, pendingIntent, connectionResult);
            }
            // Fields 1 to 6 are passed in field order: two longs, a Session, an int, a DataSet
            // list and a second int.
            case 18: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                long firstLong = 0L;
                long secondLong = 0L;
                Session session = null;
                int firstInt = 0;
                ArrayList dataSets = null;
                int secondInt = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            firstLong = ParcelReadHelper.readLong(parcel, readInt);
                            break;
                        case 2:
                            secondLong = ParcelReadHelper.readLong(parcel, readInt);
                            break;
                        case 3:
                            session = (Session) ParcelReadHelper.createParcelable(parcel, readInt, Session.CREATOR);
                            break;
                        case 4:
                            firstInt = ParcelReadHelper.readInt(parcel, readInt);
                            break;
                        case 5:
                            dataSets = ParcelReadHelper.createTypedArrayList(parcel, readInt, DataSet.CREATOR);
                            break;
                        case 6:
                            secondInt = ParcelReadHelper.readInt(parcel, readInt);
                            break;
                        default:
                            ParcelReadHelper.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                // The two longs default to 0 and the list and Session to null, so a record missing
                // fields 1 and 2 yields a Bucket built with 0 and 0 for those arguments.
                return new Bucket(firstLong, secondLong, session, firstInt, dataSets, secondInt);
            }
            // One field: a DataType list in field 1, null when absent.
            case 19: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                ArrayList dataTypes = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        dataTypes = ParcelReadHelper.createTypedArrayList(parcel, readInt, DataType.CREATOR);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                return new zzeb(dataTypes);
            }
            // Reads a LocationRequest plus override fields, range-checks the request's values, and
            // builds a new LocationRequest from them with the overrides applied. The result is
            // returned inside a new zzef rather than as the LocationRequest itself.
            case 20: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                LocationRequest locationRequest = null;
                ArrayList clientIdentities = null;
                // Fields 8, 9, 11 and 12 are override flags. False leaves the request's own
                // setting in place, and true replaces it with a fixed value further down.
                boolean forceGranularity = false;
                boolean forceThrottle = false;
                boolean forceXFlag = false;
                boolean forceTFlag = false;
                // Long.MAX_VALUE stands for field 14 being absent. A record that really carries
                // Long.MAX_VALUE in field 14 is treated the same as one without it.
                long maxUpdateAgeOverride = Long.MAX_VALUE;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            locationRequest = (LocationRequest) ParcelReadHelper.createParcelable(parcel, readInt, LocationRequest.CREATOR);
                            break;
                        case 5:
                            // Field 5 is a ClientIdentity list read through
                            // ClientIdentity.CREATOR. A null list, meaning field 5 was absent,
                            // leaves the request's own work source untouched below.
                            clientIdentities = ParcelReadHelper.createTypedArrayList(parcel, readInt, ClientIdentity.CREATOR);
                            break;
                        case '\b':
                            forceGranularity = ParcelReadHelper.readBoolean(parcel, readInt);
                            break;
                        case '\t':
                            forceThrottle = ParcelReadHelper.readBoolean(parcel, readInt);
                            break;
                        case 11:
                            forceXFlag = ParcelReadHelper.readBoolean(parcel, readInt);
                            break;
                        case '\f':
                            forceTFlag = ParcelReadHelper.readBoolean(parcel, readInt);
                            break;
                        case '\r':
                            // field 13 is read but not used
                            ParcelReadHelper.createString(parcel, readInt);
                            break;
                        case 14:
                            maxUpdateAgeOverride = ParcelReadHelper.readLong(parcel, readInt);
                            break;
                        default:
                            ParcelReadHelper.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                // zzef is created with its no-argument constructor. Its a field is the only one
                // this branch assigns, and that happens after every check has run.
                zzef result = new zzef();
                // The value copied into priority is tested below, where only 100, 102, 104 and 105
                // pass.
                int priority = locationRequest.a;
                long intervalMillis = locationRequest.H();
                // ArgumentChecks.check takes the message first and the condition second. The
                // checks run in a fixed order, which decides which failing condition reaches
                // ArgumentChecks first when several values are out of range.
                ArgumentChecks.check("intervalMillis must be greater than or equal to 0", intervalMillis >= 0L);
                int checkedPriority;
                boolean validPriority;
                // The nested ifs set validPriority true for 100, 102, 104 and 105 and false
                // otherwise. checkedPriority always ends equal to priority, so 103 gives
                // checkedPriority 103 and validPriority false.
                if (priority != 100 && priority != 102 && priority != 104) {
                    if (priority != 105) {
                        checkedPriority = priority;
                        validPriority = false;
                    } else {
                        checkedPriority = 105;
                        validPriority = true;
                    }
                } else {
                    checkedPriority = priority;
                    validPriority = true;
                }
                // checkFormatted takes the condition first, then a format string and the value for
                // %d, which is the reverse of check's argument order.
                ArgumentChecks.checkFormatted(validPriority, "priority %d must be a Priority.PRIORITY_* constant", checkedPriority);
                long minUpdateIntervalMillis = locationRequest.I();
                // -1 is accepted alongside any non-negative value, so -1 passes while -2 fails.
                ArgumentChecks.check("minUpdateIntervalMillis must be greater than or equal to 0, or IMPLICIT_MIN_UPDATE_INTERVAL",
                        minUpdateIntervalMillis == -1L || minUpdateIntervalMillis >= 0L);
                long maxUpdateDelayMillis = locationRequest.d;
                ArgumentChecks.check("maxUpdateDelayMillis must be greater than or equal to 0", maxUpdateDelayMillis >= 0L);
                long durationMillis = locationRequest.e;
                // durationMillis and maxUpdates must be strictly positive, so 0 fails here. The
                // interval, delay and distance checks all allow 0.
                ArgumentChecks.check("durationMillis must be greater than 0", durationMillis > 0L);
                int maxUpdates = locationRequest.f;
                ArgumentChecks.check("maxUpdates must be greater than 0", maxUpdates > 0);
                float minUpdateDistanceMeters = locationRequest.g;
                ArgumentChecks.check("minUpdateDistanceMeters must be greater than or equal to 0", minUpdateDistanceMeters >= 0.0F);
                boolean flagT = locationRequest.t;
                long rawMaxUpdateAge = locationRequest.u;
                // A stored value of -1 falls back to locationRequest.b, and any other value, 0
                // included, is used as is. For example, u of -1 with b of 5000 gives 5000, while u
                // of 2000 gives 2000.
                long maxUpdateAgeMillis = rawMaxUpdateAge == -1L ? locationRequest.b : rawMaxUpdateAge;
                boolean validMaxUpdateAge;
                // Valid means -1 or non-negative. Because the fallback can itself be -1, a request
                // where both u and b are -1 passes with maxUpdateAgeMillis of -1.
                if (maxUpdateAgeMillis != -1L && maxUpdateAgeMillis < 0L) {
                    validMaxUpdateAge = false;
                } else {
                    validMaxUpdateAge = true;
                }
                ArgumentChecks.check("maxUpdateAgeMillis must be greater than or equal to 0, or IMPLICIT_MAX_UPDATE_AGE", validMaxUpdateAge);
                int granularity = locationRequest.v;
                boolean validGranularity;
                int checkedGranularity;
                // Same shape as the priority test. Granularity 0, 1 or 2 passes and anything else
                // fails, and checkedGranularity equals granularity in every branch.
                if (granularity != 0 && granularity != 1) {
                    if (granularity == 2) {
                        validGranularity = true;
                        checkedGranularity = 2;
                    } else {
                        checkedGranularity = granularity;
                        validGranularity = false;
                    }
                } else {
                    checkedGranularity = granularity;
                    validGranularity = true;
                }
                ArgumentChecks.checkFormatted(validGranularity, "granularity %d must be a Granularity.GRANULARITY_* constant", checkedGranularity);
                int throttleBehavior = locationRequest.w;
                boolean validThrottle;
                int checkedThrottle;
                // Throttle behavior accepts the same set, 0, 1 or 2, and checkedThrottle always
                // equals throttleBehavior.
                if (throttleBehavior != 0 && throttleBehavior != 1) {
                    if (throttleBehavior == 2) {
                        validThrottle = true;
                        checkedThrottle = 2;
                    } else {
                        checkedThrottle = throttleBehavior;
                        validThrottle = false;
                    }
                } else {
                    checkedThrottle = throttleBehavior;
                    validThrottle = true;
                }
                ArgumentChecks.checkFormatted(validThrottle, "throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant", checkedThrottle);
                boolean flagX = locationRequest.x;
                WorkSource workSource = locationRequest.y;
                com.google.android.gms.internal.location.zzd impersonation = locationRequest.z;
                // The condition passed to require holds only when impersonation is null or its f
                // member is null.
                ArgumentChecks.require(impersonation == null || impersonation.f == null);
                // client identities, when given, replace the request's work source
                if (clientIdentities != null) {
                    // An empty list sets the work source to null rather than to an empty
                    // WorkSource. A non-empty list builds a fresh one, adding each identity in
                    // list order with one WorkSourceHelper.add call per entry.
                    if (clientIdentities.isEmpty()) {
                        workSource = null;
                    } else {
                        workSource = new WorkSource();
                        int size = clientIdentities.size();
                        int index = 0;
                        while (index < size) {
                            Object item = clientIdentities.get(index);
                            index++;
                            ClientIdentity identity = (ClientIdentity) item;
                            WorkSourceHelper.add(workSource, identity.a, identity.b);
                        }
                    }
                }
                // The overrides replace values rather than combining with them. forceGranularity
                // gives 1 and forceThrottle gives 2 whatever the request held, so granularity 0
                // with field 8 true becomes 1.
                int finalGranularity = forceGranularity ? 1 : granularity;
                int finalThrottle = forceThrottle ? 2 : throttleBehavior;
                boolean finalFlagX = forceXFlag ? true : flagX;
                // flagT can only be switched on here, never off. A request already carrying true
                // keeps it whether or not field 12 is set.
                if (forceTFlag) {
                    flagT = true;
                }
                // A field 14 value other than the sentinel must be -1 or non-negative, and it then
                // wins over the request's own max update age. Without field 14, maxUpdateAgeMillis
                // computed above is used instead.
                if (maxUpdateAgeOverride != Long.MAX_VALUE) {
                    ArgumentChecks.check("maxUpdateAgeMillis must be greater than or equal to 0, or IMPLICIT_MAX_UPDATE_AGE",
                            maxUpdateAgeOverride == -1L || maxUpdateAgeOverride >= 0L);
                } else {
                    maxUpdateAgeOverride = maxUpdateAgeMillis;
                }
                // The min update interval is capped at the interval unless priority is 105, and
                // the max update delay is raised to at least the interval. With interval 10000,
                // min update 15000 and delay 0, priority 100 gives 10000 and 10000, while priority
                // 105 keeps 15000 and 10000. The fifth argument is always Long.MAX_VALUE here.
                result.a = new LocationRequest(priority, intervalMillis,
                        priority == 105 ? minUpdateIntervalMillis : Math.min(minUpdateIntervalMillis, intervalMillis),
                        Math.max(maxUpdateDelayMillis, intervalMillis), Long.MAX_VALUE, durationMillis, maxUpdates,
                        minUpdateDistanceMeters, flagT, maxUpdateAgeOverride, finalGranularity, finalThrottle, finalFlagX,
                        new WorkSource(workSource), impersonation);
                // The caller gets the zzef holding the rebuilt request, not the LocationRequest
                // read from field 1.
                return result;
            }
            // Field 1 is a string list, field 2 a PendingIntent and field 3 a string.
            case 21: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                // The string starts empty instead of null. When field 3 is absent, zzel gets an
                // empty string while the list and PendingIntent get null.
                String string = "";
                PendingIntent pendingIntent = null;
                ArrayList strings = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        strings = ParcelReadHelper.createStringArrayList(parcel, readInt);
                    } else if (c == 2) {
                        pendingIntent = (PendingIntent) ParcelReadHelper.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    } else if (c != 3) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        string = ParcelReadHelper.createString(parcel, readInt);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                return new zzel(strings, pendingIntent, string);
            }
            // Field 2 is not handled and is skipped. Fields 1 and 6 are both DataSource records,
            // fields 3, 4 and 7 are longs, and field 5 is a Value array built with
            // createTypedArray.
            case 22: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                DataSource dataSource = null;
                long firstLong = 0L;
                long secondLong = 0L;
                Value[] values = null;
                DataSource originalDataSource = null;
                long thirdLong = 0L;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        dataSource = (DataSource) ParcelReadHelper.createParcelable(parcel, readInt, DataSource.CREATOR);
                    } else if (c == 3) {
                        firstLong = ParcelReadHelper.readLong(parcel, readInt);
                    } else if (c == 4) {
                        secondLong = ParcelReadHelper.readLong(parcel, readInt);
                    } else if (c == 5) {
                        values = (Value[]) ParcelReadHelper.createTypedArray(parcel, readInt, Value.CREATOR);
                    } else if (c == 6) {
                        originalDataSource = (DataSource) ParcelReadHelper.createParcelable(parcel, readInt, DataSource.CREATOR);
                    } else if (c != 7) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        thirdLong = ParcelReadHelper.readLong(parcel, readInt);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                // The field 7 long is the last constructor argument, after the field 6 DataSource.
                // The two field 3 and 4 longs come right after the first DataSource.
                return new DataPoint(dataSource, firstLong, secondLong, values, originalDataSource, thirdLong);
            }
            // Two byte arrays, from fields 1 and 2, in that constructor order.
            case 23: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        firstBytes = ParcelReadHelper.createByteArray(parcel, readInt);
                    } else if (c != 2) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        secondBytes = ParcelReadHelper.createByteArray(parcel, readInt);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                // Each array that is not null goes through ByteArrays.copyOf with its own length
                // before reaching zzf. A missing field passes null directly, with no copyOf call.
                return new zzf(firstBytes == null ? null : ByteArrays.copyOf(firstBytes.length, firstBytes),
                        secondBytes == null ? null : ByteArrays.copyOf(secondBytes.length, secondBytes));
            }
            // A one-field record whose default is not null.
            case 24: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                // The starting value is the object in zzg.b. A record without field 1 therefore
                // builds zzg around that object, while a present field 1 replaces it with a newly
                // read DeviceOrientationRequest.
                DeviceOrientationRequest deviceOrientationRequest = zzg.b;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        deviceOrientationRequest = (DeviceOrientationRequest) ParcelReadHelper.createParcelable(parcel, readInt, DeviceOrientationRequest.CREATOR);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                return new zzg(deviceOrientationRequest);
            }
            // Field 1 is skipped. Fields 2 to 8 fill an Integer, a Double, a Uri, a
            // RegisterRequest list, a RegisteredKey list, a ChannelIdValue and a string.
            case 25: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                Integer integerValue = null;
                Double doubleValue = null;
                Uri uri = null;
                ArrayList registerRequests = null;
                ArrayList registeredKeys = null;
                ChannelIdValue channelIdValue = null;
                String string = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            integerValue = ParcelReadHelper.readInteger(parcel, readInt);
                            break;
                        case 3:
                            doubleValue = ParcelReadHelper.readDouble(parcel, readInt);
                            break;
                        case 4:
                            uri = (Uri) ParcelReadHelper.createParcelable(parcel, readInt, Uri.CREATOR);
                            break;
                        case 5:
                            registerRequests = ParcelReadHelper.createTypedArrayList(parcel, readInt, RegisterRequest.CREATOR);
                            break;
                        case 6:
                            registeredKeys = ParcelReadHelper.createTypedArrayList(parcel, readInt, RegisteredKey.CREATOR);
                            break;
                        case 7:
                            channelIdValue = (ChannelIdValue) ParcelReadHelper.createParcelable(parcel, readInt, ChannelIdValue.CREATOR);
                            break;
                        case '\b':
                            string = ParcelReadHelper.createString(parcel, readInt);
                            break;
                        default:
                            ParcelReadHelper.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                // The boxed Integer and Double stay null, not 0, when fields 2 and 3 are missing.
                // Arguments follow field order.
                return new RegisterRequestParams(integerValue, doubleValue, uri, registerRequests, registeredKeys, channelIdValue, string);
            }
            // Field 1 is a Session list, field 2 a zzac list and field 3 a Status.
            case 26: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                ArrayList sessionDataSets = null;
                Status status = null;
                ArrayList sessions = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        sessions = ParcelReadHelper.createTypedArrayList(parcel, readInt, Session.CREATOR);
                    } else if (c == 2) {
                        sessionDataSets = ParcelReadHelper.createTypedArrayList(parcel, readInt, zzac.CREATOR);
                    } else if (c != 3) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        status = (Status) ParcelReadHelper.createParcelable(parcel, readInt, Status.CREATOR);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                // The constructor takes the lists and Status in field order, even though the
                // locals are declared in a different order.
                return new SessionReadResult(sessions, sessionDataSets, status);
            }
            // Field 1 is skipped. The bytes come from field 2 but are passed last, after the field
            // 3 and field 4 strings.
            case 27: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                byte[] bytes = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 2) {
                        bytes = ParcelReadHelper.createByteArray(parcel, readInt);
                    } else if (c == 3) {
                        firstString = ParcelReadHelper.createString(parcel, readInt);
                    } else if (c != 4) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        secondString = ParcelReadHelper.createString(parcel, readInt);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                return new RegisterResponseData(firstString, secondString, bytes);
            }
            // Field 1 is skipped. Field 2 holds a Status and field 3 a Session list.
            case 28: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                ArrayList sessions = null;
                Status status = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 2) {
                        status = (Status) ParcelReadHelper.createParcelable(parcel, readInt, Status.CREATOR);
                    } else if (c != 3) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        sessions = ParcelReadHelper.createTypedArrayList(parcel, readInt, Session.CREATOR);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                // The Status from field 2 comes first and the Session list second. Both are null
                // when absent.
                return new SessionStopResult(status, sessions);
            }
            // Serves every type outside 0 to 28. Field 2 is a KeyHandle rebuilt through
            // KeyHandle.CREATOR, and fields 3 and 4 are strings.
            default: {
                int validateObjectHeader = ParcelReadHelper.readObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                KeyHandle keyHandle = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 2) {
                        keyHandle = (KeyHandle) ParcelReadHelper.createParcelable(parcel, readInt, KeyHandle.CREATOR);
                    } else if (c == 3) {
                        firstString = ParcelReadHelper.createString(parcel, readInt);
                    } else if (c != 4) {
                        ParcelReadHelper.skipUnknownField(parcel, readInt);
                    } else {
                        secondString = ParcelReadHelper.createString(parcel, readInt);
                    }
                }
                ParcelReadHelper.finishObjectHeader(parcel, validateObjectHeader);
                // The KeyHandle comes first, then the field 3 and field 4 strings. Field 1 and any
                // number above 4 are skipped.
                return new RegisteredKey(keyHandle, firstString, secondString);
            }
        }
    }

    /**
     * Must stay aligned with createFromParcel. Each type index maps to the same class in both
     * switches, so an array made here can hold the objects made there.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // size goes straight into the array creation, and a negative size makes Java throw
        // NegativeArraySizeException.
        switch (this.type) {
            case 0:
                return new PublicKeyCredentialRequestOptions[size];
            case 1:
                return new PublicKeyCredentialType[size];
            case 2:
                return new StartBleScanRequest[size];
            case 3:
                return new zzaw[size];
            case 4:
                return new zzay[size];
            case 5:
                return new ChannelIdValue[size];
            case 6:
                return new AccountChangeEventsRequest[size];
            case 7:
                return new zzd[size];
            case 8:
                return new UserVerificationMethodExtension[size];
            case 9:
                return new zzbb[size];
            case 10:
                return new UvmEntry[size];
            case 11:
                return new zzbw[size];
            case 12:
                return new ComplianceOptions[size];
            case 13:
                return new zzb[size];
            case 14:
                return new Scope[size];
            case 15:
                return new BleDevice[size];
            case 16:
                return new zzdd[size];
            case 17:
                return new Status[size];
            case 18:
                return new Bucket[size];
            case 19:
                return new zzeb[size];
            case 20:
                return new zzef[size];
            case 21:
                return new zzel[size];
            case 22:
                return new DataPoint[size];
            case 23:
                return new zzf[size];
            case 24:
                return new zzg[size];
            case 25:
                return new RegisterRequestParams[size];
            case 26:
                return new SessionReadResult[size];
            case 27:
                return new RegisterResponseData[size];
            case 28:
                return new SessionStopResult[size];
            // Matches the default branch of createFromParcel, so any type outside 0 to 28 yields
            // RegisteredKey arrays.
            default:
                return new RegisteredKey[size];
        }
    }
}
