/*
 * Host stand-in on Robolectric's side for the platform's credential service (android.credentials), which
 * Robolectric does not serve: a device with one password provider, keeping saved passwords in memory.
 * Sign-in options it has no provider for get the platform's "no credential" error.
 */
package com.belsavex.host;

import android.content.Context;
import android.credentials.ClearCredentialStateException;
import android.credentials.ClearCredentialStateRequest;
import android.credentials.CreateCredentialException;
import android.credentials.CreateCredentialRequest;
import android.credentials.CreateCredentialResponse;
import android.credentials.Credential;
import android.credentials.CredentialManager;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = CredentialManager.class, minSdk = 34)
public class ShadowCredentialManager {
    private static final String KEY_ID = "androidx.credentials.BUNDLE_KEY_ID";
    private static final String KEY_PASSWORD = "androidx.credentials.BUNDLE_KEY_PASSWORD";
    private static final Map<String, String> passwords = new LinkedHashMap<>();

    @Resetter
    public static void reset() {
        passwords.clear();
    }

    @Implementation
    protected void createCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal,
            Executor executor, OutcomeReceiver<CreateCredentialResponse, CreateCredentialException> callback) {
        if (!Credential.TYPE_PASSWORD_CREDENTIAL.equals(request.getType())) {
            executor.execute(() -> callback.onError(new CreateCredentialException(CreateCredentialException.TYPE_NO_CREATE_OPTIONS)));
            return;
        }
        passwords.put(request.getCredentialData().getString(KEY_ID), request.getCredentialData().getString(KEY_PASSWORD));
        executor.execute(() -> callback.onResult(new CreateCredentialResponse(new Bundle())));
    }

    @Implementation
    protected void getCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
            Executor executor, OutcomeReceiver<GetCredentialResponse, GetCredentialException> callback) {
        for (CredentialOption option : request.getCredentialOptions()) {
            if (Credential.TYPE_PASSWORD_CREDENTIAL.equals(option.getType()) && !passwords.isEmpty()) {
                Map.Entry<String, String> saved = passwords.entrySet().iterator().next();
                Bundle data = new Bundle();
                data.putString(KEY_ID, saved.getKey());
                data.putString(KEY_PASSWORD, saved.getValue());
                Credential credential = new Credential(Credential.TYPE_PASSWORD_CREDENTIAL, data);
                executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
                return;
            }
        }
        executor.execute(() -> callback.onError(new GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No credentials available")));
    }

    @Implementation
    protected void clearCredentialState(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
            Executor executor, OutcomeReceiver<Void, ClearCredentialStateException> callback) {
        passwords.clear();
        executor.execute(() -> callback.onResult(null));
    }
}
