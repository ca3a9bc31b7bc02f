/*
 * Turns Android Parcel data back into objects of thirty result types, choosing the decoder by the
 * int kind fixed at construction, so one class serves as Parcelable.Creator for many types.
 * createFromParcel switches on kind and uses one of three wire shapes. The first is tagged fields
 * read in a loop until an end position returned by ParcelFieldReader.validateObjectHeader. The
 * second is a leading storage int that selects an inline byte array or a SharedMemory region,
 * parsed by a message class. The third is plain sequential reads in a fixed order. newArray
 * switches on the same kind so arrays match the decoded type, and sneakyThrow lets the
 * shared-memory branches rethrow after closing the region.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.os.SharedMemory;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat$ResultReceiverWrapper;
import android.support.v4.media.session.ParcelableVolumeInfo;

import androidx.health.platform.client.permission.Permission;
import androidx.health.platform.client.request.DeleteDataRequest;
import androidx.health.platform.client.request.ReadDataRangeRequest;
import androidx.health.platform.client.request.UpsertExerciseRouteRequest;
import androidx.health.platform.client.response.AggregateDataResponse;
import androidx.health.platform.client.response.GetChangesResponse;
import androidx.health.platform.client.response.InsertDataResponse;
import androidx.health.platform.client.response.ReadDataResponse;

import com.canhub.cropper.CropImage$ActivityResult;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.auth.blockstore.restorecredential.ClearRestoreCredentialRequest;
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialRequest;
import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.ComplianceOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.result.DataReadResult;
import com.google.android.gms.identitycredentials.ClearCreationOptionsResponse;
import com.google.android.gms.identitycredentials.ClearExportRequest;
import com.google.android.gms.identitycredentials.CreateCredentialResponse;
import com.google.android.gms.identitycredentials.Credential;
import com.google.android.gms.identitycredentials.CredentialOption;
import com.google.android.gms.identitycredentials.ExportCredentialsToDeviceSetupRequest;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupResponse;
import com.google.android.gms.identitycredentials.RegisterCreationOptionsRequest;
import com.google.android.gms.identitycredentials.RegisterExportResponse;
import com.google.android.gms.identitycredentials.RegistrationResponse;
import com.google.firebase.Timestamp;
import com.samsung.android.sdk.health.data.internal.ErrorStatus;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Holds no state besides kind, so an instance can be shared and reused across parcels; the kind
 * has to match the type the writer put in the parcel, because createFromParcel picks its decoder
 * from kind alone.
 */
public final class MultiTypeParcelCreator2 implements Parcelable.Creator {

    /**
     * Selects the decoder: 0 through 28 each map to one type in both switches, and any other
     * value, negative ones included, takes the default branch that builds
     * GoogleSignInOptionsExtensionParcelable.
     */
    public final int kind;

    /**
     * Accepts any int without checking it; an out-of-range kind is not an error but selects the
     * default decoder.
     */
    public MultiTypeParcelCreator2(int kind) {
        this.kind = kind;
    }

