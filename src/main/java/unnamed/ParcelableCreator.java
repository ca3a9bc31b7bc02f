/*
 * Rebuilds one of twenty-one parcelable value types from a Parcel, with the integer kind fixed at
 * construction choosing which type every call builds. createFromParcel reads an object header that
 * yields the end position, loops over tagged fields dispatching each field id to a typed
 * ParcelFieldReader call, skips ids it has no branch for, then checks the stop position against
 * end before passing the collected locals to the type's constructor. newArray uses the same kind
 * numbers to allocate arrays of the matching type, so the two switches must stay in step.
 * writeServiceRequestToParcel is the writing side for GetServiceRequest and emits the same field
 * ids that kind 7 reads back.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzo;
import com.google.android.gms.auth.api.accounttransfer.zzs;
import com.google.android.gms.auth.api.accounttransfer.zzu;
import com.google.android.gms.auth.api.accounttransfer.zzw;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;
import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialRequestOptions;
import com.google.android.gms.fido.fido2.api.common.FidoAppIdExtension;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.RawDataPoint;
import com.google.android.gms.fitness.data.RawDataSet;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.DataUpdateListenerRegistrationRequest;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.fitness.request.zzj;
import com.google.android.gms.fitness.request.zzr;
import com.google.android.gms.internal.measurement.zzjf;
import com.google.android.gms.internal.measurement.zzjh;
import com.google.android.gms.internal.measurement.zzjo;
import com.google.android.gms.internal.measurement.zzju;
import com.google.android.gms.measurement.internal.zzoh;
import com.google.android.gms.measurement.internal.zzom;
import com.google.android.gms.measurement.internal.zzoq;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Shared creator for several parcelable types; {@code kind} selects which type is built.
 */
public final class ParcelableCreator implements Parcelable.Creator {

