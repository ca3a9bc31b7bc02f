package com.belsavex.FingerprintManager;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belsavex.logger.Logger;

import java.security.Key;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import unnamed.AuthContext;
import unnamed.BiometricFragment;
import unnamed.BiometricManagerCompat;
import unnamed.BiometricPromptCompat;
import unnamed.BiometricViewModel;
import unnamed.ConstructorMarker;
import unnamed.FingerprintRetryRunnable;
import unnamed.FragmentDelayRunnable;
import unnamed.FragmentTransactionBuilder;
import unnamed.Preconditions;
import unnamed.PromptInfo;
import unnamed.SafeParcelWriter;
import unnamed.TaskRunner;
import unnamed.ViewModelProviderCompat;

/**
 * Wraps the biometric prompt for native callers; results go back through the native onResult.
 */
public final class FingerprintManager {
    private static BiometricPromptCompat biometricPrompt;
    public static final Companion companion = new Companion(null);
    /**
     * One background thread runs all authentication callbacks.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final String KEYSTORE_ALIAS = "AndroidKeyStoreAlias";
    private static final String KEYSTORE_NAME = "AndroidKeyStore";
    /**
     * Retry interval in milliseconds while the app is not yet in the foreground.
     */
    private static final long RETRY_DELAY_MS = 10;
    /**
     * Token tagging retry posts so they can all be removed together.
     */
    private static final Object RETRY_TOKEN = new Object();
    private static final Handler retryHandler;

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }

        /**
         * True only when canAuthenticate returns 0; every other status is logged and yields false.
         */
        public final boolean isAvailable(Context context) {
            context.getClass();
            BiometricManagerCompat biometricManagerCompat = new BiometricManagerCompat(new AuthContext(context, 0));
            int status = biometricManagerCompat.canAuthenticate();
            if (status != -2) {
                if (status != -1) {
                    if (status == 0) {
                        return true;
                    }
                    if (status != 1) {
                        if (status != 11) {
                            if (status != 12) {
                                if (status == 15) {
                                    Logger.str("No biometric enrolled");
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

        /**
         * Creates a fresh AES/CBC key that requires user authentication and returns a cipher
         * initialised for encryption, or null on any failure.
         */
        private final Cipher initCipher(Context context) {
            try {
                KeyStore keyStore = KeyStore.getInstance(FingerprintManager.KEYSTORE_NAME);
                keyStore.load((KeyStore.LoadStoreParameter) null);
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", FingerprintManager.KEYSTORE_NAME);
                // Purpose 3 allows both encrypt and decrypt; generating again replaces any key
                // under the same alias.
                keyGenerator.init(new KeyGenParameterSpec.Builder(FingerprintManager.KEYSTORE_ALIAS, 3).setBlockModes(new String[]{"CBC"}).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[]{"PKCS7Padding"}).build());
                keyGenerator.generateKey();
                Object systemService = context.getSystemService("keyguard");
                systemService.getClass();
                KeyguardManager keyguardManager = (KeyguardManager) systemService;
                keyguardManager.isKeyguardSecure();
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                Key key = keyStore.getKey(FingerprintManager.KEYSTORE_ALIAS, (char[]) null);
                key.getClass();
                // Mode 1 is Cipher.ENCRYPT_MODE.
                cipher.init(1, (SecretKey) key);
                return cipher;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * All four arguments must be non-null. Shows the prompt, or reschedules itself while the
         * app is in the background.
         */
        public final void start(FragmentActivity fragmentActivity, String title, String description, String cancelText) {
            fragmentActivity.getClass();
            title.getClass();
            description.getClass();
            cancelText.getClass();
            Logger.str("FingerprintManager::start()");
            ActivityManager activityManager = (ActivityManager) fragmentActivity.getSystemService("activity");
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    // Only the first listed process is checked; importance above 100 means not
                    // foreground.
                    int importance = runningAppProcesses.get(0).importance;
                    // Not in the foreground yet: try again shortly
                    if (importance > 100) {
                        Logger.str("FingerprintManager state is not resumed(" + importance + "), return");
                        // Drops any earlier pending retry so at most one is queued.
                        FingerprintManager.retryHandler.removeCallbacksAndMessages(FingerprintManager.RETRY_TOKEN);
                        FingerprintManager.retryHandler.postAtTime(new FingerprintRetryRunnable(fragmentActivity, title, description, cancelText, 0), FingerprintManager.RETRY_TOKEN, SystemClock.uptimeMillis() + FingerprintManager.RETRY_DELAY_MS);
                        return;
                    }
                }
            }
            FingerprintManager$Companion$start$2 callback = new FingerprintManager$Companion$start$2(fragmentActivity, title, description, cancelText);
            ExecutorService executorService = FingerprintManager.executor;
            BiometricPromptCompat biometricPromptCompat = new BiometricPromptCompat();
            if (executorService != null) {
                FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                BiometricViewModel biometricViewModel = (BiometricViewModel) new ViewModelProviderCompat(fragmentActivity).get(BiometricViewModel.class);
                biometricPromptCompat.clientFragmentManager = supportFragmentManager;
                biometricViewModel.d = executorService;
                biometricViewModel.e = callback;
                // Stored so stop and the UI-thread task can reach this prompt.
                FingerprintManager.biometricPrompt = biometricPromptCompat;
                if (!TextUtils.isEmpty(title)) {
                    // 255 is treated here as the allowed-authenticator mask, deciding whether
                    // device credentials are allowed.
                    boolean deviceCredentialAllowed = SafeParcelWriter.isDeviceCredentialAllowed(255);
                    // Cancel text is required unless device credentials are allowed, and forbidden
                    // when they are.
                    if (TextUtils.isEmpty(cancelText) && !deviceCredentialAllowed) {
                        Preconditions.fail("Negative text must be set and non-empty.");
                        return;
                    } else if (TextUtils.isEmpty(cancelText) || !deviceCredentialAllowed) {
                        PromptInfo promptInfo = new PromptInfo(title, description, cancelText);
                        // The fragment work must run on the UI thread.
                        fragmentActivity.runOnUiThread(new TaskRunner(9, promptInfo));
                        return;
                    } else {
                        Preconditions.fail("Negative text must not be set if device credential authentication is allowed.");
                        return;
                    }
                } else {
                    Preconditions.fail("Title must be set and non-empty.");
                    return;
                }
            }
            Preconditions.fail("Executor must not be null.");
        }

        /**
         * Cancels any running prompt, clears the stored one, and removes pending retries; safe to
         * call when nothing is running.
         */
        public final void stop() {
            if (FingerprintManager.biometricPrompt != null) {
                BiometricPromptCompat biometricPromptCompat = FingerprintManager.biometricPrompt;
                if (biometricPromptCompat != null) {
                    FragmentManager fragmentManager = biometricPromptCompat.clientFragmentManager;
                    if (fragmentManager == null) {
                        Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
                    } else {
                        BiometricFragment biometricFragment = (BiometricFragment) fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment");
                        if (biometricFragment == null) {
                            Log.e("BiometricPromptCompat", "Unable to cancel authentication. BiometricFragment not found.");
                        } else {
                            // Cancels the fragment's authentication; 3 is the cancel reason
                            // passed.
                            biometricFragment.I(3);
                        }
                    }
                }
                FingerprintManager.biometricPrompt = null;
            }
            FingerprintManager.retryHandler.removeCallbacksAndMessages(FingerprintManager.RETRY_TOKEN);
        }

        final void onResult(boolean success, String message) {
            FingerprintManager.onResult(success, message);
        }

        private static final void restartOnUi(FragmentActivity fragmentActivity, String title, String description, String cancelText) {
            FingerprintManager.companion.start(fragmentActivity, title, description, cancelText);
        }

        /**
         * Runs on the UI thread; adds the hidden biometric fragment if needed and launches the
         * prompt.
         */
        private static final void authenticateOnUi(PromptInfo promptInfo) {
            Logger.str("FingerprintManager::start() authenticate called");
            BiometricPromptCompat biometricPromptCompat = FingerprintManager.biometricPrompt;
            if (biometricPromptCompat != null) {
                if (promptInfo != null) {
                    FragmentManager fragmentManager = biometricPromptCompat.clientFragmentManager;
                    if (fragmentManager == null) {
                        Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
                    } else if (fragmentManager.isStateSaved()) {
                        Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
                    } else {
                        BiometricFragment biometricFragment = (BiometricFragment) fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment");
                        if (biometricFragment == null) {
                            biometricFragment = new BiometricFragment();
                            FragmentTransactionBuilder transaction = new FragmentTransactionBuilder(fragmentManager);
                            transaction.addOperation(0, biometricFragment, "androidx.biometric.BiometricFragment");
                            transaction.commit(true, true);
                            // Executes the pending add at once so the fragment is attached before
                            // use.
                            fragmentManager.A(true);
                            fragmentManager.E();
                        }
                        FragmentActivity activity = biometricFragment.g();
                        if (activity == null) {
                            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
                            return;
                        }
                        BiometricViewModel biometricViewModel = biometricFragment.h0;
                        biometricViewModel.f = promptInfo;
                        if (biometricFragment.L()) {
                            biometricFragment.h0.j = biometricFragment.l(R.string.confirm_device_credential_password);
                        } else {
                            biometricFragment.h0.j = null;
                        }
                        // When device credentials apply but cannot be used, it takes the fallback
                        // path instead of prompting.
                        if (!biometricFragment.L() || new BiometricManagerCompat(new AuthContext(activity, 0)).canAuthenticate() == 0) {
                            if (biometricFragment.h0.o) {
                                // Delayed by 600 ms when the view model flag is set, before
                                // showing the prompt.
                                biometricFragment.g0.postDelayed(new FragmentDelayRunnable(biometricFragment), 600);
                            } else {
                                biometricFragment.S();
                            }
                        } else {
                            biometricFragment.h0.m = true;
                            biometricFragment.N();
                        }
                    }
                } else {
                    Preconditions.fail("PromptInfo cannot be null.");
                }
            }
        }
    }

    public static final boolean isAvailable(Context context) {
        return companion.isAvailable(context);
    }

    private static final native void onResult(boolean success, String message);

    public static final void start(FragmentActivity fragmentActivity, String str, String str2, String str3) {
        companion.start(fragmentActivity, str, str2, str3);
    }

    public static final void stop() {
        companion.stop();
    }

    static {
        // Retries are posted to the main looper so start runs on the UI thread.
        Looper mainLooper = Looper.getMainLooper();
        mainLooper.getClass();
        retryHandler = new Handler(mainLooper);
    }
}
