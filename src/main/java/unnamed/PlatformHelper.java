/*
 * Gathers small platform helpers behind many one-method interfaces, with the kind field choosing a
 * branch where behaviour differs. Static methods build a file-backed data store, list this app's
 * running processes, choose a health data client from package availability, ensure a file's parent
 * directory exists, and copy one protobuf field into an unknown-field store. Instance methods
 * serialize SessionConfigs as UTF-8 JSON, pass streams through unchanged, copy byte ranges, write
 * byte buffers to files, gate logging by level and make dispatchers from executors.
 * createHealthDataClient relies on getPackageAvailability, and getCurrentProcessDetails relies on
 * getProcessDetails.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.file.attribute.FileAttribute;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class PlatformHelper implements KeyName, ComponentFactory, DataEncoder, StoreSerializer, LoaderFactory, DefaultValueSource, ByteTransform, StreamCompressor, StreamDecompressor {
    /**
     * Shared instances, one per kind value. The kind picks the branch taken in transform and
     * create.
     */
    public static final PlatformHelper KIND_1 = new PlatformHelper(1);
    public static final PlatformHelper KIND_2 = new PlatformHelper(2);
    public static final PlatformHelper KIND_3 = new PlatformHelper(3);
    public static final PlatformHelper KIND_4 = new PlatformHelper(4);
    public static final PlatformHelper KIND_7 = new PlatformHelper(7);
    public static final PlatformHelper KIND_8 = new PlatformHelper(8);
    public static final PlatformHelper KIND_9 = new PlatformHelper(9);
    public static final FieldAccessor ACCESSOR_1 = new FieldAccessor(1);
    public static final FieldAccessor ACCESSOR_0 = new FieldAccessor(0);
    public static final PlatformHelper KIND_11 = new PlatformHelper(11);
    public static final PlatformHelper KIND_12 = new PlatformHelper(12);
    /**
     * Default value for the session configs store, with every field null. getDefaultValue returns
     * it.
     */
    public static final SessionConfigs EMPTY_SESSION_CONFIGS = new SessionConfigs(null, null, null, null, null);
    public static final PlatformHelper KIND_13 = new PlatformHelper(13);
    public static final PlatformHelper KIND_14 = new PlatformHelper(14);
    public static final PlatformHelper KIND_15 = new PlatformHelper(15);
    public static final PlatformHelper KIND_16 = new PlatformHelper(16);
    public static final PlatformHelper KIND_18 = new PlatformHelper(18);

    /**
     * Read only by transform and create. Every other method behaves the same for any kind.
     */
    public final int kind;

    public PlatformHelper(int kind) { this.kind = kind; }

    /**
     * Builds a data store over FileStorage with one migration initializer. The coordinator passed
     * to FileStorage depends on whether the native library loads.
     */
    public static SimpleDataStore createDataStore(StoreSerializer serializer, StoreAccessor byteArrayAccessor, StoreScope corruptionHandler, FileSupplier migrations) {
        NoItemsList migrationBlocks = NoItemsList.INSTANCE;
        SimpleDataStore dataStore;
        try {
            // If loading throws UnsatisfiedLinkError or SecurityException, the store uses
            // CoordinatorProducers.SINGLE_PROCESS. Otherwise it uses a CoordinatorProducer built
            // with corruptionHandler. Both paths pass the same serializer, migrations, accessor
            // and handler.
            System.loadLibrary("datastore_shared_counter");
        } catch (UnsatisfiedLinkError | SecurityException e) {
            FileStorage storage = new FileStorage(serializer, CoordinatorProducers.SINGLE_PROCESS, migrations);
            List migrationList = ListUtils.listOf(new MigrationInitializer(migrationBlocks, null, 8));
            return new SimpleDataStore(storage, migrationList, byteArrayAccessor, corruptionHandler);
        }
        dataStore = new SimpleDataStore(new FileStorage(serializer, new CoordinatorProducer(2, corruptionHandler), migrations), ListUtils.listOf(new MigrationInitializer(migrationBlocks, null, 8)), byteArrayAccessor, corruptionHandler);
        return dataStore;
    }

    /**
     * Returns details for each running process that shares this app's uid, in the order the
     * activity manager lists them. With no activity manager, or a null list, the result is empty.
     */
    public static ArrayList getProcessDetails(Context context) {
        context.getClass();
        int uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        // A missing service, or one of another type, gives null instead of a ClassCastException.
        ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        List runningProcesses = activityManager == null ? null : activityManager.getRunningAppProcesses();
        if (runningProcesses == null) {
            runningProcesses = NoItemsList.INSTANCE;
        }
        Iterable<ActivityManager.RunningAppProcessInfo> processes = runningProcesses;
        ArrayList list = new ArrayList();
        // Null entries are dropped before the uid filter reads info.uid.
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info != null) {
                list.add(info);
            }
        }
        ArrayList<ActivityManager.RunningAppProcessInfo> sameUidProcesses = new ArrayList();
        for (Object info : list) {
            // Only processes under the app's own uid are kept.
            if (((ActivityManager.RunningAppProcessInfo) info).uid == uid) {
                sameUidProcesses.add((ActivityManager.RunningAppProcessInfo) info);
            }
        }
        ArrayList detailsList = new ArrayList(CollectionUtils.sizeOrDefault(sameUidProcesses, 10));
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : sameUidProcesses) {
            ProcessDetailsBuilder builder = new ProcessDetailsBuilder();
            String processName2 = runningAppProcessInfo.processName;
            if (processName2 == null) {
                Preconditions2.failNull("Null processName");
                return null;
            }
            builder.processName = processName2;
            builder.pid = runningAppProcessInfo.pid;
            // Each setMask bit records that a field was set: 1 for pid, 2 for importance and 4 for
            // defaultProcess.
            builder.setMask = (byte) (builder.setMask | 1);
            builder.importance = runningAppProcessInfo.importance;
            builder.setMask = (byte) (builder.setMask | 2);
            // True only for the process whose name equals the application's processName. For
            // example, with app process name app, a process named app:sync gets false.
            builder.defaultProcess = ThreadUtils.areEqual(processName2, processName);
            builder.setMask = (byte) (builder.setMask | 4);
            ProcessDetails details = builder.build();
            detailsList.add(details);
        }
        return detailsList;
    }

    /**
     * Returns a client only when availability is neither 1 nor 2. API 34 and above get
     * PlatformHealthClient, and older releases get ServiceHealthClient for the health data
     * package.
     */
    public static HealthClient createHealthDataClient(Context context) {
        context.getClass();
        int packageAvailability = getPackageAvailability(context, "com.google.android.apps.healthdata");
        // Status 1 is thrown as UnsupportedOperationException, separately from status 2, which
        // goes to failUnavailable.
        if (packageAvailability == 1) throw new UnsupportedOperationException("SDK version too low or running in a profile");
        if (packageAvailability != 2) return Build.VERSION.SDK_INT >= 34 ? new PlatformHealthClient(context) : new ServiceHealthClient(context, "com.google.android.apps.healthdata");
        // If failUnavailable returns instead of throwing, the caller gets null.
        Preconditions2.failUnavailable("Service not available");
        return null;
    }

    /** Returns 1 when unsupported, 2 when unavailable and 3 when the service can be bound. */
    public static int getPackageAvailability(Context context, String packageName) {
        context.getClass();
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 34 the status comes from PlatformAvailability, and none of the package checks
        // below run.
        if (34 <= sdkInt) return PlatformAvailability.getStatus(context);
        // API 28 to 33 inspect the package directly. Anything below 28 falls through to status 1.
        if (28 <= sdkInt && sdkInt < 34) {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getClass();
            ApplicationInfo applicationInfo;
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
                packageInfo.getClass();
            } catch (PackageManager.NameNotFoundException e) {
                // A package that is not installed reports status 2.
                return 2;
            }
            // A package with no application info, or a disabled one, is also status 2.
            if ((applicationInfo = packageInfo.applicationInfo) == null) return 2;
            if (!applicationInfo.enabled) return 2;
            // Only the health data package has a minimum version. A long version code of 68622
            // returns 2, while 68623 passes on to the service check.
            if (packageName.equals("com.google.android.apps.healthdata")
                    && (sdkInt >= 28 ? PackageVersions.getLongVersionCode(packageInfo) : packageInfo.versionCode) < 68623L) {
                return 2;
            }

            // The intent is limited to packageName, so only that package's services can match the
            // bind action.
            Intent intent = new Intent();
            intent.setPackage(packageName);
            intent.setAction("androidx.health.ACTION_BIND_HEALTH_DATA_SERVICE");
            List<ResolveInfo> queryIntentServices = packageManager.queryIntentServices(intent, 0);
            queryIntentServices.getClass();
            // One or more matching services means status 3. None means status 2.
            return queryIntentServices.isEmpty() ? 2 : 3;
        }
        return 1;
    }

    /**
     * Ensures the parent directory of the given file exists. If a plain file with the expected
     * directory name sits in its place, that file is deleted first.
     */
    public static void ensureParentDirectory(File firebaseSessionsFile) {
        try {
            File parentFile = firebaseSessionsFile.getParentFile();
            // A file with no parent needs no work.
            if (parentFile != null) {

                // A non-directory with that name is deleted so the directory can be created in its
                // place. If deletion fails, the failure is reported and nothing is created.
                if (parentFile.exists() && !parentFile.isDirectory() && ThreadUtils.areEqual(parentFile.getName(), "firebaseSessions") && !parentFile.delete()) {
                    ErrorMapper.reportFailure("Failed to delete conflicting file: ", parentFile);
                    return;
                } else if (parentFile.isDirectory()) return;
                else if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        PathUtils.createDirectories(parentFile.toPath(), new FileAttribute[0]);
                    } catch (Exception exception) {
                        throw new IOException("Failed to create directory: " + parentFile, exception);
                    }
                    return;
                }
                // Before API 26, mkdirs is used. The isDirectory check accepts a directory that
                // already exists when mkdirs returns false.
                if (!parentFile.mkdirs() && !parentFile.isDirectory()) ErrorMapper.reportFailure("Failed to create directory: ", parentFile);
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions, such as the IOException above, without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the message's own unknown-field store. If the message still holds the static
     * DEFAULT_INSTANCE, a fresh store replaces it first, so writes never land in the shared
     * default.
     */
    public static UnknownFieldStore getUnknownFields(Object obj) {
        LiteMessage message = (LiteMessage) obj;
        UnknownFieldStore unknownFields = message.unknownFields;
        if (unknownFields == UnknownFieldStore.DEFAULT_INSTANCE) { unknownFields = UnknownFieldStore.newInstance(); message.unknownFields = unknownFields; }
        return unknownFields;
    }

    /** Stores the field of the reader's current tag into the given unknown field store. */
    public static boolean mergeFieldFrom(int depth, FieldReader input, Object obj) throws IOException {
        int fieldTag;
        RawInputReader reader = (RawInputReader) input.input;
        int tag = input.tag;
        // A tag holds the field number above the low three bits and the wire type in them. For
        // example, tag 26 is field 3 with wire type 2.
        int fieldNumber = tag >>> 3;
        int wireType = tag & 7;
        if (wireType != 0) {
            // Wire type 1 is a fixed 64-bit value, stored under a tag rebuilt with the same field
            // number.
            if (wireType == 1) {
                input.requireWireType(1);
                long fixed64 = (long) reader.readFixed64();
                fieldTag = (fieldNumber << 3) | 1;
                ((UnknownFieldStore) obj).storeField(fieldTag, fixed64);
                return true;
            } else if (wireType != 2) {
                // Wire types 3 and 4 start and end a group, and 5 is a fixed 32-bit value. Any
                // other type is invalid.
                if (wireType != 3) {
                    if (wireType != 4) {
                        if (wireType != 5) {
                            ParseErrors.invalidWireType();
                            return false;
                        }
                        input.requireWireType(5);
                        int fixed32 = reader.readFixed32();
                        fieldTag = (fieldNumber << 3) | 5;
                        ((UnknownFieldStore) obj).storeField(fieldTag, fixed32);
                        return true;
                    }
                    // Inside a group, an end-group tag returns false so the enclosing loop stops.
                    // At depth 0 there is no open group, so it is an error.
                    if (depth != 0) return false;
                    ParseErrors.fail("Protocol message end-group tag did not match expected tag.");
                    return false;
                }
                // The group's fields are collected into a fresh store, which is then stored as one
                // value under the start-group tag.
                UnknownFieldStore group = UnknownFieldStore.newInstance();
                int groupBase = fieldNumber << 3;
                int nextDepth = depth + 1;
                // Nesting is capped at 100 levels, so deeply nested input fails instead of
                // recursing without bound.
                if (nextDepth >= 100) {
                    ParseErrors.fail("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                    return false;
                }
                // Reads nested fields until readTag returns Integer.MAX_VALUE, or a nested call
                // returns false as it does on an end-group tag.
                while (input.readTag() != Integer.MAX_VALUE) {
                    if (!mergeFieldFrom(nextDepth, input, group)) {
                        break;
                    }
                }
                // The last tag read must be the end-group tag of the same field. For example,
                // field 5 opens with tag 43 and must close with tag 44.
                if ((groupBase | 4) == input.tag) {
                    // The finished group is marked immutable before it is stored.
                    if (group.mutable) group.mutable = false;
                    ((UnknownFieldStore) obj).storeField(groupBase | 3, group);
                    return true;
                }
                ParseErrors.fail("Protocol message end-group tag did not match expected tag.");
                return false;
            } else {
                // Wire type 2 is length-delimited and is read as one byte chunk.
                ByteChunk bytes = input.readBytes();
                fieldTag = (fieldNumber << 3) | 2;
                ((UnknownFieldStore) obj).storeField(fieldTag, bytes);
                return true;
            }
        }
        // Wire type 0 is a varint, widened to long and stored under the same field number.
        input.requireWireType(0);
        long varint = (long) reader.readVarint64();
        fieldTag = (fieldNumber << 3) | 0;
        ((UnknownFieldStore) obj).storeField(fieldTag, varint);
        return true;
    }

    /**
     * Reads the whole stream and decodes it as UTF-8 JSON into SessionConfigs. Any failure,
     * including malformed JSON, becomes a StoreCorruptionException.
     */
    @Override public Object readFrom(FileInputStream input) throws StoreCorruptionException {
        try {
            JsonFormat json = JsonFormat.DEFAULT;
            byte[] bytes = StreamUtils.readBytes(input);
            String str = new String(bytes, TextCharsets.UTF_8);
            json.getClass();
            return (SessionConfigs) json.decode(SessionConfigs.Companion.serializer(), str);
        } catch (Exception exception) {
            throw new StoreCorruptionException("Cannot parse session configs", exception);
        }
    }

    /**
     * Returns a new array of size bytes starting at offset. For example, offset 2 and size 3 copy
     * indices 2, 3 and 4. Every branch gives the same bytes for in-range input.
     */
    @Override public byte[] transform(byte[] value, int offset, int size) {
        switch (kind) {
            case 27: return Arrays.copyOfRange(value, offset, size + offset);
            case 28: { byte[] bArr = new byte[size]; System.arraycopy(value, offset, bArr, 0, size); return bArr; }
            default: { byte[] bArr = new byte[size]; System.arraycopy(value, offset, bArr, 0, size); return bArr; }
        }
    }

    /**
     * Levels 4 and above, from info upward, are always loggable. Lower levels depend on
     * Log.isLoggable for the tag.
     */
    public boolean isLoggable(int level) { return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level); }

    @Override public Object getDefaultValue() { return EMPTY_SESSION_CONFIGS; }

    /**
     * No compression: the stream is returned unchanged, consistent with the identity encoding.
     */
    @Override public OutputStream compress(WrappedOutputStream parcel) { return parcel; }

    /**
     * Converts wall-clock milliseconds to nanoseconds, so the resolution stays one millisecond.
     * For example, 1500 ms becomes 1,500,000,000 ns.
     */
    public long currentTimeNanos() { return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis()); }

    @Override public String getMessageEncoding() { return "identity"; }

    /**
     * Writes the buffer to the file. An IOException gives false and is logged only when debug
     * logging is enabled for that tag.
     */
    @Override public boolean encode(Object obj, File file, Options options) {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        try {
            BufferFiles.writeToFile(byteBuffer, file);
            return true;
        } catch (IOException exception) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) Log.d("ByteBufferEncoder", "Failed to write data", exception);
            return false;
        }
    }

    public void logDebug(String message) { if (isLoggable(3)) Log.d("FirebaseCrashlytics", message, null); }

    @Override public InputStream decompress(WrappedInputStream parcel) { return parcel; }

    /**
     * The reverse of readFrom: encodes the configs as JSON and writes the UTF-8 bytes.
     * output.stream must be a FileOutputStream, or the cast throws.
     */
    @Override public void writeTo(Object value, StreamOutput output) throws IOException {
        SessionConfigs configs = (SessionConfigs) value;
        JsonFormat json = JsonFormat.DEFAULT;
        byte[] bytes = json.encode(SessionConfigs.Companion.serializer(), configs).getBytes(TextCharsets.UTF_8);
        bytes.getClass();
        FileOutputStream openWrite = (FileOutputStream) output.stream;
        openWrite.write(bytes);
    }

    /**
     * Looks up this process by pid among the same-uid processes. If it is not listed, builds
     * details from the platform's own process name.
     */
    public ProcessDetails getCurrentProcessDetails(Context context) {
        context.getClass();
        int process = android.os.Process.myPid();
        ArrayList processDetailList = getProcessDetails(context);
        for (Object processDetail : processDetailList) {
            if (((ProcessDetailsImpl) processDetail).pid == process) {
                return (ProcessDetails) processDetail;
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // API 34 and above use Process.myProcessName and API 28 to 33 use
        // Application.getProcessName. Older releases have no name and get an empty string.
        String name = sdkInt > 33 ? android.os.Process.myProcessName() : sdkInt >= 28 ? Application.getProcessName() : null;
        if (name == null) name = "";
        ProcessDetailsBuilder builder = new ProcessDetailsBuilder();
        builder.processName = name;
        builder.pid = process;
        builder.setMask = (byte) (builder.setMask | (byte) 1);
        // The fallback uses importance 0 and defaultProcess false, and sets all three mask bits,
        // as getProcessDetails does.
        builder.importance = 0;
        builder.defaultProcess = false;
        builder.setMask = (byte) ((byte) (builder.setMask | 2) | 4);
        return builder.build();
    }

    public void logVerbose(String message) { if (isLoggable(2)) Log.v("FirebaseCrashlytics", message, null); }

    /**
     * Returns the same PassThroughLoader for any registry.
     */
    @Override public ResourceLoader build(LoaderRegistry handle) { return PassThroughLoader.INSTANCE; }

    public void logWarning(String message, Exception exception) { if (isLoggable(5)) Log.w("FirebaseCrashlytics", message, exception); }

    /**
     * Kind 3 wraps the background executor in a dispatcher, and every other kind wraps the
     * blocking executor. Each executor is looked up by its qualifier annotation together with the
     * Executor type.
     */
    @Override public Object create(ComponentLookup container) {
        switch (kind) {
            case 3: { Object executor = container.get(new QualifiedKey(BackgroundQualifier.class, Executor.class)); executor.getClass(); return DispatcherUtils.fromExecutor((Executor) executor); }
            default: { Object executor = container.get(new QualifiedKey(BlockingQualifier.class, Executor.class)); executor.getClass(); return DispatcherUtils.fromExecutor((Executor) executor); }
        }
    }

    /**
     * The cast to T is erased, so any Throwable is thrown without a checked declaration. It never
     * returns; the RuntimeException return type lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
