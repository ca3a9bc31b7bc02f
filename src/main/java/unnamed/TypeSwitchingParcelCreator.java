package unnamed;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.os.SharedMemory;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;

import androidx.health.platform.client.changes.ChangesEvent;
import androidx.health.platform.client.exerciseroute.ExerciseRoute;
import androidx.health.platform.client.request.AggregateDataRequest;
import androidx.health.platform.client.request.DeleteDataRangeRequest;
import androidx.health.platform.client.request.GetChangesRequest;
import androidx.health.platform.client.request.ReadDataRequest;
import androidx.health.platform.client.request.RequestContext;
import androidx.health.platform.client.request.UpsertDataRequest;
import androidx.health.platform.client.response.GetChangesTokenResponse;
import androidx.health.platform.client.response.ReadExerciseRouteResponse;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialResponse;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.fitness.request.GoalsReadRequest;
import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;
import com.google.android.gms.identitycredentials.CreateCredentialRequest;
import com.google.android.gms.identitycredentials.CredentialTransferCapabilities;
import com.google.android.gms.identitycredentials.GetCredentialTransferCapabilitiesRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsResponse;
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle;
import com.google.android.gms.identitycredentials.RegisterExportRequest;
import com.google.android.gms.identitycredentials.RegistrationRequest;
import com.google.android.gms.identitycredentials.SignalCredentialStateResponse;
import com.samsung.android.sdk.health.data.internal.ConnectionResponse;
import com.samsung.android.sdk.health.data.internal.SingleCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class TypeSwitchingParcelCreator implements Parcelable.Creator {
    public final int kind;

    public TypeSwitchingParcelCreator(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object createFromParcel(Parcel parcel) {
        try {
            switch (kind) {
                case 0: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);
                    IBinder binder = null;
                    ArrayList firstList = new ArrayList<>();
                    ArrayList secondList = new ArrayList<>();
                    ArrayList thirdList = new ArrayList<>();
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        switch ((char) header) {
                            case '\u0001':
                                binder = ParcelFieldReader.readIBinder(parcel, header);
                                break;
                            case '\u0002':
                                ParcelFieldReader.readList(parcel, header, firstList, TypeSwitchingParcelCreator.class.getClassLoader());
                                break;
                            case '\u0003':
                                ParcelFieldReader.readList(parcel, header, secondList, TypeSwitchingParcelCreator.class.getClassLoader());
                                break;
                            case '\u0004':
                                ParcelFieldReader.readList(parcel, header, thirdList, TypeSwitchingParcelCreator.class.getClassLoader());
                                break;
                            default:
                                ParcelFieldReader.skipUnknownField(parcel, header);
                        }
                    }

                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new GoalsReadRequest(binder, firstList, secondList, thirdList);
                }
                case 1: {
                    Object result = null;
                    // storage 0: bytes inline in the parcel, storage 1: bytes in shared memory
                    int storage = parcel.readInt();
                    if (storage != 0) {
                        if (storage == 1) {
                            SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel);
                            AggregateDataRequest request;
                            try {
                                ByteBuffer buffer = memory.mapReadOnly();
                                byte[] bytes = new byte[buffer.remaining()];
                                buffer.get(bytes);
                                AggregateDataRequestProto proto = AggregateDataRequestProto.parseFrom(bytes);
                                request = new AggregateDataRequest(Objects.requireNonNull(proto));
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseUtils.closeSuppressed(memory, e);
                                }
                            }
                            CloseUtils.closeSuppressed(memory, null);
                            result = request;
                        } else {
                            Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        }
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            AggregateDataRequestProto proto = AggregateDataRequestProto.parseFrom(bytes);
                            result = new AggregateDataRequest(Objects.requireNonNull(proto));
                        }
                    }
                    return result;
                }
                case 2: {
                    Object result = null;
                    int storage = parcel.readInt();
                    if (storage != 0) {
                        if (storage == 1) {
                            SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel);
                            ChangesEvent event;
                            try {
                                ByteBuffer buffer = memory.mapReadOnly();
                                byte[] bytes = new byte[buffer.remaining()];
                                buffer.get(bytes);
                                ChangesEventProto proto = ChangesEventProto.parseFrom(bytes);
                                event = new ChangesEvent(Objects.requireNonNull(proto));
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseUtils.closeSuppressed(memory, e);
                                }
                            }
                            CloseUtils.closeSuppressed(memory, null);
                            result = event;
                        } else {
                            Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        }
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            ChangesEventProto proto = ChangesEventProto.parseFrom(bytes);
                            result = new ChangesEvent(Objects.requireNonNull(proto));
                        }
                    }
                    return result;
                }
                case 3: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);

                    ClearCredentialStateResponse response;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        ParcelFieldReader.skipUnknownField(parcel, header);
                    }

                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    response = new ClearCredentialStateResponse();
                    return response;
                }
                case 4: {
                    boolean value = false;
                    int end = ParcelFieldReader.validateObjectHeader(parcel);

                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if ((char) header == '\u0001') {
                            value = ParcelFieldReader.readBoolean(parcel, header);
                        } else {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        }
                    }

                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new ClearRegistryResponse(value);
                }
                case 5: {
                    String firstString = null;
                    Bundle firstBundle = null;
                    Bundle secondBundle = null;
                    String secondString = null;
                    String thirdString = null;
                    ResultReceiver receiver = null;
                    int end = ParcelFieldReader.validateObjectHeader(parcel);

                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        switch ((char) header) {
                            case '\u0001':
                                firstString = ParcelFieldReader.createString(parcel, header);
                                break;
                            case '\u0002':
                                firstBundle = ParcelFieldReader.createBundle(parcel, header);
                                break;
                            case '\u0003':
                                secondBundle = ParcelFieldReader.createBundle(parcel, header);
                                break;
                            case '\u0004':
                                secondString = ParcelFieldReader.createString(parcel, header);
                                break;
                            case '\u0005':
                                thirdString = ParcelFieldReader.createString(parcel, header);
                                break;
                            case '\u0006':
                                receiver = (ResultReceiver) ParcelFieldReader.createParcelable(parcel, header, ResultReceiver.CREATOR);
                                break;
                            default:
                                ParcelFieldReader.skipUnknownField(parcel, header);
                        }
                    }

                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new CreateCredentialRequest(firstString, firstBundle, secondBundle, secondString, thirdString, receiver);
                }
                case 6: {
                    Bundle bundle = null;
                    int end = ParcelFieldReader.validateObjectHeader(parcel);

                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if ((char) header == '\u0001') {
                            bundle = ParcelFieldReader.createBundle(parcel, header);
                        } else {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        }
                    }

                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new CreateRestoreCredentialResponse(bundle);
                }
                case 7: {
                    Bundle bundle = null;
                    int end = ParcelFieldReader.validateObjectHeader(parcel);

                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if ((char) header == '\u0001') {
                            bundle = ParcelFieldReader.createBundle(parcel, header);
                        } else {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        }
                    }

                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new CredentialTransferCapabilities(bundle);
                }
                case 8: {
                    Object result = null;
                    int storage = parcel.readInt();
                    if (storage != 0) {
                        if (storage == 1) {
                            SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel);
                            DeleteDataRangeRequest request;
                            try {
                                ByteBuffer buffer = memory.mapReadOnly();
                                byte[] bytes = new byte[buffer.remaining()];
                                buffer.get(bytes);
                                DeleteDataRangeRequestProto proto = DeleteDataRangeRequestProto.parseFrom(bytes);
                                request = new DeleteDataRangeRequest(Objects.requireNonNull(proto));
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseUtils.closeSuppressed(memory, e);
                                }
                            }
                            CloseUtils.closeSuppressed(memory, null);
                            result = request;
                        } else {
                            Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        }
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            DeleteDataRangeRequestProto proto = DeleteDataRangeRequestProto.parseFrom(bytes);
                            result = new DeleteDataRangeRequest(Objects.requireNonNull(proto));
                        }
                    }
                    return result;
                }
                case 9: {
                    Object result = null;
                    int storage = parcel.readInt();
                    if (storage != 0) {
                        if (storage == 1) {
                            SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel);
                            ExerciseRoute route;
                            try {
                                ByteBuffer buffer = memory.mapReadOnly();
                                byte[] bytes = new byte[buffer.remaining()];
                                buffer.get(bytes);
                                ExerciseRouteProto proto = ExerciseRouteProto.parseFrom(bytes);
                                route = new ExerciseRoute(Objects.requireNonNull(proto));
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseUtils.closeSuppressed(memory, e);
                                }
                            }
                            CloseUtils.closeSuppressed(memory, null);
                            result = route;
                        } else {
                            Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        }
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            ExerciseRouteProto proto = ExerciseRouteProto.parseFrom(bytes);
                            result = new ExerciseRoute(Objects.requireNonNull(proto));
                        }
                    }
                    return result;
                }
                case 10: {
                    Object result = null;
                    int storage = parcel.readInt();
                    if (storage != 0) {
                        if (storage == 1) {
                            SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel);
                            GetChangesRequest request;
                            try {
                                ByteBuffer buffer = memory.mapReadOnly();
                                byte[] bytes = new byte[buffer.remaining()];
                                buffer.get(bytes);
                                GetChangesRequestProto proto = GetChangesRequestProto.parseFrom(bytes);
                                request = new GetChangesRequest(Objects.requireNonNull(proto));
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseUtils.closeSuppressed(memory, e);
                                }
                            }
                            CloseUtils.closeSuppressed(memory, null);
                            result = request;
                        } else {
                            Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        }
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            GetChangesRequestProto proto = GetChangesRequestProto.parseFrom(bytes);
                            result = new GetChangesRequest(Objects.requireNonNull(proto));
                        }
                    }
                    return result;
                }
                case 11: {
                    Object result = null;
                    int storage = parcel.readInt();
                    if (storage != 0) {
                        if (storage == 1) {
                            SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel);
                            GetChangesTokenResponse response;
                            try {
                                ByteBuffer buffer = memory.mapReadOnly();
                                byte[] bytes = new byte[buffer.remaining()];
                                buffer.get(bytes);
                                GetChangesTokenResponseProto proto = GetChangesTokenResponseProto.parseFrom(bytes);
                                response = new GetChangesTokenResponse(Objects.requireNonNull(proto));
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseUtils.closeSuppressed(memory, e);
                                }
                            }
                            CloseUtils.closeSuppressed(memory, null);
                            result = response;
                        } else {
                            Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        }
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            GetChangesTokenResponseProto proto = GetChangesTokenResponseProto.parseFrom(bytes);
                            result = new GetChangesTokenResponse(Objects.requireNonNull(proto));
                        }
                    }
                    return result;
                }
                case 12: {
                    Bundle bundle = null;
                    int end = ParcelFieldReader.validateObjectHeader(parcel);

                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if ((char) header == '\u0001') {
                            bundle = ParcelFieldReader.createBundle(parcel, header);
                        } else {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        }
                    }

                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new GetCredentialTransferCapabilitiesRequest(bundle);
                }
                case 13: {
                    String text = null;
                    Uri uri = null;
                    Bundle bundle = null;
                    int end = ParcelFieldReader.validateObjectHeader(parcel);

                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        switch ((char) header) {
                            case '\u0001':
                                text = ParcelFieldReader.createString(parcel, header);
                                break;
                            case '\u0002':
                                uri = (Uri) ParcelFieldReader.createParcelable(parcel, header, Uri.CREATOR);
                                break;
                            case '\u0003':
                                bundle = ParcelFieldReader.createBundle(parcel, header);
                                break;
                            default:
                                ParcelFieldReader.skipUnknownField(parcel, header);
                        }
                    }

                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new ImportCredentialsForDeviceSetupRequest(text, uri, bundle);
                }
                case 14: {
                    String text = null;
                    int end = ParcelFieldReader.validateObjectHeader(parcel);

                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if ((char) header == '\u0001') {
                            text = ParcelFieldReader.createString(parcel, header);
                        } else {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        }
                    }

                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new ImportCredentialsResponse(text);
                }
                case 15: {
                    return new MediaBrowserCompat$MediaItem(parcel);
                }
                case 16: {
                    return new MediaSessionCompat$QueueItem(parcel);
                }
                case 17: {
                    return new ParcelImpl(parcel);
                }
                case 18: {
                    PendingIntent intent = null;
                    int end = ParcelFieldReader.validateObjectHeader(parcel);

                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if ((char) header == '\u0001') {
                            intent = (PendingIntent) ParcelFieldReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                        } else {
                            ParcelFieldReader.skipUnknownField(parcel, header);
                        }
                    }

                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new PendingImportCredentialsHandle(intent);
                }
                case 19: {
                    return new RatingCompat(parcel.readInt(), parcel.readFloat());
                }
                case 20: {
                    Object result = null;
                    int storage = parcel.readInt();
                    if (storage != 0) {
                        if (storage == 1) {
                            SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel);
                            ReadDataRequest request;
                            try {
                                ByteBuffer buffer = memory.mapReadOnly();
                                byte[] bytes = new byte[buffer.remaining()];
                                buffer.get(bytes);
                                ReadDataRequestProto proto = ReadDataRequestProto.parseFrom(bytes);
                                request = new ReadDataRequest(Objects.requireNonNull(proto));
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseUtils.closeSuppressed(memory, e);
                                }
                            }
                            CloseUtils.closeSuppressed(memory, null);
                            result = request;
                        } else {
                            Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        }
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            ReadDataRequestProto proto = ReadDataRequestProto.parseFrom(bytes);
                            result = new ReadDataRequest(Objects.requireNonNull(proto));
                        }
                    }
                    return result;
                }
                case 21: {
                    Object result = null;
                    int storage = parcel.readInt();
                    if (storage != 0) {
                        if (storage == 1) {
                            SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel);
                            ReadExerciseRouteResponse response;
                            try {
                                ByteBuffer buffer = memory.mapReadOnly();
                                byte[] bytes = new byte[buffer.remaining()];
                                buffer.get(bytes);
                                ReadExerciseRouteResponseProto proto = ReadExerciseRouteResponseProto.parseFrom(bytes);
                                response = new ReadExerciseRouteResponse(Objects.requireNonNull(proto));
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseUtils.closeSuppressed(memory, e);
                                }
                            }
                            CloseUtils.closeSuppressed(memory, null);
                            result = response;
                        } else {
                            Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        }
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            ReadExerciseRouteResponseProto proto = ReadExerciseRouteResponseProto.parseFrom(bytes);
                            result = new ReadExerciseRouteResponse(Objects.requireNonNull(proto));
                        }
                    }
                    return result;
                }
                case 22: {
                    byte[] firstBytes = null;
                    String text = null;
                    byte[] secondBytes = null;
                    int end = ParcelFieldReader.validateObjectHeader(parcel);

                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        switch ((char) header) {
                            case '\u0001':
                                firstBytes = ParcelFieldReader.createByteArray(parcel, header);
                                break;
                            case '\u0002':
                                secondBytes = ParcelFieldReader.createByteArray(parcel, header);
                                break;
                            case '\u0003':
                                text = ParcelFieldReader.createString(parcel, header);
                                break;
                            default:
                                ParcelFieldReader.skipUnknownField(parcel, header);
                        }
                    }

                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new RegisterExportRequest(firstBytes, secondBytes, text);
                }
                case 23: {
                    byte[] firstBytes = null;
                    byte[] secondBytes = null;
                    String firstString = "";
                    String secondString = "";
                    List<String> strings = Collections.emptyList();
                    String thirdString = "";
                    String fourthString = "";
                    int end = ParcelFieldReader.validateObjectHeader(parcel);

                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        switch ((char) header) {
                            case '\u0001':
                                firstBytes = ParcelFieldReader.createByteArray(parcel, header);
                                break;
                            case '\u0002':
                                secondBytes = ParcelFieldReader.createByteArray(parcel, header);
                                break;
                            case '\u0003':
                                firstString = ParcelFieldReader.createString(parcel, header);
                                break;
                            case '\u0004':
                                secondString = ParcelFieldReader.createString(parcel, header);
                                break;
                            case '\u0005':
                                strings = ParcelFieldReader.createStringList(parcel, header);
                                break;
                            case '\u0006':
                                thirdString = ParcelFieldReader.createString(parcel, header);
                                break;
                            case '\u0007':
                                fourthString = ParcelFieldReader.createString(parcel, header);
                                break;
                            default:
                                ParcelFieldReader.skipUnknownField(parcel, header);
                        }
                    }

                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new RegistrationRequest(firstBytes, secondBytes, firstString, secondString, strings, thirdString, fourthString);
                }
                case 24: {
                    Object result = null;
                    int storage = parcel.readInt();
                    if (storage != 0) {
                        if (storage == 1) {
                            SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel);
                            RequestContext context;
                            try {
                                ByteBuffer buffer = memory.mapReadOnly();
                                byte[] bytes = new byte[buffer.remaining()];
                                buffer.get(bytes);
                                RequestContextProto proto = RequestContextProto.parseFrom(bytes);
                                String packageName = proto.getPackageName();
                                packageName.getClass();
                                int uid = proto.getUid();
                                String token = proto.getToken();
                                boolean debug = proto.isDebug();
                                context = new RequestContext(uid, packageName, token, debug);
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseUtils.closeSuppressed(memory, e);
                                }
                            }
                            CloseUtils.closeSuppressed(memory, null);
                            result = context;
                        } else {
                            Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        }
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            RequestContextProto proto = RequestContextProto.parseFrom(bytes);
                            String packageName = proto.getPackageName();
                            packageName.getClass();
                            int uid = proto.getUid();
                            String token = proto.getToken();
                            boolean debug = proto.isDebug();
                            result = new RequestContext(uid, packageName, token, debug);
                        }
                    }
                    return result;
                }
                case 25: {
                    int end = ParcelFieldReader.validateObjectHeader(parcel);

                    SignalCredentialStateResponse response;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        ParcelFieldReader.skipUnknownField(parcel, header);
                    }

                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    response = new SignalCredentialStateResponse();
                    return response;
                }
                case 26: {
                    Object result = null;
                    int storage = parcel.readInt();
                    if (storage != 0) {
                        if (storage == 1) {
                            SharedMemory memory = SharedMemory.CREATOR.createFromParcel(parcel);
                            UpsertDataRequest request;
                            try {
                                ByteBuffer buffer = memory.mapReadOnly();
                                byte[] bytes = new byte[buffer.remaining()];
                                buffer.get(bytes);
                                UpsertDataRequestProto proto = UpsertDataRequestProto.parseFrom(bytes);
                                proto.getClass();
                                DataPayload payload = proto.getPayload();
                                request = new UpsertDataRequest(Objects.requireNonNull(payload));
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseUtils.closeSuppressed(memory, e);
                                }
                            }
                            CloseUtils.closeSuppressed(memory, null);
                            result = request;
                        } else {
                            Preconditions2.fail(MessageFormatter.format(storage, "Unknown storage: "));
                        }
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            UpsertDataRequestProto proto = UpsertDataRequestProto.parseFrom(bytes);
                            proto.getClass();
                            DataPayload payload = proto.getPayload();
                            result = new UpsertDataRequest(Objects.requireNonNull(payload));
                        }
                    }
                    return result;
                }
                case 27: {
                    return new ConnectionResponse(parcel);
                }
                case 28: {
                    return new SingleCallback<>(parcel);
                }
                default: {
                    int number = 0;
                    String text = null;
                    int end = ParcelFieldReader.validateObjectHeader(parcel);

                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        switch ((char) header) {
                            case '\u0001':
                                number = ParcelFieldReader.readInt(parcel, header);
                                break;
                            case '\u0002':
                                text = ParcelFieldReader.createString(parcel, header);
                                break;
                            default:
                                ParcelFieldReader.skipUnknownField(parcel, header);
                        }
                    }

                    ParcelFieldReader.ensureAtEnd(parcel, end);
                    return new ClientIdentity(number, text);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new GoalsReadRequest[size];
            case 1:
                return new AggregateDataRequest[size];
            case 2:
                return new ChangesEvent[size];
            case 3:
                return new ClearCredentialStateResponse[size];
            case 4:
                return new ClearRegistryResponse[size];
            case 5:
                return new CreateCredentialRequest[size];
            case 6:
                return new CreateRestoreCredentialResponse[size];
            case 7:
                return new CredentialTransferCapabilities[size];
            case 8:
                return new DeleteDataRangeRequest[size];
            case 9:
                return new ExerciseRoute[size];
            case 10:
                return new GetChangesRequest[size];
            case 11:
                return new GetChangesTokenResponse[size];
            case 12:
                return new GetCredentialTransferCapabilitiesRequest[size];
            case 13:
                return new ImportCredentialsForDeviceSetupRequest[size];
            case 14:
                return new ImportCredentialsResponse[size];
            case 15:
                return new MediaBrowserCompat$MediaItem[size];
            case 16:
                return new MediaSessionCompat$QueueItem[size];
            case 17:
                return new ParcelImpl[size];
            case 18:
                return new PendingImportCredentialsHandle[size];
            case 19:
                return new RatingCompat[size];
            case 20:
                return new ReadDataRequest[size];
            case 21:
                return new ReadExerciseRouteResponse[size];
            case 22:
                return new RegisterExportRequest[size];
            case 23:
                return new RegistrationRequest[size];
            case 24:
                return new RequestContext[size];
            case 25:
                return new SignalCredentialStateResponse[size];
            case 26:
                return new UpsertDataRequest[size];
            case 27:
                return new ConnectionResponse[size];
            case 28:
                return new SingleCallback[size];
            default:
                return new ClientIdentity[size];
        }
    }

    // Rethrows checked exceptions (e.g. from mapReadOnly) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
