package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.SharedMemory;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.health.platform.client.error.ErrorStatus;
import androidx.health.platform.client.request.GetChangesTokenRequest;
import androidx.health.platform.client.request.ReadExerciseRouteRequest;
import androidx.health.platform.client.request.RegisterForDataNotificationsRequest;
import androidx.health.platform.client.request.UnregisterFromDataNotificationsRequest;
import androidx.health.platform.client.response.ReadDataRangeResponse;

import com.canhub.cropper.CropImageOptions;
import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialRequest;
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.identitycredentials.CallingAppInfoParcelable;
import com.google.android.gms.identitycredentials.ClearCredentialStateRequest;
import com.google.android.gms.identitycredentials.ClearExportResponse;
import com.google.android.gms.identitycredentials.CreateCredentialHandle;
import com.google.android.gms.identitycredentials.CreateCredentialResponse;
import com.google.android.gms.identitycredentials.Credential;
import com.google.android.gms.identitycredentials.CredentialOption;
import com.google.android.gms.identitycredentials.ExportCredentialsToDeviceSetupResponse;
import com.google.android.gms.identitycredentials.GetCredentialResponse;
import com.google.android.gms.identitycredentials.ImportCredentialsRequest;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.RegisterCreationOptionsResponse;
import com.google.android.gms.identitycredentials.SignalCredentialStateRequest;
import com.google.firebase.messaging.RemoteMessage;
import com.samsung.android.sdk.health.data.internal.CompletableCallback;
import com.samsung.android.sdk.health.data.internal.FieldDataMap;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Parcelable creator shared by several parcelable classes; the type selects which one is built.
 */
