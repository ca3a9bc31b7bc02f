/*
 * Shows an AndroidX biometric prompt and passes its outcome to the native onResult through
 * PromptAuthenticationCallback. start first checks that the app process is in the foreground, and
 * if it is not, re-posts itself on a main-thread Handler every 10 ms. Once the process is in the
 * foreground, start validates the texts, builds the prompt on a single-thread executor and calls
 * authenticate on the UI thread. The static biometricPrompt field holds the current prompt: start
 * replaces it, stop cancels and clears it, and the callback reads it to decide whether a cancelled
 * prompt reopens.
 */
package com.belsavex.FingerprintManager;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.belsavex.logger.Logger;

import java.security.Key;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FingerprintManager {
    /**
     * Set by start and cleared by stop; when it is null, neither authenticateOnUi nor the
     * callback's restart on cancel does anything.
     */
    static BiometricPrompt biometricPrompt;
    public static final Companion companion = new Companion(null);
    /**
     * Prompt callbacks run on this one background thread, which is why the callback moves toast
     * and restart work onto the UI thread.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final String KEYSTORE_ALIAS = "AndroidKeyStoreAlias";
    private static final String KEYSTORE_NAME = "AndroidKeyStore";
    private static final long RETRY_DELAY_MS = 10;
    /**
     * Every retry is posted with this token, so removeCallbacksAndMessages(RETRY_TOKEN) drops all
     * pending retries at once.
     */
    private static final Object RETRY_TOKEN = new Object();
    /**
     * Bound to the main looper in the static initializer, so retried start calls run on the UI
     * thread.
     */
    private static final Handler retryHandler;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Returns true only when canAuthenticate reports BIOMETRIC_SUCCESS. Each other status it
         * recognises logs a reason, and every non-success status returns false, including ones it
         * does not name.
         */
        public final boolean isAvailable(Context context) {
            context.getClass();
            BiometricManager biometricManagerCompat = BiometricManager.from(context);
            int status = biometricManagerCompat.canAuthenticate();
            if (status != BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED) {
                if (status != BiometricManager.BIOMETRIC_STATUS_UNKNOWN) {
                    if (status == BiometricManager.BIOMETRIC_SUCCESS) {
                        return true;
                    }
                    if (status != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) {
                        if (status != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                            if (status != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
                                if (status == BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED) {
                                    Logger.str("Biometric security update required");
                                }
                            } else {
                                Logger.str("No biometric hardware");
                            }
                        } else {
                            Logger.str("No biometric enrolled");
                        }
                    } else {
                        Logger.str("Biometric hardware unavailable");
                    }
                } else {
                    Logger.str("Biometric status unknown???");
                }
            } else {
                Logger.str("Biometric unsupported");
            }
            return false;
        }

        private final Cipher initCipher(Context context) {
            try {
                KeyStore keyStore = KeyStore.getInstance(FingerprintManager.KEYSTORE_NAME);
                keyStore.load((KeyStore.LoadStoreParameter) null);
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", FingerprintManager.KEYSTORE_NAME);
                // Generating again replaces any key under the same alias.
                keyGenerator.init(new KeyGenParameterSpec.Builder(FingerprintManager.KEYSTORE_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(new String[]{"CBC"}).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[]{"PKCS7Padding"}).build());
                keyGenerator.generateKey();
                Object systemService = context.getSystemService("keyguard");
                systemService.getClass();
                KeyguardManager keyguardManager = (KeyguardManager) systemService;
                keyguardManager.isKeyguardSecure();
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                Key key = keyStore.getKey(FingerprintManager.KEYSTORE_ALIAS, null);
                key.getClass();
                cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) key);
                return cipher;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public final void start(FragmentActivity fragmentActivity, String title, String description, String cancelText) {
            // Null checks: any null argument throws NullPointerException before the foreground
            // check.
            fragmentActivity.getClass();
            title.getClass();
            description.getClass();
            cancelText.getClass();
            Logger.str("FingerprintManager::start()");
            ActivityManager activityManager = (ActivityManager) fragmentActivity.getSystemService("activity");
            if (activityManager != null) {
                // When the service or the process list is null, the foreground check is skipped
                // and the prompt is built at once.
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    // Only the first listed process is checked.
                    int importance = runningAppProcesses.get(0).importance;
                    // Not in the foreground yet: try again shortly
                    if (importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        // Reached when importance exceeds IMPORTANCE_FOREGROUND (100), where
                        // larger values mean less important; a visible process at 200 ends up here
                        // and waits for a retry.
                        Logger.str("FingerprintManager state is not resumed(" + importance + "), return");
                        // Dropping any earlier retry first keeps at most one pending, so repeated
                        // start calls do not stack up restarts.
                        FingerprintManager.retryHandler.removeCallbacksAndMessages(FingerprintManager.RETRY_TOKEN);
                        // The retry fires 10 ms later on the main thread and calls start again
                        // with the same arguments. This repeats until the process is in the
                        // foreground or stop removes the retry.
                        FingerprintManager.retryHandler.postAtTime(() -> restartOnUi(fragmentActivity, title, description, cancelText), FingerprintManager.RETRY_TOKEN, SystemClock.uptimeMillis() + FingerprintManager.RETRY_DELAY_MS);
                        return;
                    }
                }
            }
            // A new callback is made for each attempt, and its constructor makes it the current
            // one, so a cancel reported to an older callback reopens nothing.
            PromptAuthenticationCallback callback = new PromptAuthenticationCallback(fragmentActivity, title, description, cancelText);
            ExecutorService executorService = FingerprintManager.executor;
            if (executorService != null) {
                // The new prompt replaces any earlier one in the shared field that stop and
                // authenticateOnUi read.
                FingerprintManager.biometricPrompt = new BiometricPrompt(fragmentActivity, executorService, callback);
                if (!TextUtils.isEmpty(title)) {
                    // BIOMETRIC_WEAK is treated here as the allowed-authenticator mask, deciding
                    // whether device credentials are allowed.
                    boolean deviceCredentialAllowed = (BiometricManager.Authenticators.BIOMETRIC_WEAK & BiometricManager.Authenticators.DEVICE_CREDENTIAL) != 0;
                    // BIOMETRIC_WEAK is 0x00FF and DEVICE_CREDENTIAL is 0x8000, so the mask test
                    // gives 0 and the flag is false. As a result, an empty cancel text fails, and
                    // any other cancel text builds the prompt.
                    if (TextUtils.isEmpty(cancelText) && !deviceCredentialAllowed) {
                        fail("Negative text must be set and non-empty.");
                        return;
                    } else if (TextUtils.isEmpty(cancelText) || !deviceCredentialAllowed) {
                        // With device credentials not allowed, the negative button text is
                        // required, and it becomes the prompt's cancel button.
                        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                                .setTitle(title).setDescription(description).setNegativeButtonText(cancelText).build();
                        // authenticate is called on the UI thread: runOnUiThread runs it at once
                        // if start is already on that thread and posts it otherwise.
                        fragmentActivity.runOnUiThread(() -> authenticateOnUi(promptInfo));
                        return;
                    } else {
                        fail("Negative text must not be set if device credential authentication is allowed.");
                        return;
                    }
                } else {
                    fail("Title must be set and non-empty.");
                    return;
                }
            }
            fail("Executor must not be null.");
        }

        /**
         * Cancels the shown prompt and clears the shared field, so a cancel error that arrives
         * after the field is cleared does not reopen the prompt. It then drops any pending
         * foreground retry, so a waiting start cannot show a prompt later.
         */
        public final void stop() {
            if (FingerprintManager.biometricPrompt != null) {
                FingerprintManager.biometricPrompt.cancelAuthentication();
                FingerprintManager.biometricPrompt = null;
            }
            FingerprintManager.retryHandler.removeCallbacksAndMessages(FingerprintManager.RETRY_TOKEN);
        }

        /**
         * Package-visible bridge that lets PromptAuthenticationCallback reach the private native
         * onResult.
         */
        final void onResult(boolean success, String message) {
            FingerprintManager.onResult(success, message);
        }

        /**
         * Retry target for the Handler; calling start again repeats the foreground check instead
         * of showing the prompt directly.
         */
        private static final void restartOnUi(FragmentActivity fragmentActivity, String title, String description, String cancelText) {
            FingerprintManager.companion.start(fragmentActivity, title, description, cancelText);
        }

        /**
         * Reads the shared prompt when it runs rather than when it was posted, so if stop cleared
         * it in between, nothing is shown.
         */
        private static final void authenticateOnUi(BiometricPrompt.PromptInfo promptInfo) {
            Logger.str("FingerprintManager::start() authenticate called");
            BiometricPrompt biometricPromptCompat = FingerprintManager.biometricPrompt;
            if (biometricPromptCompat != null) {
                if (promptInfo != null) {
                    biometricPromptCompat.authenticate(promptInfo);
                } else {
                    fail("PromptInfo cannot be null.");
                }
            }
        }
    }

    /**
     * Every validation failure in start ends here as an IllegalArgumentException thrown on the
     * thread that ran start.
     */
    private static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * These static methods forward to companion, so callers need no Companion reference.
     */
    public static final boolean isAvailable(Context context) {
        return companion.isAvailable(context);
    }

    /**
     * Implemented in native code. It receives true with null on success, false with null for an
     * unrecognised attempt, and false with the error text on any other error except cancellation.
     */
    private static final native void onResult(boolean success, String message);

    public static final void start(FragmentActivity fragmentActivity, String str, String str2, String str3) {
        companion.start(fragmentActivity, str, str2, str3);
    }

    public static final void stop() {
        companion.stop();
    }

    static {
        Looper mainLooper = Looper.getMainLooper();
        mainLooper.getClass();
        retryHandler = new Handler(mainLooper);
    }
}