    /**
     * Set once in the constructor and final, so one instance always decodes the same type; values
     * 0 to 19 each have their own branch, and any other value, negative ones included, falls
     * through to the default branch that builds RawDataSet.
     */
    public final int kind;
    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Each branch accepts fields in whatever order they appear in the parcel; if an id occurs
     * twice the later value overwrites the earlier one, and an id that never appears leaves its
     * local at the value it was declared with, usually 0, false or null.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0: {
                // readObjectHeader consumes the object's own header and returns the absolute
                // position where this object's fields stop; the loop reads fields only while the
                // parcel position is below that end.
                int end = ParcelFieldReader.readObjectHeader(parcel);
                long longValue = 0;
                boolean flag = false;
                String first = null;
                String second = null;
                zzjf[] entries = null;
                byte[] bytes = null;
                // The loop ends only once readers and skipField have moved the position to or past
                // end, so each branch must consume its whole field for the next readInt to land on
                // a header.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps only the low 16 bits of the header, and those are what
                    // gets compared against field ids; the full int header is still handed to each
                    // reader call.
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        first = ParcelFieldReader.readString(parcel, header);
                    } else if (fieldId == 3) {
                        second = ParcelFieldReader.readString(parcel, header);
                    } else if (fieldId == 4) {
                        entries = (zzjf[]) ParcelFieldReader.readTypedArray(parcel, header, zzjf.CREATOR);
                    } else if (fieldId == 5) {
                        flag = ParcelFieldReader.readBoolean(parcel, header);
                    } else if (fieldId == 6) {
                        bytes = ParcelFieldReader.readByteArray(parcel, header);
                    } else if (fieldId != 7) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        longValue = ParcelFieldReader.readLong(parcel, header);
                    }
                }
                // Compares the position after the loop with end, the same condition that kinds 12
                // and 17 test by hand before building their result.
                ParcelFieldReader.checkEnd(parcel, end);
                // The constructor takes the values in id order 2, 3, 4, 5, 6, 7, so the long from
                // id 7 is the last argument.
                return new zzjh(first, second, entries, flag, bytes, longValue);
            }
            case 1: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                String name = null;
                long longValue = 0;
                boolean flag = false;
                double doubleValue = 0.0d;
                String secondName = null;
                byte[] bytes = null;
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // A switch replaces the if chain here because nine ids, 2 through 10, are
                    // handled; every other id goes to the default and is skipped.
                    switch ((char) header) {
                        case 2:
                            name = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 3:
                            longValue = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case 4:
                            flag = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            doubleValue = ParcelFieldReader.readDouble(parcel, header);
                            break;
                        case 6:
                            secondName = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 7:
                            bytes = ParcelFieldReader.readByteArray(parcel, header);
                            break;
                        case 8:
                            firstInt = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 9:
                            secondInt = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 10:
                            thirdInt = ParcelFieldReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Arguments follow ascending field id from 2 to 10, so reordering the constructor
                // call would silently swap values of the same type, such as the three ints from
                // ids 8, 9 and 10.
                return new zzjo(name, longValue, flag, doubleValue, secondName, bytes, firstInt, secondInt, thirdInt);
            }
            case 2: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                int second = 0;
                int first = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Id 1 fills first and id 2 fills second, even though second is declared
                        // above first.
                        first = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        second = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // With an empty object both ints stay 0, so the result is built as zzju(0, 0).
                return new zzju(first, second);
            }
            case 3: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                byte[] thirdBytes = null;
                String[] strings = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        firstBytes = ParcelFieldReader.readByteArray(parcel, header);
                    } else if (fieldId == 3) {
                        secondBytes = ParcelFieldReader.readByteArray(parcel, header);
                    } else if (fieldId == 4) {
                        thirdBytes = ParcelFieldReader.readByteArray(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        // Id 5 is the else case of the chain: ids 2, 3 and 4 are byte arrays
                        // matched above, and any id other than 2 to 5 was skipped one branch
                        // earlier.
                        strings = ParcelFieldReader.readStringArray(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The arguments are the three byte arrays in id order 2, 3, 4 followed by the
                // string array from id 5; any of them is null if its field was absent.
                return new AuthenticatorAttestationResponse(firstBytes, secondBytes, thirdBytes, strings);
            }
            case 4: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                DataSet dataSet = null;
                boolean flag = false;
                IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        dataSet = (DataSet) ParcelFieldReader.readParcelable(parcel, header, DataSet.CREATOR);
                    } else if (fieldId == 2) {
                        binder = ParcelFieldReader.readBinder(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        flag = ParcelFieldReader.readBoolean(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The constructor order is DataSet from id 1, binder from id 2, flag from id 4,
                // which does not match the declaration order of the locals.
                return new zzj(dataSet, binder, flag);
            }
            case 5: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                String text = null;
                int firstInt = 0;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        firstInt = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        text = ParcelFieldReader.readString(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        secondInt = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The constructor takes the string from id 3 first, then the int from id 2 and the
                // int from id 4; for example fields {2: 5, 3: "x", 4: 7} give
                // AuthenticatorErrorResponse("x", 5, 7).
                return new AuthenticatorErrorResponse(text, firstInt, secondInt);
            }
            case 6: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                ArrayList dataTypes = null;
                ArrayList dataSources = null;
                DataSource dataSource = null;
                IBinder binder = null;
                ArrayList secondTypes = null;
                ArrayList secondSources = null;
                ArrayList firstLongs = null;
                ArrayList secondLongs = null;
                int firstInt = 0;
                int secondInt = 0;
                long firstLong = 0;
                long secondLong = 0;
                long thirdLong = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Ids handled here are 1 to 10, 12, 13, 14, 18 and 19; ids 11 and 15 to 17,
                    // and anything else, reach the default and are skipped.
                    switch ((char) header) {
                        case 1:
                            dataTypes = ParcelFieldReader.readTypedList(parcel, header, DataType.CREATOR);
                            break;
                        case 2:
                            dataSources = ParcelFieldReader.readTypedList(parcel, header, DataSource.CREATOR);
                            break;
                        case 3:
                            firstLong = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case 4:
                            secondLong = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case 5:
                            secondTypes = ParcelFieldReader.readTypedList(parcel, header, DataType.CREATOR);
                            break;
                        case 6:
                            secondSources = ParcelFieldReader.readTypedList(parcel, header, DataSource.CREATOR);
                            break;
                        case 7:
                            firstInt = ParcelFieldReader.readInt(parcel, header);
                            break;
                        // The char literal '\b' is the value 8, so this is field id 8; below, '\n'
                        // is 10, '\f' is 12 and '\r' is 13.
                        case '\b':
                            thirdLong = ParcelFieldReader.readLong(parcel, header);
                            break;
                        case 9:
                            dataSource = (DataSource) ParcelFieldReader.readParcelable(parcel, header, DataSource.CREATOR);
                            break;
                        case '\n':
                            secondInt = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case '\f':
                            firstFlag = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case '\r':
                            secondFlag = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 14:
                            binder = ParcelFieldReader.readBinder(parcel, header);
                            break;
                        case 18:
                            // Ids 18 and 19 are read as lists of long values, distinct from the
                            // single longs at ids 3, 4 and 8.
                            firstLongs = ParcelFieldReader.readLongList(parcel, header);
                            break;
                        case 19:
                            secondLongs = ParcelFieldReader.readLongList(parcel, header);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Arguments run in ascending field id order, from id 1 through id 19, so the long
                // from id 8 sits between the int from id 7 and the DataSource from id 9.
                return new DataReadRequest(dataTypes, dataSources, firstLong, secondLong, secondTypes, secondSources, firstInt, thirdLong, dataSource, secondInt, firstFlag, secondFlag, binder, firstLongs, secondLongs);
            }
            case 7: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                String text = null;
                IBinder binder = null;
                // Unlike the other kinds, some locals start with non-null defaults: an absent id 6
                // leaves the shared array GetServiceRequest.A, and an absent id 7 leaves a new
                // empty Bundle rather than null.
                Scope[] scopes = GetServiceRequest.A;
                Bundle bundle = new Bundle();
                Feature[] features = GetServiceRequest.B;
                // secondFeatures is given the same array as features before any field is read, so
                // both start as GetServiceRequest.B; reading id 10 later replaces only features,
                // and secondFeatures keeps that default unless id 11 is present.
                Feature[] secondFeatures = features;
                boolean firstFlag = false;
                int fourthInt = 0;
                boolean secondFlag = false;
                String secondText = null;
                Account account = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstInt = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 2:
                            secondInt = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 3:
                            thirdInt = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 4:
                            text = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 5:
                            binder = ParcelFieldReader.readBinder(parcel, header);
                            break;
                        case 6:
                            scopes = (Scope[]) ParcelFieldReader.readTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            bundle = ParcelFieldReader.readBundle(parcel, header);
                            break;
                        case '\b':
                            account = (Account) ParcelFieldReader.readParcelable(parcel, header, Account.CREATOR);
                            break;
                        // There is no case for id 9, so it is skipped; the writer below never
                        // writes id 9 either.
                        case '\n':
                            features = (Feature[]) ParcelFieldReader.readTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 11:
                            secondFeatures = (Feature[]) ParcelFieldReader.readTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case '\f':
                            firstFlag = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case '\r':
                            fourthInt = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 14:
                            secondFlag = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 15:
                            secondText = ParcelFieldReader.readString(parcel, header);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Arguments are in ascending id order 1 to 8 then 10 to 15, the same ids
                // writeServiceRequestToParcel writes, which is what makes a round trip through the
                // two methods line up.
                return new GetServiceRequest(firstInt, secondInt, thirdInt, text, binder, scopes, bundle, account, features, secondFeatures, firstFlag, fourthInt, secondFlag, secondText);
            }
            case 8: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                int intValue = 0;
                // The boxed Long stays null when id 3 is absent, so the result can tell a missing
                // value apart from a stored 0, which a primitive long could not.
                Long longValue = null;
                String text = null;
                String secondText = null;
                ArrayList strings = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intValue = ParcelFieldReader.readInt(parcel, header);
                            break;
                        case 2:
                            text = ParcelFieldReader.readString(parcel, header);
                            break;
                        case 3:
                            longValue = ParcelFieldReader.readLongObject(parcel, header);
                            break;
                        case 4:
                            firstFlag = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            secondFlag = ParcelFieldReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            strings = ParcelFieldReader.readStringList(parcel, header);
                            break;
                        case 7:
                            secondText = ParcelFieldReader.readString(parcel, header);
                            break;
                        default:
                            ParcelFieldReader.skipField(parcel, header);
                            break;
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Arguments follow ascending id order 1 through 7.
                return new TokenData(intValue, text, longValue, firstFlag, secondFlag, strings, secondText);
            }
            case 9: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                Uri uri = null;
                byte[] bytes = null;
                PublicKeyCredentialRequestOptions publicKeyCredentialRequestOptions = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        // Id 2 holds a nested parcelable decoded by its own CREATOR; the nested
                        // object's bytes are consumed inside that call, so the loop resumes at the
                        // next header.
                        publicKeyCredentialRequestOptions = (PublicKeyCredentialRequestOptions) ParcelFieldReader.readParcelable(parcel, header, PublicKeyCredentialRequestOptions.CREATOR);
                    } else if (fieldId == 3) {
                        uri = (Uri) ParcelFieldReader.readParcelable(parcel, header, Uri.CREATOR);
                    } else if (fieldId != 4) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        bytes = ParcelFieldReader.readByteArray(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The constructor takes the request options from id 2 before the Uri from id 3 and
                // the bytes from id 4.
                return new BrowserPublicKeyCredentialRequestOptions(publicKeyCredentialRequestOptions, uri, bytes);
            }
            case 10: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                long longValue = 0;
                int intValue = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        text = ParcelFieldReader.readString(parcel, header);
                    } else if (fieldId == 2) {
                        longValue = ParcelFieldReader.readLong(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        intValue = ParcelFieldReader.readInt(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The constructor order is long (id 2), int (id 3), string (id 1), so the string
                // read first is passed last; fields {1: "a", 2: 9, 3: 4} give zzoh(9, 4, "a").
                return new zzoh(longValue, intValue, text);
            }
            case 11: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                ArrayList items = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only id 1 is kept in this kind; every other id is skipped, so an object with
                    // no id 1 yields zzoq(null).
                    if (((char) header) != 1) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        items = ParcelFieldReader.readTypedList(parcel, header, zzom.CREATOR);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new zzoq(items);
            }
            case 12: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                // ids of the fields actually present in the parcel
                HashSet presentFields = new HashSet();
                int firstInt = 0;
                ArrayList items = null;
                zzs nested = null;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        firstInt = ParcelFieldReader.readInt(parcel, header);
                        // Ids are added as boxed Integer values only when a field is actually
                        // read, so the set lets the result tell a field that was sent as 0 or null
                        // from one never sent; skipped ids are not recorded.
                        presentFields.add(1);
                    } else if (fieldId == 2) {
                        // The list elements are built with the zzu CREATOR imported from the
                        // accounttransfer package, the same type kind 17 constructs.
                        items = ParcelFieldReader.readTypedList(parcel, header, zzu.CREATOR);
                        presentFields.add(2);
                    } else if (fieldId == 3) {
                        secondInt = ParcelFieldReader.readInt(parcel, header);
                        presentFields.add(3);
                    } else if (fieldId != 4) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        nested = (zzs) ParcelFieldReader.readParcelable(parcel, header, zzs.CREATOR);
                        presentFields.add(4);
                    }
                }
                // This kind checks the end inline instead of calling checkEnd: the result is
                // returned only when the position matches end exactly.
                if (parcel.dataPosition() == end) {
                    // The set of present ids comes first, followed by the values in id order 1, 2,
                    // 3, 4.
                    return new zzo(presentFields, firstInt, items, secondInt, nested);
                }
                // Reached when the loop left the position beyond end; the message is built by
                // StringConcat.withPrefix from the end value and the prefix text, and the parcel
                // is passed to the exception too.
                throw new ParcelOverreadException(StringConcat.withPrefix(end, "Overread allowed size end="), parcel);
            }
            case 13: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                DataType dataType = null;
                DataSource dataSource = null;
                IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        dataSource = (DataSource) ParcelFieldReader.readParcelable(parcel, header, DataSource.CREATOR);
                    } else if (fieldId == 2) {
                        dataType = (DataType) ParcelFieldReader.readParcelable(parcel, header, DataType.CREATOR);
                    } else if (fieldId == 3) {
                        pendingIntent = (PendingIntent) ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (fieldId != 4) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        binder = ParcelFieldReader.readBinder(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Arguments follow ascending id order: DataSource from id 1, DataType from id 2,
                // PendingIntent from id 3, binder from id 4.
                return new DataUpdateListenerRegistrationRequest(dataSource, dataType, pendingIntent, binder);
            }
            case 14: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        pendingIntent = (PendingIntent) ParcelFieldReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (fieldId != 2) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        binder = ParcelFieldReader.readBinder(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Both values default to null, so an empty object yields zzr(null, null).
                return new zzr(pendingIntent, binder);
            }
            case 15: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                DataSet dataSet = null;
                long firstLong = 0;
                long secondLong = 0;
                IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        firstLong = ParcelFieldReader.readLong(parcel, header);
                    } else if (fieldId == 2) {
                        secondLong = ParcelFieldReader.readLong(parcel, header);
                    } else if (fieldId == 3) {
                        dataSet = (DataSet) ParcelFieldReader.readParcelable(parcel, header, DataSet.CREATOR);
                    } else if (fieldId != 4) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        binder = ParcelFieldReader.readBinder(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Arguments follow ascending id order: two longs from ids 1 and 2, the DataSet
                // from id 3, the binder from id 4.
                return new DataUpdateRequest(firstLong, secondLong, dataSet, binder);
            }
            case 16: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        // the value is consumed but not used
                        ParcelFieldReader.readBoolean(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The fully qualified name is required because the simple name zzu already refers
                // to the accounttransfer class imported above and used by kind 17; the result is
                // built with no arguments whatever fields were read.
                return new com.google.android.gms.fido.fido2.api.common.zzu();
            }
            case 17: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                // ids of the fields actually present in the parcel
                HashSet presentFields = new HashSet();
                int intValue = 0;
                zzw nested = null;
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intValue = ParcelFieldReader.readInt(parcel, header);
                        // As in kind 12, each id is recorded only when its field is read, so the
                        // set reflects which of ids 1 to 5 were present.
                        presentFields.add(1);
                    } else if (fieldId == 2) {
                        nested = (zzw) ParcelFieldReader.readParcelable(parcel, header, zzw.CREATOR);
                        presentFields.add(2);
                    } else if (fieldId == 3) {
                        firstText = ParcelFieldReader.readString(parcel, header);
                        presentFields.add(3);
                    } else if (fieldId == 4) {
                        secondText = ParcelFieldReader.readString(parcel, header);
                        presentFields.add(4);
                    } else if (fieldId != 5) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        thirdText = ParcelFieldReader.readString(parcel, header);
                        presentFields.add(5);
                    }
                }
                // The end is checked inline as in kind 12, and the result is returned only when
                // the position equals end.
                if (parcel.dataPosition() == end) {
                    // The constructor takes the set of present ids, then the values in id order 1
                    // to 5.
                    return new zzu(presentFields, intValue, nested, firstText, secondText, thirdText);
                }
                // Thrown when field reads ran past end; the message again joins the prefix text
                // with the end value.
                throw new ParcelOverreadException(StringConcat.withPrefix(end, "Overread allowed size end="), parcel);
            }
            case 18: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only id 2 is kept; id 1 and all other ids are skipped, so without id 2 the
                    // text stays null.
                    if (((char) header) != 2) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        text = ParcelFieldReader.readString(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                return new FidoAppIdExtension(text);
            }
            case 19: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                boolean firstFlag = false;
                boolean secondFlag = false;
                int intValue = 0;
                long longValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intValue = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        firstFlag = ParcelFieldReader.readBoolean(parcel, header);
                    } else if (fieldId == 3) {
                        longValue = ParcelFieldReader.readLong(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        secondFlag = ParcelFieldReader.readBoolean(parcel, header);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // Constructor order is long (id 3), int (id 1), boolean (id 2), boolean (id 4);
                // fields {1: 2, 2: true, 3: 50, 4: false} give DeviceMetaData(50, 2, true, false).
                return new DeviceMetaData(longValue, intValue, firstFlag, secondFlag);
            }
            // Covers every kind other than 0 to 19, so an unexpected kind value decodes as
            // RawDataSet instead of failing.
            default: {
                int end = ParcelFieldReader.readObjectHeader(parcel);
                int intValue = 0;
                ArrayList points = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intValue = ParcelFieldReader.readInt(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelFieldReader.skipField(parcel, header);
                    } else {
                        points = ParcelFieldReader.readTypedList(parcel, header, RawDataPoint.CREATOR);
                    }
                }
                ParcelFieldReader.checkEnd(parcel, end);
                // The int from id 1 and the list from id 3 are passed in that order; an absent
                // list stays null.
                return new RawDataSet(intValue, points);
            }
        }
    }

    /**
     * Allocates the array type used for arrays of parcelables read with this creator; i is the
     * requested length.
     */
    @Override
    public final Object[] newArray(int i) {
        // Each kind must map to the same type as in createFromParcel, including the two zzu
        // classes at 16 and 17 and the RawDataSet default, or arrays would not match the objects
        // decoded into them.
        switch (this.kind) {
            case 0: {
                return new zzjh[i];
            }
            case 1: {
                return new zzjo[i];
            }
            case 2: {
                return new zzju[i];
            }
            case 3: {
                return new AuthenticatorAttestationResponse[i];
            }
            case 4: {
                return new zzj[i];
            }
            case 5: {
                return new AuthenticatorErrorResponse[i];
            }
            case 6: {
                return new DataReadRequest[i];
            }
            case 7: {
                return new GetServiceRequest[i];
            }
            case 8: {
                return new TokenData[i];
            }
            case 9: {
                return new BrowserPublicKeyCredentialRequestOptions[i];
            }
            case 10: {
                return new zzoh[i];
            }
            case 11: {
                return new zzoq[i];
            }
            case 12: {
                return new zzo[i];
            }
            case 13: {
                return new DataUpdateListenerRegistrationRequest[i];
            }
            case 14: {
                return new zzr[i];
            }
            case 15: {
                return new DataUpdateRequest[i];
            }
            case 16: {
                // Qualified for the same reason as in createFromParcel: the simple name zzu refers
                // to the imported accounttransfer class used at kind 17.
                return new com.google.android.gms.fido.fido2.api.common.zzu[i];
            }
            case 17: {
                return new zzu[i];
            }
            case 18: {
                return new FidoAppIdExtension[i];
            }
            case 19: {
                return new DeviceMetaData[i];
            }
            default: {
                return new RawDataSet[i];
            }
        }
    }

    /**
     * Writes fields in ascending id order 1 to 8 and 10 to 15, skipping id 9 just as the kind 7
     * reader has no branch for it; i is passed unchanged to the nested array and parcelable
     * writes.
     */
    public static void writeServiceRequestToParcel(GetServiceRequest getServiceRequest, Parcel parcel, int i) {
        // The returned start position is passed to finishObject after the last field; all fields
        // must be written between these two calls so they fall inside the object that
        // readObjectHeader later bounds on the reading side.
        int start = ParcelFieldWriter.beginObject(parcel, 20293);
        int first = getServiceRequest.a;
        // Int fields are written inline as a header with id 1 and the value 4, followed by the
        // four-byte int; kind 7 reads this back with readInt into its first int.
        ParcelFieldWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(first);
        int second = getServiceRequest.b;
        ParcelFieldWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(second);
        int third = getServiceRequest.c;
        ParcelFieldWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(third);
        // Strings, binders, arrays, bundles and parcelables go through ParcelFieldWriter helpers,
        // which take the field id directly, here 4, matching the reader's string branch for id 4.
        ParcelFieldWriter.writeString(parcel, 4, getServiceRequest.d, false);
        ParcelFieldWriter.writeBinder(parcel, 5, getServiceRequest.e);
        ParcelFieldWriter.writeTypedArray(parcel, 6, getServiceRequest.f, i);
        ParcelFieldWriter.writeBundle(parcel, 7, getServiceRequest.g);
        // Id 8 is decoded on the reading side with the Account CREATOR.
        ParcelFieldWriter.writeParcelable(parcel, 8, getServiceRequest.t, i, false);
        // Ids 10 and 11 are written as two separate typed arrays, matching the reader's two
        // Feature array branches.
        ParcelFieldWriter.writeTypedArray(parcel, 10, getServiceRequest.u, i);
        ParcelFieldWriter.writeTypedArray(parcel, 11, getServiceRequest.v, i);
        boolean firstFlag = getServiceRequest.w;
        // Booleans are stored as an int, 1 for true and 0 for false, under the same inline header
        // form used for ints; kind 7 reads id 12 with readBoolean.
        ParcelFieldWriter.writeFieldHeader(parcel, 12, 4);
        parcel.writeInt(firstFlag ? 1 : 0);
        int fourth = getServiceRequest.x;
        ParcelFieldWriter.writeFieldHeader(parcel, 13, 4);
        parcel.writeInt(fourth);
        boolean secondFlag = getServiceRequest.y;
        // Id 14 is the second boolean, again stored as 1 or 0.
        ParcelFieldWriter.writeFieldHeader(parcel, 14, 4);
        parcel.writeInt(secondFlag ? 1 : 0);
        // Id 15 is the last field and is read back by kind 7 as its second string.
        ParcelFieldWriter.writeString(parcel, 15, getServiceRequest.z, false);
        // Must come after every field write; any field written after this call would fall outside
        // the object bounds given to readObjectHeader.
        ParcelFieldWriter.finishObject(parcel, start);
    }
}