    /**
     * Reads from the parcel's current position, so a caller reading several values in a row
     * depends on each branch consuming exactly its own data. Most branches return a new object;
     * the storage-flag branches and kind 16 can return null, for a null inline byte array or a
     * null platform description.
     */
    @Override
    public Object createFromParcel(final Parcel parcel) {
        // Each kind decodes a different parcelable type
        switch (this.kind) {
            // Tagged-field object: fields 1 and 3 fill two lists that start empty, field 2 is a
            // Status, field 5 an int and field 6 a typed DataSource list that stays null if
            // absent; the two lists reach the constructor non-null even when their fields never
            // appear.
            case 0: {
                // Returns the offset where this object's data ends; the loop below stops there, so
                // data past it is not read as part of this object.
                final int end = ParcelFieldReader.validateObjectHeader(parcel);
                final ArrayList<Object> firstList = new ArrayList<Object>();
                final ArrayList<Object> secondList = new ArrayList<Object>();
                ArrayList<DataSource> dataSources = null;
                Status status = null;
                int value = 0;
                // Each pass consumes one header int and then that field's data through a
                // ParcelFieldReader call that is handed the same header.
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits of the header as the field id, so a
                    // header of 0x00100005 selects case 5; the whole header, upper bits included,
                    // is still passed to the reader methods.
                    switch ((char)header) {
                        case 6: {
                            dataSources = ParcelFieldReader.createTypedList(parcel, header, DataSource.CREATOR);
                            continue;
                        }
                        case 5: {
                            value = ParcelFieldReader.readInt(parcel, header);
                            continue;
                        }
                        case 3: {
                            // Both list fields load with this class's class loader, which has to
                            // be able to resolve the classes the list elements were written as.
                            ParcelFieldReader.readList(parcel, header, secondList, MultiTypeParcelCreator2.class.getClassLoader());
                            continue;
                        }
                        case 2: {
                            // Built through Status.CREATOR; stays null if field 2 never appears.
                            status = (Status) ParcelFieldReader.createParcelable(parcel, header, Status.CREATOR);
                            continue;
                        }
                        case 1: {
                            ParcelFieldReader.readList(parcel, header, firstList, MultiTypeParcelCreator2.class.getClassLoader());
                            continue;
                        }
                        // Field ids with no case here, such as 4 for this type, are passed to
                        // skipUnknownField with their header instead of ending the loop, so later
                        // known fields are still read.
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                    }
                }
                // Called once after the loop with the same end value, before the object is built,
                // so anything it throws keeps a partially decoded result from being returned.
                ParcelFieldReader.ensureAtEnd(parcel, end);
                // Constructor order differs from field-id order: the int from field 5 comes fourth
                // and the DataSource list from field 6 last; a repeated scalar field keeps the
                // last value read.
                return new DataReadResult(firstList, status, secondList, value, dataSources);
            }
            // Optional object: kind 1 peeks at one int and decodes an ApiMetadata body only when
            // it equals the fixed marker, so parcels that carry no such section still decode.
            case 1: {
                // Saved so the peeked int can be handed back to the parcel when it is not the
                // marker.
                final int dataPosition = parcel.dataPosition();
                Object metadata;
                if (parcel.readInt() == -204102970) {
                    // The marker int is already consumed here, so the object header read starts
                    // right after it.
                    final int end = ParcelFieldReader.validateObjectHeader(parcel);
                    boolean flag = false;
                    ComplianceOptions complianceOptions = null;
                    while (parcel.dataPosition() < end) {
                        final int header = parcel.readInt();
                        switch ((char)header) {
                            case 2: {
                                flag = ParcelFieldReader.readBoolean(parcel, header);
                                continue;
                            }
                            case 1: {
                                complianceOptions = (ComplianceOptions) ParcelFieldReader.createParcelable(parcel, header, ComplianceOptions.CREATOR);
                                continue;
                            }
                            default: {
                                ParcelFieldReader.skipUnknownField(parcel, header);
                                continue;
                            }
                        }
                    }
                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    // Field 1 supplies ComplianceOptions, null if absent, and field 2 a boolean
                    // defaulting to false; the constructor takes them in that order.
                    metadata = new ApiMetadata(complianceOptions, flag);
                }
                else {
                    // No marker: rewind the int just read and use the default
                    parcel.setDataPosition(dataPosition);
                    metadata = ApiMetadata.d;
                }
                return metadata;
            }
            // Storage-flag layout for AggregateDataResponse; the same sequence of storage int,
            // then byte array or SharedMemory, recurs in kinds 9, 11, 15, 19, 20, 21 and 27, with
            // only the message class and the constructor differing.
            case 2: {
                // Dereferences parcel so a null argument fails here with NullPointerException
                // before anything is read.
                parcel.getClass();
                // 0: inline byte array, 1: shared memory
                final int storage = parcel.readInt();
                switch (storage) {
                    case 0: {
                        // createByteArray returns null when a null array was written, and that is
                        // the only way this branch yields null.
                        final byte[] byteArray = parcel.createByteArray();
                        // A non-null array must parse to a non-null message or requireNonNull
                        // throws.
                        return (byteArray != null) ? new AggregateDataResponse(Objects.requireNonNull(AggregateDataMessage.parseFrom(byteArray))) : null;
                    }
                    case 1: {
                        // The region descriptor itself is unparcelled from the same parcel,
                        // directly after the storage int.
                        final SharedMemory sharedMemory = SharedMemory.CREATOR.createFromParcel(parcel);
                        final AggregateDataResponse aggregateDataResponse;
                        try {
                            // mapReadOnly maps the whole region, so remaining() is its full size;
                            // a 4096-byte region gives a 4096-byte copy.
                            final ByteBuffer mapReadOnly = sharedMemory.mapReadOnly();
                            mapReadOnly.getClass();
                            final byte[] array = new byte[mapReadOnly.remaining()];
                            // Copying into a heap array before parsing means the built response
                            // does not read from the mapping, which is what allows the region to
                            // be closed immediately afterwards.
                            mapReadOnly.get(array);
                            aggregateDataResponse = new AggregateDataResponse(Objects.requireNonNull(AggregateDataMessage.parseFrom(array)));
                        }
                        catch (final Throwable t) {
                            CloseUtils.closeFinally(sharedMemory, t);
                            throw sneakyThrow(t);
                        }
                        // The success path closes with null as the throwable, only after the
                        // response is fully built.
                        CloseUtils.closeFinally(sharedMemory, null);
                        return aggregateDataResponse;
                    }
                    default: {
                        // Storage values other than 0 and 1, for example 2, are reported through
                        // Preconditions2.fail with a message built from that value and the Unknown
                        // storage prefix.
                        Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        return null;
                    }
                }
            }
            // Tagged object with a single boolean in field 1, false when absent; any other field
            // is skipped.
            case 3: {
                final int end = ParcelFieldReader.validateObjectHeader(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        case 1: {
                            flag = ParcelFieldReader.readBoolean(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new ClearCreationOptionsResponse(flag);
            }
            // Field 1 is a boolean and field 2 a string list that stays null if missing; the
            // constructor takes the list first.
            case 4: {
                final int end = ParcelFieldReader.validateObjectHeader(parcel);
                boolean flag = false;
                ArrayList<String> ids = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        case 2: {
                            ids = ParcelFieldReader.createStringList(parcel, header);
                            continue;
                        }
                        case 1: {
                            flag = ParcelFieldReader.readBoolean(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new ClearExportRequest(ids, flag);
            }
            // Only field 1, a Bundle, is read; a parcel without it produces a request holding
            // null.
            case 5: {
                final int end = ParcelFieldReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        case 1: {
                            bundle = ParcelFieldReader.createBundle(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new ClearRestoreCredentialRequest(bundle);
            }
            // Field 1 gives the type string and field 2 the Bundle; the order of cases in the
            // switch has no effect, since each header jumps straight to its own case.
            case 6: {
                final int end = ParcelFieldReader.validateObjectHeader(parcel);
                String type = null;
                Bundle data = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        case 2: {
                            data = ParcelFieldReader.createBundle(parcel, header);
                            continue;
                        }
                        case 1: {
                            type = ParcelFieldReader.createString(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new CreateCredentialResponse(type, data);
            }
            // Same field layout as kind 6, a string in field 1 and a Bundle in field 2, but builds
            // a Credential.
            case 7: {
                final int end = ParcelFieldReader.validateObjectHeader(parcel);
                String type = null;
                Bundle data = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        case 2: {
                            data = ParcelFieldReader.createBundle(parcel, header);
                            continue;
                        }
                        case 1: {
                            type = ParcelFieldReader.createString(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new Credential(type, data);
            }
            // Untagged layout with no header or end: values are read back to back, so two Uris, a
            // serialized Exception, a float array, two Rects and two ints must come in exactly the
            // written order, and any shift misreads every later value.
            case 8: {
                parcel.getClass();
                final Uri firstUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                final Uri secondUri = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                // readSerializable restores the exception through Java serialization; a null
                // written value comes back as null.
                final Exception ex = (Exception)parcel.readSerializable();
                final float[] floatArray = parcel.createFloatArray();
                // The float array is required: a null array makes this call throw
                // NullPointerException, while the Uris, the exception and the Rects may each be
                // null.
                floatArray.getClass();
                final Rect firstRect = (Rect)parcel.readParcelable(Rect.class.getClassLoader());
                final Rect secondRect = (Rect)parcel.readParcelable(Rect.class.getClassLoader());
                final int firstValue = parcel.readInt();
                final int secondValue = parcel.readInt();
                return new CropImage$ActivityResult(firstUri, secondUri, ex, floatArray, firstRect, secondRect, firstValue, secondValue);
            }
            // Storage-flag layout like kind 2; the parsed message must carry both filters before
            // the request is built.
            case 9: {
                parcel.getClass();
                final int storage = parcel.readInt();
                switch (storage) {
                    case 0: {
                        final byte[] byteArray2 = parcel.createByteArray();
                        if (byteArray2 != null) {
                            final DeleteDataMessage message = DeleteDataMessage.parseFrom(byteArray2);
                            // Either filter missing makes requireNonNull throw, so a message with
                            // only one filter is rejected rather than producing a half-filled
                            // request.
                            return new DeleteDataRequest(Objects.requireNonNull(message.getPrimaryFilter()), Objects.requireNonNull(message.getSecondaryFilter()));
                        }
                        return null;
                    }
                    case 1: {
                        final SharedMemory sharedMemory2 = SharedMemory.CREATOR.createFromParcel(parcel);
                        final DeleteDataRequest deleteDataRequest;
                        try {
                            final ByteBuffer mapReadOnly2 = sharedMemory2.mapReadOnly();
                            mapReadOnly2.getClass();
                            final byte[] array2 = new byte[mapReadOnly2.remaining()];
                            mapReadOnly2.get(array2);
                            final DeleteDataMessage message = DeleteDataMessage.parseFrom(array2);
                            // Inside the try, a missing filter's NullPointerException also goes
                            // through the catch, so the region is closed before the exception
                            // propagates.
                            final TimeRangeFilter timeRangeFilter = Objects.requireNonNull(message.getPrimaryFilter());
                            final TimeRangeFilter timeRangeFilter2 = Objects.requireNonNull(message.getSecondaryFilter());
                            deleteDataRequest = new DeleteDataRequest(timeRangeFilter, timeRangeFilter2);
                        }
                        catch (final Throwable t2) {
                            CloseUtils.closeFinally(sharedMemory2, t2);
                            throw sneakyThrow(t2);
                        }
                        CloseUtils.closeFinally(sharedMemory2, null);
                        return deleteDataRequest;
                    }
                    default: {
                        Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        return null;
                    }
                }
            }
            // Field 1 is a Uri read through Uri.CREATOR and field 2 the extras Bundle; both
            // default to null.
            case 10: {
                final int end = ParcelFieldReader.validateObjectHeader(parcel);
                Uri uri = null;
                Bundle extras = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        case 2: {
                            extras = ParcelFieldReader.createBundle(parcel, header);
                            continue;
                        }
                        case 1: {
                            uri = (Uri) ParcelFieldReader.createParcelable(parcel, header, Uri.CREATOR);
                            continue;
                        }
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new ExportCredentialsToDeviceSetupRequest(uri, extras);
            }
            // Storage-flag layout like kind 2, parsing the bytes into a message that
            // GetChangesResponse wraps.
            case 11: {
                parcel.getClass();
                final int storage = parcel.readInt();
                switch (storage) {
                    case 0: {
                        final byte[] byteArray3 = parcel.createByteArray();
                        return (byteArray3 != null) ? new GetChangesResponse(Objects.requireNonNull(GetChangesMessage.parseFrom(byteArray3))) : null;
                    }
                    case 1: {
                        final SharedMemory sharedMemory3 = SharedMemory.CREATOR.createFromParcel(parcel);
                        final GetChangesResponse getChangesResponse;
                        try {
                            final ByteBuffer mapReadOnly3 = sharedMemory3.mapReadOnly();
                            mapReadOnly3.getClass();
                            final byte[] array3 = new byte[mapReadOnly3.remaining()];
                            mapReadOnly3.get(array3);
                            getChangesResponse = new GetChangesResponse(Objects.requireNonNull(GetChangesMessage.parseFrom(array3)));
                        }
                        catch (final Throwable t3) {
                            CloseUtils.closeFinally(sharedMemory3, t3);
                            throw sneakyThrow(t3);
                        }
                        CloseUtils.closeFinally(sharedMemory3, null);
                        return getChangesResponse;
                    }
                    default: {
                        Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        return null;
                    }
                }
            }
            // Four tagged fields: 1 a CredentialOption list, 2 a Bundle, 3 a string and 4 a
            // ResultReceiver; each stays null if its field is absent.
            case 12: {
                final int end = ParcelFieldReader.validateObjectHeader(parcel);
                ArrayList<CredentialOption> options = null;
                Bundle extras = null;
                String text = null;
                ResultReceiver resultReceiver = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        case 4: {
                            resultReceiver = (ResultReceiver) ParcelFieldReader.createParcelable(parcel, header, ResultReceiver.CREATOR);
                            continue;
                        }
                        case 3: {
                            text = ParcelFieldReader.createString(parcel, header);
                            continue;
                        }
                        case 2: {
                            extras = ParcelFieldReader.createBundle(parcel, header);
                            continue;
                        }
                        case 1: {
                            // Options are rebuilt element by element with
                            // CredentialOption.CREATOR.
                            options = ParcelFieldReader.createTypedList(parcel, header, CredentialOption.CREATOR);
                            continue;
                        }
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                // Argument order follows field ids 1 through 4.
                return new GetCredentialRequest(options, extras, text, resultReceiver);
            }
            // Single Bundle in field 1, the same layout as kind 5 but building
            // GetRestoreCredentialRequest.
            case 13: {
                final int end = ParcelFieldReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        case 1: {
                            bundle = ParcelFieldReader.createBundle(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new GetRestoreCredentialRequest(bundle);
            }
            // Single Bundle in field 1 again, building ImportCredentialsForDeviceSetupResponse.
            case 14: {
                final int end = ParcelFieldReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        case 1: {
                            bundle = ParcelFieldReader.createBundle(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new ImportCredentialsForDeviceSetupResponse(bundle);
            }
            // Storage-flag layout; unlike kind 2 the response wraps getResult() of the parsed
            // message, and that result must be non-null.
            case 15: {
                parcel.getClass();
                final int storage = parcel.readInt();
                switch (storage) {
                    case 0: {
                        final byte[] byteArray4 = parcel.createByteArray();
                        return (byteArray4 != null) ? new InsertDataResponse(Objects.requireNonNull(InsertDataMessage.parseFrom(byteArray4).getResult())) : null;
                    }
                    case 1: {
                        final SharedMemory sharedMemory4 = SharedMemory.CREATOR.createFromParcel(parcel);
                        final InsertDataResponse insertDataResponse;
                        try {
                            final ByteBuffer mapReadOnly4 = sharedMemory4.mapReadOnly();
                            mapReadOnly4.getClass();
                            final byte[] array4 = new byte[mapReadOnly4.remaining()];
                            mapReadOnly4.get(array4);
                            insertDataResponse = new InsertDataResponse(Objects.requireNonNull(InsertDataMessage.parseFrom(array4).getResult()));
                        }
                        catch (final Throwable t4) {
                            CloseUtils.closeFinally(sharedMemory4, t4);
                            throw sneakyThrow(t4);
                        }
                        CloseUtils.closeFinally(sharedMemory4, null);
                        return insertDataResponse;
                    }
                    default: {
                        Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        return null;
                    }
                }
            }
            // Decodes a platform MediaDescription with its own creator, then copies its fields
            // into a MediaDescriptionCompat, moving a media URI carried in the extras out to its
            // own argument.
            case 16: {
                final Object platformDescription = MediaDescription.CREATOR.createFromParcel(parcel);
                if (platformDescription != null) {
                    final MediaDescription description = (MediaDescription)platformDescription;
                    final String mediaId = description.getMediaId();
                    final CharSequence title = description.getTitle();
                    final CharSequence subtitle = description.getSubtitle();
                    final CharSequence descriptionText = description.getDescription();
                    final Bitmap iconBitmap = description.getIconBitmap();
                    final Uri iconUri = description.getIconUri();
                    Bundle extras = description.getExtras();
                    // The media URI may be stored in the extras by the compat layer
                    Uri extrasMediaUri;
                    if (extras != null) {
                        // Setting the class loader before getParcelable lets the Uri inside the
                        // Bundle be unparcelled with classes visible to MediaCompatHelper's
                        // loader.
                        extras.setClassLoader(MediaCompatHelper.class.getClassLoader());
                        extrasMediaUri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                    } else {
                        extrasMediaUri = null;
                    }
                    if (extrasMediaUri != null) {
                        // When the extras hold only the flag key and the URI key, size 2 with both
                        // present, they are dropped to null entirely; otherwise both keys are
                        // removed and any remaining entries, such as a caller's own key, are kept.
                        if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                                && extras.size() == 2) {
                            extras = null;
                        } else {
                            extras.remove("android.support.v4.media.description.MEDIA_URI");
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                        }
                    }
                    // A URI found in the extras takes priority; only when none was there does the
                    // platform's own media URI fill the slot, and in that case the extras are left
                    // untouched.
                    final Uri mediaUri = extrasMediaUri == null ? description.getMediaUri() : extrasMediaUri;
                    final MediaDescriptionCompat mediaDescriptionCompat3 = new MediaDescriptionCompat(mediaId, title, subtitle, descriptionText, iconBitmap, iconUri, extras, mediaUri);
                    mediaDescriptionCompat3.u = platformDescription;
                    return mediaDescriptionCompat3;
                }
                return null;
            }
            // Wraps a platform ResultReceiver read with its own creator; no header or end is
            // involved.
            case 17: {
                final MediaSessionCompat$ResultReceiverWrapper mediaSessionCompat$ResultReceiverWrapper = new MediaSessionCompat$ResultReceiverWrapper();
                mediaSessionCompat$ResultReceiverWrapper.a = ResultReceiver.CREATOR.createFromParcel(parcel);
                return mediaSessionCompat$ResultReceiverWrapper;
            }
            // Five untagged ints read in sequence; reordering these assignments would change which
            // written value lands in which field.
            case 18: {
                final ParcelableVolumeInfo parcelableVolumeInfo = new ParcelableVolumeInfo();
                parcelableVolumeInfo.a = parcel.readInt();
                parcelableVolumeInfo.c = parcel.readInt();
                parcelableVolumeInfo.d = parcel.readInt();
                parcelableVolumeInfo.e = parcel.readInt();
                parcelableVolumeInfo.b = parcel.readInt();
                return parcelableVolumeInfo;
            }
            // Storage-flag layout like kind 2, building a Permission from the parsed message.
            case 19: {
                parcel.getClass();
                final int storage = parcel.readInt();
                switch (storage) {
                    case 0: {
                        final byte[] byteArray5 = parcel.createByteArray();
                        return (byteArray5 != null) ? new Permission(Objects.requireNonNull(PermissionMessage.parseFrom(byteArray5))) : null;
                    }
                    case 1: {
                        final SharedMemory sharedMemory5 = SharedMemory.CREATOR.createFromParcel(parcel);
                        final Permission permission;
                        try {
                            final ByteBuffer mapReadOnly5 = sharedMemory5.mapReadOnly();
                            mapReadOnly5.getClass();
                            final byte[] array5 = new byte[mapReadOnly5.remaining()];
                            mapReadOnly5.get(array5);
                            permission = new Permission(Objects.requireNonNull(PermissionMessage.parseFrom(array5)));
                        }
                        catch (final Throwable t5) {
                            CloseUtils.closeFinally(sharedMemory5, t5);
                            throw sneakyThrow(t5);
                        }
                        CloseUtils.closeFinally(sharedMemory5, null);
                        return permission;
                    }
                    default: {
                        Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        return null;
                    }
                }
            }
            // Storage-flag layout like kind 2, building a ReadDataRangeRequest.
            case 20: {
                parcel.getClass();
                final int storage = parcel.readInt();
                switch (storage) {
                    case 0: {
                        final byte[] byteArray6 = parcel.createByteArray();
                        return (byteArray6 != null) ? new ReadDataRangeRequest(Objects.requireNonNull(ReadDataRangeMessage.parseFrom(byteArray6))) : null;
                    }
                    case 1: {
                        final SharedMemory sharedMemory6 = SharedMemory.CREATOR.createFromParcel(parcel);
                        final ReadDataRangeRequest readDataRangeRequest;
                        try {
                            final ByteBuffer mapReadOnly6 = sharedMemory6.mapReadOnly();
                            mapReadOnly6.getClass();
                            final byte[] array6 = new byte[mapReadOnly6.remaining()];
                            mapReadOnly6.get(array6);
                            readDataRangeRequest = new ReadDataRangeRequest(Objects.requireNonNull(ReadDataRangeMessage.parseFrom(array6)));
                        }
                        catch (final Throwable t6) {
                            CloseUtils.closeFinally(sharedMemory6, t6);
                            throw sneakyThrow(t6);
                        }
                        CloseUtils.closeFinally(sharedMemory6, null);
                        return readDataRangeRequest;
                    }
                    default: {
                        Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        return null;
                    }
                }
            }
            // Storage-flag layout like kind 2, building a ReadDataResponse.
            case 21: {
                parcel.getClass();
                final int storage = parcel.readInt();
                switch (storage) {
                    case 0: {
                        final byte[] byteArray7 = parcel.createByteArray();
                        return (byteArray7 != null) ? new ReadDataResponse(Objects.requireNonNull(ReadDataMessage.parseFrom(byteArray7))) : null;
                    }
                    case 1: {
                        final SharedMemory sharedMemory7 = SharedMemory.CREATOR.createFromParcel(parcel);
                        final ReadDataResponse readDataResponse;
                        try {
                            final ByteBuffer mapReadOnly7 = sharedMemory7.mapReadOnly();
                            mapReadOnly7.getClass();
                            final byte[] array7 = new byte[mapReadOnly7.remaining()];
                            mapReadOnly7.get(array7);
                            readDataResponse = new ReadDataResponse(Objects.requireNonNull(ReadDataMessage.parseFrom(array7)));
                        }
                        catch (final Throwable t7) {
                            CloseUtils.closeFinally(sharedMemory7, t7);
                            throw sneakyThrow(t7);
                        }
                        CloseUtils.closeFinally(sharedMemory7, null);
                        return readDataResponse;
                    }
                    default: {
                        Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        return null;
                    }
                }
            }
            // Five tagged fields: 1 and 2 are byte arrays, and 3, 4 and 5 are strings.
            case 22: {
                final int end = ParcelFieldReader.validateObjectHeader(parcel);
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                String firstText = null;
                String secondText = null;
                // Unlike the other four, this value starts as an empty string, so a parcel without
                // field 5 still passes a non-null value where the rest pass null.
                String thirdText = "";
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        case 5: {
                            thirdText = ParcelFieldReader.createString(parcel, header);
                            continue;
                        }
                        case 4: {
                            secondText = ParcelFieldReader.createString(parcel, header);
                            continue;
                        }
                        case 3: {
                            firstText = ParcelFieldReader.createString(parcel, header);
                            continue;
                        }
                        case 2: {
                            secondBytes = ParcelFieldReader.createByteArray(parcel, header);
                            continue;
                        }
                        case 1: {
                            firstBytes = ParcelFieldReader.createByteArray(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new RegisterCreationOptionsRequest(firstBytes, secondBytes, firstText, secondText, thirdText);
            }
            // No known fields: each header present is skipped, so the loop only advances to end
            // and the result carries no data from the parcel.
            case 23: {
                final int end = ParcelFieldReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelFieldReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new RegisterExportResponse();
            }
            // Same skip-everything layout as kind 23, producing a RegistrationResponse.
            case 24: {
                final int end = ParcelFieldReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelFieldReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                return new RegistrationResponse();
            }
            // Reads a strong binder and turns it into a ReceiverInterface, keeping a null binder
            // as null.
            case 25: {
                final android.support.v4.os.ResultReceiver resultReceiver = new android.support.v4.os.ResultReceiver();
                final IBinder binder = parcel.readStrongBinder();
                final int stubCode = ReceiverStub.code;
                ReceiverInterface receiverInterface = null;
                if (binder != null) {
                    // Use the local implementation if present, otherwise wrap the remote binder
                    final IInterface queryLocalInterface = binder.queryLocalInterface(ReceiverInterface.DESCRIPTOR);
                    // queryLocalInterface returns an object when the binder lives in this process;
                    // the instanceof test sends a local object of another interface to the proxy
                    // branch instead.
                    if (queryLocalInterface != null && queryLocalInterface instanceof ReceiverInterface) {
                        receiverInterface = (ReceiverInterface)queryLocalInterface;
                    }
                    else {
                        // Cross-process calls go through the proxy, which keeps the raw binder in
                        // remote.
                        final ReceiverProxy receiverProxy = new ReceiverProxy();
                        receiverInterface = receiverProxy;
                        receiverProxy.remote = binder;
                    }
                }
                resultReceiver.a = receiverInterface;
                return resultReceiver;
            }
            // Untagged: the long has to be read before the int, since reversing them would pair
            // the wrong bytes with each value.
            case 26: {
                parcel.getClass();
                final long longValue = parcel.readLong();
                return new Timestamp(longValue, parcel.readInt());
            }
            // Storage-flag layout; the parsed message must contain both an id and an exercise
            // route.
            case 27: {
                parcel.getClass();
                final int storage = parcel.readInt();
                switch (storage) {
                    case 0: {
                        final byte[] byteArray8 = parcel.createByteArray();
                        if (byteArray8 != null) {
                            final UpsertRouteMessage message = UpsertRouteMessage.parseFrom(byteArray8);
                            // The id is checked before the route, while the constructor takes the
                            // route first and the id second.
                            final String id = Objects.requireNonNull(message.getId());
                            return new UpsertExerciseRouteRequest(Objects.requireNonNull(message.getExerciseRoute()), id);
                        }
                        return null;
                    }
                    case 1: {
                        final SharedMemory sharedMemory8 = SharedMemory.CREATOR.createFromParcel(parcel);
                        final UpsertExerciseRouteRequest upsertExerciseRouteRequest;
                        try {
                            final ByteBuffer mapReadOnly8 = sharedMemory8.mapReadOnly();
                            mapReadOnly8.getClass();
                            final byte[] array8 = new byte[mapReadOnly8.remaining()];
                            mapReadOnly8.get(array8);
                            final UpsertRouteMessage message = UpsertRouteMessage.parseFrom(array8);
                            final String s2 = Objects.requireNonNull(message.getId());
                            final ExerciseRoute exerciseRoute = Objects.requireNonNull(message.getExerciseRoute());
                            upsertExerciseRouteRequest = new UpsertExerciseRouteRequest(exerciseRoute, s2);
                        }
                        catch (final Throwable t8) {
                            CloseUtils.closeFinally(sharedMemory8, t8);
                            throw sneakyThrow(t8);
                        }
                        CloseUtils.closeFinally(sharedMemory8, null);
                        return upsertExerciseRouteRequest;
                    }
                    default: {
                        Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        return null;
                    }
                }
            }
            // Hands the whole parcel to the ErrorStatus constructor, which does its own reading
            // from the current position.
            case 28: {
                return new ErrorStatus(parcel);
            }
            // Any kind outside 0 to 28: three tagged fields, 1 a version int, 2 a type int and 3 a
            // Bundle; the ints default to 0 and the Bundle to null.
            default: {
                final int end = ParcelFieldReader.validateObjectHeader(parcel);
                int version = 0;
                Bundle extras = null;
                int type = 0;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char)header) {
                        default: {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        case 3: {
                            extras = ParcelFieldReader.createBundle(parcel, header);
                            continue;
                        }
                        case 2: {
                            type = ParcelFieldReader.readInt(parcel, header);
                            continue;
                        }
                        case 1: {
                            version = ParcelFieldReader.readInt(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelFieldReader.ensureAtEnd(parcel, end);
                // Constructor order is version, type, extras, matching field ids 1, 2 and 3.
                return new GoogleSignInOptionsExtensionParcelable(version, type, extras);
            }
        }
    }

    /**
     * Builds an array of length n whose element type matches what createFromParcel yields for the
     * same kind, with every slot null; a negative n throws NegativeArraySizeException.
     */
    @Override
    public Object[] newArray(final int n) {
        // The cases are listed in reverse but matched by value, so each kind maps to the same type
        // as in createFromParcel, with default again covering kinds outside 0 to 28.
        switch (this.kind) {
            default: {
                return new GoogleSignInOptionsExtensionParcelable[n];
            }
            case 28: {
                return new ErrorStatus[n];
            }
            case 27: {
                return new UpsertExerciseRouteRequest[n];
            }
            case 26: {
                return new Timestamp[n];
            }
            case 25: {
                return new android.support.v4.os.ResultReceiver[n];
            }
            case 24: {
                return new RegistrationResponse[n];
            }
            case 23: {
                return new RegisterExportResponse[n];
            }
            case 22: {
                return new RegisterCreationOptionsRequest[n];
            }
            case 21: {
                return new ReadDataResponse[n];
            }
            case 20: {
                return new ReadDataRangeRequest[n];
            }
            case 19: {
                return new Permission[n];
            }
            case 18: {
                return new ParcelableVolumeInfo[n];
            }
            case 17: {
                return new MediaSessionCompat$ResultReceiverWrapper[n];
            }
            case 16: {
                return new MediaDescriptionCompat[n];
            }
            case 15: {
                return new InsertDataResponse[n];
            }
            case 14: {
                return new ImportCredentialsForDeviceSetupResponse[n];
            }
            case 13: {
                return new GetRestoreCredentialRequest[n];
            }
            case 12: {
                return new GetCredentialRequest[n];
            }
            case 11: {
                return new GetChangesResponse[n];
            }
            case 10: {
                return new ExportCredentialsToDeviceSetupRequest[n];
            }
            case 9: {
                return new DeleteDataRequest[n];
            }
            case 8: {
                return new CropImage$ActivityResult[n];
            }
            case 7: {
                return new Credential[n];
            }
            case 6: {
                return new CreateCredentialResponse[n];
            }
            case 5: {
                return new ClearRestoreCredentialRequest[n];
            }
            case 4: {
                return new ClearExportRequest[n];
            }
            case 3: {
                return new ClearCreationOptionsResponse[n];
            }
            case 2: {
                return new AggregateDataResponse[n];
            }
            case 1: {
                return new ApiMetadata[n];
            }
            case 0: {
                return new DataReadResult[n];
            }
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is converted at runtime; callers see a
        // RuntimeException return type, which lets them write throw sneakyThrow(t) for a checked
        // exception without declaring it.
        throw (T) thrown;
    }

    /**
     * Shared instance fixed to kind 1, so it always runs the ApiMetadata branch with its marker
     * check.
     */
    public static final MultiTypeParcelCreator2 apiMetadataCreator = new MultiTypeParcelCreator2(1);
}