public final class MultiTypeParcelCreator
implements Parcelable.Creator {
    public final int type;

    public MultiTypeParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        try {
            switch (this.type) {
                default: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);
                    int version = 0;
                    ParcelFileDescriptor descriptor = null;
                    int teleporterType = 0;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        switch ((char)header) {
                            default: {
                                ParcelFieldReader.skipUnknownField(parcel, header);
                                continue;
                            }
                            case '\u0002': {
                                descriptor = (ParcelFileDescriptor)ParcelFieldReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                                continue;
                            }
                            case '\u0003': {
                                teleporterType = ParcelFieldReader.readInt(parcel, header);
                                continue;
                            }
                            case '\u0001': {
                                version = ParcelFieldReader.readInt(parcel, header);
                                continue;
                            }
                        }
                    }
                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new BitmapTeleporter(version, descriptor, teleporterType);
                }
                case 28: {
                    return new FieldDataMap(parcel);
                }
                case 27: {
                    return new CompletableCallback(parcel);
                }
                case 26: {
                    parcel.getClass();
                    // storage 0: inline byte array, storage 1: shared memory
                    int storage = parcel.readInt();
                    Object result = null;
                    if (storage == 0) {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            UnregisterRequestProto proto = UnregisterRequestProto.parseFrom(bytes);
                            result = new UnregisterFromDataNotificationsRequest(Objects.requireNonNull(proto));
                        }
                    } else if (storage == 1) {
                        SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel);
                        UnregisterFromDataNotificationsRequest request;
                        try {
                            ByteBuffer buffer = memory.mapReadOnly();
                            byte[] bytes = new byte[buffer.remaining()];
                            buffer.get(bytes);
                            UnregisterRequestProto proto = UnregisterRequestProto.parseFrom(bytes);
                            request = new UnregisterFromDataNotificationsRequest(Objects.requireNonNull(proto));
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseUtils.closeFinally(memory, e);
                            }
                        }
                        CloseUtils.closeFinally(memory, null);
                        result = request;
                    } else {
                        NumberAwareString.fail(MessageFormatter.format(storage, "Unknown storage: "));
                    }
                    return result;
                }
                case 25: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);
                    String firstString = null;
                    String secondString = null;
                    Bundle bundle = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        switch ((char)header) {
                            default: {
                                ParcelFieldReader.skipUnknownField(parcel, header);
                                continue;
                            }
                            case '\u0003': {
                                bundle = ParcelFieldReader.createBundle(parcel, header);
                                continue;
                            }
                            case '\u0002': {
                                secondString = ParcelFieldReader.createString(parcel, header);
                                continue;
                            }
                            case '\u0001': {
                                firstString = ParcelFieldReader.createString(parcel, header);
                                continue;
                            }
                        }
                    }
                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new SignalCredentialStateRequest(firstString, secondString, bundle);
                }
                case 24: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);
                    Bundle bundle = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char c = (char)header;
                        if (c != '\u0002') {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        bundle = ParcelFieldReader.createBundle(parcel, header);
                    }
                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new RemoteMessage(bundle);
                }
                case 23: {
                    parcel.getClass();
                    int storage = parcel.readInt();
                    Object result = null;
                    if (storage == 0) {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            DataNotificationRequestProto proto = DataNotificationRequestProto.parseFrom(bytes);
                            result = new RegisterForDataNotificationsRequest(Objects.requireNonNull(proto));
                        }
                    } else if (storage == 1) {
                        SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel);
                        RegisterForDataNotificationsRequest request;
                        try {
                            ByteBuffer buffer = memory.mapReadOnly();
                            byte[] bytes = new byte[buffer.remaining()];
                            buffer.get(bytes);
                            DataNotificationRequestProto proto = DataNotificationRequestProto.parseFrom(bytes);
                            request = new RegisterForDataNotificationsRequest(Objects.requireNonNull(proto));
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseUtils.closeFinally(memory, e);
                            }
                        }
                        CloseUtils.closeFinally(memory, null);
                        result = request;
                    } else {
                        NumberAwareString.fail(MessageFormatter.format(storage, "Unknown storage: "));
                    }
                    return result;
                }
                case 22: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        ParcelFieldReader.skipUnknownField(parcel, parcel.readInt());
                    }
                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new RegisterCreationOptionsResponse();
                }
                case 21: {
                    parcel.getClass();
                    int storage = parcel.readInt();
                    Object result = null;
                    if (storage == 0) {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            ExerciseRouteRequestProto proto = ExerciseRouteRequestProto.parseFrom(bytes);
                            result = new ReadExerciseRouteRequest(Objects.requireNonNull(proto));
                        }
                    } else if (storage == 1) {
                        SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel);
                        ReadExerciseRouteRequest request;
                        try {
                            ByteBuffer buffer = memory.mapReadOnly();
                            byte[] bytes = new byte[buffer.remaining()];
                            buffer.get(bytes);
                            ExerciseRouteRequestProto proto = ExerciseRouteRequestProto.parseFrom(bytes);
                            request = new ReadExerciseRouteRequest(Objects.requireNonNull(proto));
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseUtils.closeFinally(memory, e);
                            }
                        }
                        CloseUtils.closeFinally(memory, null);
                        result = request;
                    } else {
                        NumberAwareString.fail(MessageFormatter.format(storage, "Unknown storage: "));
                    }
                    return result;
                }
                case 20: {
                    parcel.getClass();
                    int storage = parcel.readInt();
                    Object result = null;
                    if (storage == 0) {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            DataRangeResponseProto proto = DataRangeResponseProto.parseFrom(bytes);
                            result = new ReadDataRangeResponse(Objects.requireNonNull(proto));
                        }
                    } else if (storage == 1) {
                        SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel);
                        ReadDataRangeResponse response;
                        try {
                            ByteBuffer buffer = memory.mapReadOnly();
                            byte[] bytes = new byte[buffer.remaining()];
                            buffer.get(bytes);
                            DataRangeResponseProto proto = DataRangeResponseProto.parseFrom(bytes);
                            response = new ReadDataRangeResponse(Objects.requireNonNull(proto));
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseUtils.closeFinally(memory, e);
                            }
                        }
                        CloseUtils.closeFinally(memory, null);
                        result = response;
                    } else {
                        NumberAwareString.fail(MessageFormatter.format(storage, "Unknown storage: "));
                    }
                    return result;
                }
                case 19: {
                    return new PlaybackStateCompat(parcel);
                }
                case 18: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);
                    PendingIntent pendingIntent = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char c = (char)header;
                        if (c != '\u0001') {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        pendingIntent = (PendingIntent)ParcelFieldReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new PendingGetCredentialHandle(pendingIntent);
                }
                case 17: {
                    Parcelable inner = parcel.readParcelable((ClassLoader)null);
                    return new MediaSessionCompat.Token(inner);
                }
                case 16: {
                    return new MediaMetadataCompat(parcel);
                }
                case 15: {
                    parcel.getClass();
                    Parcelable parcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                    parcelable.getClass();
                    IntentSender intentSender = (IntentSender)parcelable;
                    Intent intent = (Intent)parcel.readParcelable(Intent.class.getClassLoader());
                    int flagsMask = parcel.readInt();
                    int flagsValues = parcel.readInt();
                    return new IntentSenderRequest(intentSender, intent, flagsMask, flagsValues);
                }
                case 14: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);
                    String value = null;
                    Uri uri = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char c = (char)header;
                        if (c == '\u0001') {
                            value = ParcelFieldReader.createString(parcel, header);
                            continue;
                        }
                        if (c != '\u0002') {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        uri = (Uri)ParcelFieldReader.createParcelable(parcel, header, Uri.CREATOR);
                    }
                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new ImportCredentialsRequest(uri, value);
                }
                case 13: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);
                    Bundle bundle = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char c = (char)header;
                        if (c != '\u0001') {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        bundle = ParcelFieldReader.createBundle(parcel, header);
                    }
                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new GetRestoreCredentialResponse(bundle);
                }
                case 12: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);
                    Credential credential = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char c = (char)header;
                        if (c != '\u0001') {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        credential = (Credential)ParcelFieldReader.createParcelable(parcel, header, Credential.CREATOR);
                    }
                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new GetCredentialResponse(credential);
                }
                case 11: {
                    parcel.getClass();
                    int storage = parcel.readInt();
                    Object result = null;
                    if (storage == 0) {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            ChangesTokenProto proto = ChangesTokenProto.parseFrom(bytes);
                            result = new GetChangesTokenRequest(Objects.requireNonNull(proto));
                        }
                    } else if (storage == 1) {
                        SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel);
                        GetChangesTokenRequest request;
                        try {
                            ByteBuffer buffer = memory.mapReadOnly();
                            byte[] bytes = new byte[buffer.remaining()];
                            buffer.get(bytes);
                            ChangesTokenProto proto = ChangesTokenProto.parseFrom(bytes);
                            request = new GetChangesTokenRequest(Objects.requireNonNull(proto));
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseUtils.closeFinally(memory, e);
                            }
                        }
                        CloseUtils.closeFinally(memory, null);
                        result = request;
                    } else {
                        NumberAwareString.fail(MessageFormatter.format(storage, "Unknown storage: "));
                    }
                    return result;
                }
                case 10: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);
                    Bundle bundle = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char c = (char)header;
                        if (c != '\u0001') {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        bundle = ParcelFieldReader.createBundle(parcel, header);
                    }
                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new ExportCredentialsToDeviceSetupResponse(bundle);
                }
                case 9: {
                    parcel.getClass();
                    int storage = parcel.readInt();
                    Object result = null;
                    if (storage != 0) {
                        if (storage == 1) {
                            SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel);
                            ErrorStatus status;
                            try {
                                ByteBuffer buffer = memory.mapReadOnly();
                                byte[] bytes = new byte[buffer.remaining()];
                                buffer.get(bytes);
                                StatusPayload payload = StatusPayload.parseFrom(bytes);
                                status = ErrorStatusFactory.create(payload.getCode(), payload.hasMessage() ? payload.getMessage() : null);
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseUtils.closeFinally(memory, e);
                                }
                            }
                            CloseUtils.closeFinally(memory, null);
                            result = status;
                        } else {
                            NumberAwareString.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        }
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            StatusPayload payload = StatusPayload.parseFrom(bytes);
                            int code = payload.getCode();
                            String message = payload.hasMessage() ? payload.getMessage() : null;
                            result = ErrorStatusFactory.create(code, message);
                        }
                    }
                    return result;
                }
                case 8: {
                    parcel.getClass();
                    CropImageOptions options = new CropImageOptions(0);
                    options.b = parcel.readByte() != 0;
                    options.a = parcel.readByte() != 0;
                    options.c = CropShape.values()[parcel.readInt()];
                    options.d = ScaleType.values()[parcel.readInt()];
                    options.e = parcel.readFloat();
                    options.f = parcel.readFloat();
                    options.g = parcel.readFloat();
                    options.t = Guidelines.values()[parcel.readInt()];
                    options.u = CropMode.values()[parcel.readInt()];
                    options.v = parcel.readByte() != 0;
                    options.w = parcel.readByte() != 0;
                    options.x = parcel.readByte() != 0;
                    options.y = parcel.readByte() != 0;
                    options.z = parcel.readByte() != 0;
                    options.A = parcel.readInt();
                    options.B = parcel.readFloat();
                    options.C = parcel.readByte() != 0;
                    options.D = parcel.readInt();
                    options.E = parcel.readInt();
                    options.F = parcel.readFloat();
                    options.G = parcel.readInt();
                    options.H = parcel.readFloat();
                    options.I = parcel.readFloat();
                    options.J = parcel.readFloat();
                    options.K = parcel.readInt();
                    options.L = parcel.readInt();
                    options.M = parcel.readFloat();
                    options.N = parcel.readInt();
                    options.O = parcel.readInt();
                    options.P = parcel.readInt();
                    options.Q = parcel.readInt();
                    options.R = parcel.readInt();
                    options.S = parcel.readInt();
                    options.T = parcel.readInt();
                    options.U = parcel.readInt();
                    Parcelable.Creator<CharSequence> creator = TextUtils.CHAR_SEQUENCE_CREATOR;
                    options.V = (CharSequence)creator.createFromParcel(parcel);
                    options.W = parcel.readInt();
                    options.X = (Uri)parcel.readParcelable(Uri.class.getClassLoader());
                    options.Y = Bitmap.CompressFormat.valueOf((String)parcel.readString());
                    options.Z = parcel.readInt();
                    options.a0 = parcel.readInt();
                    options.b0 = parcel.readInt();
                    options.r0 = EnumOrdinals.values(5)[parcel.readInt()];
                    options.c0 = parcel.readByte() != 0;
                    options.d0 = (Rect)parcel.readParcelable(Rect.class.getClassLoader());
                    options.e0 = parcel.readInt();
                    options.f0 = parcel.readByte() != 0;
                    options.g0 = parcel.readByte() != 0;
                    options.h0 = parcel.readByte() != 0;
                    options.i0 = parcel.readInt();
                    options.j0 = parcel.readByte() != 0;
                    options.k0 = parcel.readByte() != 0;
                    options.l0 = creator.createFromParcel(parcel);
                    options.m0 = parcel.readInt();
                    options.n0 = parcel.readByte() != 0;
                    options.o0 = parcel.readByte() != 0;
                    options.p0 = parcel.readString();
                    options.q0 = parcel.createStringArrayList();
                    return options;
                }
                case 7: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);
                    String field1 = "";
                    String field5 = "";
                    String field6 = "";
                    Bundle bundleField2 = null;
                    Bundle bundleField3 = null;
                    String field4 = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        switch ((char)header) {
                            default: {
                                ParcelFieldReader.skipUnknownField(parcel, header);
                                continue;
                            }
                            case '\u0006': {
                                field6 = ParcelFieldReader.createString(parcel, header);
                                continue;
                            }
                            case '\u0005': {
                                field5 = ParcelFieldReader.createString(parcel, header);
                                continue;
                            }
                            case '\u0004': {
                                field4 = ParcelFieldReader.createString(parcel, header);
                                continue;
                            }
                            case '\u0003': {
                                bundleField3 = ParcelFieldReader.createBundle(parcel, header);
                                continue;
                            }
                            case '\u0002': {
                                bundleField2 = ParcelFieldReader.createBundle(parcel, header);
                                continue;
                            }
                            case '\u0001': {
                                field1 = ParcelFieldReader.createString(parcel, header);
                                continue;
                            }
                        }
                    }
                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new CredentialOption(field1, bundleField2, bundleField3, field4, field5, field6);
                }
                case 6: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);
                    Bundle bundle = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char c = (char)header;
                        if (c != '\u0001') {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        bundle = ParcelFieldReader.createBundle(parcel, header);
                    }
                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new CreateRestoreCredentialRequest(bundle);
                }
                case 5: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);
                    PendingIntent pendingIntent = null;
                    CreateCredentialResponse response = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char c = (char)header;
                        if (c != '\u0001') {
                            if (c != '\u0002') {
                                ParcelFieldReader.skipUnknownField(parcel, header);
                                continue;
                            }
                            response = (CreateCredentialResponse)ParcelFieldReader.createParcelable(parcel, header, CreateCredentialResponse.CREATOR);
                            continue;
                        }
                        pendingIntent = (PendingIntent)ParcelFieldReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new CreateCredentialHandle(pendingIntent, response);
                }
                case 4: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);
                    boolean bl = false;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char c = (char)header;
                        if (c != '\u0001') {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        bl = ParcelFieldReader.readBoolean(parcel, header);
                    }
                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new ClearExportResponse(bl);
                }
                case 3: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        ParcelFieldReader.skipUnknownField(parcel, parcel.readInt());
                    }
                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new ClearCredentialStateRequest();
                }
                case 2: {
                    parcel.getClass();
                    String packageName = parcel.readString();
                    int count = parcel.readInt();
                    ArrayList<byte[]> signatures = null;
                    if (count >= 0) {
                        if (count == 0) {
                            signatures = new ArrayList<>();
                        } else {
                            ArrayList<byte[]> list = new ArrayList<>(count);
                            int index = 0;
                            while (index < count) {
                                byte[] byArray = new byte[parcel.readInt()];
                                parcel.readByteArray(byArray);
                                list.add(byArray);
                                ++index;
                            }
                            signatures = list;
                        }
                    }
                    String origin = parcel.readString();
                    return packageName != null && signatures != null ? new CallingAppInfoParcelable(packageName, signatures, origin) : null;
                }
                case 1: {
                    parcel.getClass();
                    int resultCode = parcel.readInt();
                    Intent intent = null;
                    if (parcel.readInt() != 0) {
                        intent = Intent.CREATOR.createFromParcel(parcel);
                    }
                    return new ActivityResult(resultCode, intent);
                }
                case 0: 
            }
            int end = ParcelFieldReader.validateObjectHeader(parcel);
            ArrayList dataSources = null;
            int versionCode = 0;
            DataSource dataSource = null;
            ArrayList arrayList = new ArrayList();
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char)header) {
                    default: {
                        ParcelFieldReader.skipUnknownField(parcel, header);
                        continue;
                    }
                    case '\u03e8': {
                        versionCode = ParcelFieldReader.readInt(parcel, header);
                        continue;
                    }
                    case '\u0004': {
                        dataSources = ParcelFieldReader.createTypedList(parcel, header, DataSource.CREATOR);
                        continue;
                    }
                    case '\u0003': {
                        ParcelFieldReader.readList(parcel, header, arrayList, MultiTypeParcelCreator.class.getClassLoader());
                        continue;
                    }
                    case '\u0001': {
                        dataSource = (DataSource)ParcelFieldReader.createParcelable(parcel, header, DataSource.CREATOR);
                    }
                }
            }
            ParcelFieldReader.ensureAtEnd(parcel, end);
            return new DataSet(versionCode, dataSource, arrayList, dataSources);
        }
        catch (Throwable undeclared) {
            throw MultiTypeParcelCreator.rethrow(undeclared);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            default: {
                return new BitmapTeleporter[size];
            }
            case 28: {
                return new FieldDataMap[size];
            }
            case 27: {
                return new CompletableCallback[size];
            }
            case 26: {
                return new UnregisterFromDataNotificationsRequest[size];
            }
            case 25: {
                return new SignalCredentialStateRequest[size];
            }
            case 24: {
                return new RemoteMessage[size];
            }
            case 23: {
                return new RegisterForDataNotificationsRequest[size];
            }
            case 22: {
                return new RegisterCreationOptionsResponse[size];
            }
            case 21: {
                return new ReadExerciseRouteRequest[size];
            }
            case 20: {
                return new ReadDataRangeResponse[size];
            }
            case 19: {
                return new PlaybackStateCompat[size];
            }
            case 18: {
                return new PendingGetCredentialHandle[size];
            }
            case 17: {
                return new MediaSessionCompat.Token[size];
            }
            case 16: {
                return new MediaMetadataCompat[size];
            }
            case 15: {
                return new IntentSenderRequest[size];
            }
            case 14: {
                return new ImportCredentialsRequest[size];
            }
            case 13: {
                return new GetRestoreCredentialResponse[size];
            }
            case 12: {
                return new GetCredentialResponse[size];
            }
            case 11: {
                return new GetChangesTokenRequest[size];
            }
            case 10: {
                return new ExportCredentialsToDeviceSetupResponse[size];
            }
            case 9: {
                return new ErrorStatus[size];
            }
            case 8: {
                return new CropImageOptions[size];
            }
            case 7: {
                return new CredentialOption[size];
            }
            case 6: {
                return new CreateRestoreCredentialRequest[size];
            }
            case 5: {
                return new CreateCredentialHandle[size];
            }
            case 4: {
                return new ClearExportResponse[size];
            }
            case 3: {
                return new ClearCredentialStateRequest[size];
            }
            case 2: {
                return new CallingAppInfoParcelable[size];
            }
            case 1: {
                return new ActivityResult[size];
            }
            case 0: 
        }
        return new DataSet[size];
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
