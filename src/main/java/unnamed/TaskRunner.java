/*
 * Packs many unrelated deferred jobs into one Runnable. The kind, fixed at construction, chooses
 * which job run performs on the single target object. Each branch casts target to the type its job
 * needs, so a kind paired with the wrong target fails with a ClassCastException only when run is
 * called. Kinds 18 to 20 hand off to private helpers, each of which clears a dirty mark under a
 * lock before writing data outside it.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Trace;
import android.util.Log;

import com.belsavex.FingerprintManager.FingerprintManager;
import com.belsavex.bluetooth.AudioDeviceConnector;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run; the values used are 0 to 22, and any other value reaches the
     * default branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Always builds kind 8, which completes the given Completion with null; the token argument is
     * not stored.
     */
    public TaskRunner(Completion completion, CompletionToken token) {
        this.kind = 8;
        this.target = completion;
    }

    public TaskRunner(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    // Writes the queued items, joined by the separator, back to the preferences.
    private final void persistQueue() {
        PreferencesQueue queue = (PreferencesQueue) this.target;
        // Locking the deque keeps other threads from changing it while it is being joined.
        synchronized ((ArrayDeque) queue.items) {
            SharedPreferences.Editor editor = ((SharedPreferences) queue.preferences).edit();
            String key = (String) queue.name;
            // Every item is followed by the separator, the last included: items a and b with
            // separator "," give "a,b,".
            StringBuilder builder = new StringBuilder();
            for (String s : (ArrayDeque<String>) queue.items) {
                builder.append(s);
                builder.append((String) queue.separator);
            }
            // apply queues the preference write in the background rather than writing before this
            // method returns.
            editor.putString(key, builder.toString()).apply();
        }
    }

    // Stores the user id if it changed since the last write.
    private final void persistUserId() {
        UserMetadata metadata = (UserMetadata) this.target;
        boolean changed;
        String userId;
        // Reading the mark and clearing it inside one lock means that when two runs race, only one
        // sees the change and writes it.
        synchronized ((AtomicMarkableReference) metadata.userId) {
            changed = ((AtomicMarkableReference) metadata.userId).isMarked();
            if (changed) {
                userId = (String) ((AtomicMarkableReference) metadata.userId).getReference();
                ((AtomicMarkableReference) metadata.userId).set(userId, false);
            } else {
                userId = null;
            }
        }
        // The store write runs outside the lock, so a slow write does not block threads that
        // update the user id.
        if (changed) {
            ((MetadataStore) metadata.store).writeUserData((String) metadata.sessionId, userId);
        }
    }

    // Stores a snapshot of the keys if they changed since the last write.
    private final void persistKeys() {
        ObjectHelper helper = (ObjectHelper) this.target;
        AtomicReference queuedTask = (AtomicReference) helper.queuedTask;
        Map map = null;
        // Clearing the queued task first lets a change made from here on schedule a new write
        // instead of being lost.
        queuedTask.set(null);
        synchronized (helper) {
            if (((AtomicMarkableReference) helper.keys).isMarked()) {
                KeyValueMap keys = (KeyValueMap) ((AtomicMarkableReference) helper.keys).getReference();
                synchronized (keys) {
                    // Copying under the map's own lock gives a stable snapshot, and wrapping it as
                    // unmodifiable keeps the store from changing it.
                    map = Collections.unmodifiableMap(new HashMap<>(keys.entries));
                }
                AtomicMarkableReference reference = (AtomicMarkableReference) helper.keys;
                // Only the mark is cleared; the same KeyValueMap stays in place for later updates.
                reference.set((KeyValueMap) reference.getReference(), false);
            }
        }
        // A null map means nothing changed since the last write, so no store call is made.
        if (map != null) {
            UserMetadata metadata = (UserMetadata) helper.metadata;
            ((MetadataStore) metadata.store).writeKeyData((String) metadata.sessionId, map, helper.isInternal);
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreator.mainHandler;
                    Method method = ActivityRecreator.requestRelaunchActivityMethod;
                    int sdk = Build.VERSION.SDK_INT;
                    // From API 28 a plain recreate is enough, so the reflective relaunch path is
                    // skipped.
                    if (sdk >= 28) {
                        activity.recreate();
                        return;
                    }
                    // On API 26 and 27 the reflective relaunch method is needed; on other levels
                    // below 28, one of the two performStop methods must be present.
                    boolean needsRelaunch = sdk == 26 || sdk == 27;
                    if ((!needsRelaunch || method != null)
                            && (ActivityRecreator.performStopActivity3ParamsMethod != null
                            || ActivityRecreator.performStopActivity2ParamsMethod != null)) {
                        try {
                            // The activity's token and main thread are read reflectively; if
                            // either is null, control falls through to a plain recreate.
                            Object token = ActivityRecreator.tokenField.get(activity);
                            if (token != null) {
                                Object activityThread = ActivityRecreator.mainThreadField.get(activity);
                                if (activityThread != null) {
                                    Application application = activity.getApplication();
                                    LifecycleCheckCallbacks lifecycleCallbacks = new LifecycleCheckCallbacks(activity);
                                    // The lifecycle callbacks are registered before the relaunch
                                    // so they see the activity's transitions, and the token is
                                    // posted to the main handler along with them.
                                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                                    handler.post(new IndexedPairTask(2, lifecycleCallbacks, token));
                                    try {
                                        if (needsRelaunch) {
                                            // The reflective call passes the token plus eight
                                            // fixed arguments that are null, 0 or false.
                                            method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                        return;
                                    } finally {
                                        // The finally block posts the follow-up with the
                                        // application and callbacks whether the relaunch returns
                                        // or throws.
                                        handler.post(new IndexedPairTask(3, application, lifecycleCallbacks));
                                    }
                                }
                            }
                        } catch (Throwable t) {
                            // fall back to a plain recreate below
                        }
                    }
                    // Reached when the reflective path cannot be used or throws; it is skipped
                    // when the activity is finishing.
                    activity.recreate();
                }
                return;
            case 1:
                AudioDeviceConnector.invokeSendData((AudioDeviceConnector) this.target);
                return;
            case 2:
                DecodeTask task = (DecodeTask) this.target;
                DecodeJob job = task.job;
                if (job != null) {
                    JobState state = (JobState) job.state;
                    // The job is cancelled only while it is neither cancelled nor finished;
                    // pending is cleared in every case.
                    if (!state.cancelled && !state.finished) {
                        job.cancel();
                    }
                }
                task.pending = null;
                return;
            case 3:
                OneShotRunner runner = (OneShotRunner) this.target;
                Runnable runnable = runner.action;
                // The action runs at most once per set: it is cleared after it returns, so a
                // second run does nothing.
                if (runnable != null) {
                    runnable.run();
                    runner.action = null;
                    return;
                }
                return;
            case 4:
                IdleRunner.runPending((IdleRunner) this.target);
                return;
            case 5:
                ((GetCredentialController) this.target).getCallback().onError(new GetCredentialException(4, "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            case 6:
                CredentialCallback callback = ((CreateCredentialController) this.target).callback;
                // A null callback stops the run through throwUninitialized instead of reporting
                // the error.
                if (callback != null) {
                    callback.onError(new CreateCredentialException(5, "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                    return;
                } else {
                    ThreadUtils.throwUninitialized("callback");
                    throw null;
                }
            case 7:
                ((PendingGetCredentialController) this.target).getCallback().onError(new GetCredentialException(4, "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            case 8:
                ((Completion) this.target).complete(null);
                return;
            case 9:
                FingerprintManager.Companion.authenticate((AuthRequest) this.target);
                return;
            case 10: {
                FontMetadataLoader loader = (FontMetadataLoader) this.target;
                // An early exit when no callback is registered skips the font fetch entirely.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                Throwable error;
                try {
                    FontInfo font = loader.retrieveFontInfo();
                    int resultCode = font.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {}
                    }
                    // Any result code other than 0 becomes an exception, which the catch below
                    // sends to onFailed; for example, code 1 produces the message "(1)".
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo repo;
                    try {
                        int traceLevel = Tracing.level;
                        // Each trace section opened here is closed in a finally block, so the
                        // sections stay balanced even when building the typeface or reading
                        // metadata throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.context;
                        FontInfo[] fonts = {font};
                        Trace.beginSection(TraceLabels.format("TypefaceCompat.createFromFontInfo"));
                        Typeface typeface;
                        try {
                            typeface = TypefaceHelper.IMPL.createFromFontInfo(context, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = FontFiles.mmap(loader.context, font.uri);
                        // Both the typeface and the mapped font file are needed to build the
                        // MetadataRepo; if either is missing, the load fails.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            repo = new MetadataRepo(typeface, MetadataReader.read(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock, because it may have been cleared
                    // while the font loaded.
                    synchronized (loader.lock) {
                        LoaderCallback loaderCallback = loader.callback;
                        if (loaderCallback != null) {
                            loaderCallback.onLoaded(repo);
                        }
                    }
                    // cleanUp runs after success and after failure alike.
                    loader.cleanUp();
                    return;
                } catch (Throwable t) {
                    error = t;
                }
                synchronized (loader.lock) {
                    LoaderCallback loaderCallback = loader.callback;
                    if (loaderCallback != null) {
                        loaderCallback.onFailed(error);
                    }
                }
                loader.cleanUp();
                return;
            }
            case 11:
                ToggleState toggle = (ToggleState) this.target;
                boolean enabled = toggle.enabled;
                // The flag stays true only when it was true and not locked: true and unlocked
                // stays true, true and locked becomes false, and false stays false.
                toggle.enabled = true ^ ((enabled && toggle.locked) || !enabled);
                return;
            case 12:
                androidx.fragment.app.h manager = (androidx.fragment.app.h) this.target;
                Iterator it = manager.n.iterator();
                while (it.hasNext()) {
                    throw MessageFormatter.unexpectedElement(it);
                }
                return;
            case 13: {
                ForegroundCallbackProxy proxy = (ForegroundCallbackProxy) this.target;
                try {
                    ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
                    ActivityManager.getMyMemoryState(info);
                    int importance = info.importance;
                    int inForeground = 0;
                    // Importance 100, 125 and 200 are the platform's foreground,
                    // foreground-service and visible levels, so each of them reports 1.
                    if (importance == 100 || importance == 125 || importance == 200) {
                        inForeground = 1;
                    }
                    Parcel parcel = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken("androidx.health.platform.client.impl.sdkservice.IGetIsInForegroundCallback");
                        parcel.writeInt(inForeground);
                        // Flag 1 makes this a one-way transaction, so no reply parcel is needed; a
                        // RemoteException is logged rather than passed on.
                        proxy.remote.transact(1, parcel, null, 1);
                    } finally {
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    Log.e("d61", "HealthDataSdkService#getIsInForeground failed: " + e.getMessage());
                }
                return;
            }
            case 14:
                ResultSink listener = (ResultSink) this.target;
                // A null sink is skipped; otherwise it is set to null.
                if (listener != null) {
                    listener.set(null);
                    return;
                }
                return;
            case 15:
                ((PendingDispatcher) this.target).dispatch();
                return;
            case 16:
                ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) this.target;
                androidx.lifecycle.a registry = tracker.registry;
                // ON_PAUSE is sent, and pauseSent set, only when no activity is resumed; for
                // example, resumedCounter 1 skips both.
                if (tracker.resumedCounter == 0) {
                    tracker.pauseSent = true;
                    registry.e(LifecycleEvent.ON_PAUSE);
                }
                // ON_STOP needs both zero started activities and a pause already sent, so the
                // pause check above has to run first.
                if (tracker.startedCounter == 0 && tracker.pauseSent) {
                    registry.e(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                    return;
                }
                return;
            case 17:
                // The owner's follow-up job is handed to its own executor instead of running on
                // this thread.
                TaskOwner owner = ((OwnerTask) this.target).owner;
                owner.executor.execute(new IndexedRunnable(27, owner));
                return;
            case 18:
                persistQueue();
                return;
            case 19:
                persistUserId();
                return;
            case 20:
                persistKeys();
                return;
            case 21:
                BindRequest request = (BindRequest) this.target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                // After the warning, the pending completion is resolved with null so the waiter is
                // released.
                request.completion.trySetResult(null);
                return;
            case 22:
                // The metadata follow-up task is submitted to the repo's serial executor, so it
                // runs in order with other tasks on that executor.
                MetadataRepo metadataRepo = (MetadataRepo) this.target;
                ((SerialExecutor) metadataRepo.executor).submit(new IndexedTask(11, metadataRepo));
                return;
            default:
                // Every kind above 22, or below 0, lands here and passes the target to the static
                // helper.
                com.samsung.android.sdk.health.data.s1.a((com.samsung.android.sdk.health.data.s1) this.target);
                return;
        }
    }
}
