/*
 * Receives BiometricPrompt results for one start attempt and passes each to
 * FingerprintManager.companion.onResult. It keeps the activity and prompt texts so that a
 * cancelled prompt can be reopened with the same arguments. Results arrive on FingerprintManager's
 * executor thread, so toast and restart work is sent to the UI thread.
 */
package com.belsavex.FingerprintManager;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.belsavex.logger.Logger;

import androidx.biometric.BiometricPrompt;

public final class PromptAuthenticationCallback extends BiometricPrompt.AuthenticationCallback {
    final FragmentActivity activity;
    final String cancelText;
    final String description;
    final String title;
    /**
     * The most recently constructed callback; it is volatile because start writes it on its own
     * thread while the executor thread reads it.
     */
    private static volatile PromptAuthenticationCallback current;

    @Override
    public void onAuthenticationFailed() {
        // Called for an attempt that was read but not recognised; the prompt stays open and false
        // is reported with no message.
        FingerprintManager.companion.onResult(false, null);
    }

    public PromptAuthenticationCallback(FragmentActivity fragmentActivity, String title, String description, String cancelText) {
        this.activity = fragmentActivity;
        this.title = title;
        this.description = description;
        this.cancelText = cancelText;
        current = this;
    }

    private static final void restartOnUi(FragmentActivity fragmentActivity, String title, String description, String cancelText) {
        FingerprintManager.companion.start(fragmentActivity, title, description, cancelText);
    }

    private static final void showErrorToast(FragmentActivity fragmentActivity, CharSequence message) {
        Toast.makeText(fragmentActivity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence charSequence) {
        charSequence.getClass();
        Logger.str("FingerprintManager Authentication error: " + errorCode);
        FragmentActivity fragmentActivity = this.activity;
        // Canceled: show the prompt again, unless stop() cancelled it (and cleared the prompt)
        if (errorCode == BiometricPrompt.ERROR_CANCELED) {
            // If start ran twice, only the second callback's cancellation can restart the prompt,
            // because the first callback is no longer current.
            if (FingerprintManager.biometricPrompt != null && current == this) fragmentActivity.runOnUiThread(() -> restartOnUi(fragmentActivity, this.title, this.description, this.cancelText));
            return;
        }
        // Other errors, such as lockout, show the error text in a toast and report false with that
        // text.
        fragmentActivity.runOnUiThread(() -> showErrorToast(fragmentActivity, charSequence));
        FingerprintManager.companion.onResult(false, charSequence.toString());
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        authenticationResult.getClass();
        FingerprintManager.companion.onResult(true, null);
    }
}
