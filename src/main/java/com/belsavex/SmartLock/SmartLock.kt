/*
 * Connects the Android Credential Manager to native code: it saves username and password pairs,
 * reads a stored password or a Google ID token, and clears credential state. Each request is
 * launched as a coroutine on the IO dispatcher, so the calls return at once and results arrive
 * later through the external callbacks in the companion object. Those callbacks receive the
 * listener pointer from setListener. The pointer is kept in the companion, so every instance
 * shares it, and it should be set before any request starts. Reads pass through doRequest and then
 * handleSignIn, which picks the callback by credential kind.
 */
package com.belsavex.SmartLock

import android.content.Context
import com.belsavex.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import androidx.credentials.exceptions.CreateCredentialException
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialResponse

class SmartLock(val context: Context) {

    private val credentialManager: CredentialManager = CredentialManager.create(context)
    /**
     * Work launched here runs off the caller's thread, so the external callbacks are invoked from
     * IO worker threads.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * The pointer is stored in the companion, so the last value set by any instance is the one all
     * callbacks receive.
     */
    fun setListener(ptr: Long) {
        mListenerPtr = ptr
    }

    /**
     * Only success reaches native code, through onSaveResult with true. A
     * CreateCredentialException is only logged, and no callback follows it.
     */
    fun saveCredentials(username: String, password: String) {
        val request: CreatePasswordRequest = CreatePasswordRequest(username, password)

        coroutineScope.launch {
            try {
                val result = credentialManager.createCredential(context, request)
                onSaveResult(mListenerPtr, true)
            } catch (e: CreateCredentialException) {
                Logger.err("SmartLock::saveCredentials", e)
            }
        }
    }

    /**
     * Any saved password may match. A failure is only logged, because needsWarning keeps its false
     * default.
     */
    fun readCredentials() {
        // Password option without any restriction on user ids
        val passwordOption = GetPasswordOption(emptySet())

        val list = listOf(passwordOption)
        val request = GetCredentialRequest(list)
        doRequest(request)
    }

    /**
     * The nonce is attached to the option built from credentialID. needsWarning is true here, so a
     * failed request also reaches onError.
     */
    fun startGoogleSignIn(credentialID: String, nonce: String) {
        Logger.str("startGoogleSignIn")

        val option = GetSignInWithGoogleOption.Builder(credentialID).setNonce(nonce).build()
        val options = ArrayList<GetSignInWithGoogleOption>()
        options.add(option)
        val request = GetCredentialRequest(options.toList())
        doRequest(request, needsWarning = true)
    }

    /**
     * Runs in the background and reports neither a result nor an error to native code.
     */
    fun disable() {
        coroutineScope.launch {
            val request = ClearCredentialStateRequest()
            credentialManager.clearCredentialState(request)
        }
    }

    /**
     * needsWarning decides whether a GetCredentialException also calls onError or is only logged.
     * Other exception types are not caught here.
     */
    private fun doRequest(request: GetCredentialRequest, needsWarning: Boolean = false) {
        coroutineScope.launch {
            try {
                val result = credentialManager.getCredential(context, request)
                handleSignIn(result)
            } catch (e: GetCredentialException) {
                Logger.err("SmartLock::doRequest", e)
                if (needsWarning) {
                    onError(e.message)
                }
            }
        }
    }

    private fun handleSignIn(result: GetCredentialResponse) {
        when (val credential = result.credential) {
            is PasswordCredential -> {
                val username = credential.id
                val password = credential.password
                // isPassword is true only for a non-empty password. For example, id "a" with
                // password "" is reported as isPassword false with an empty secret.
                var isPassword = false
                if (password.isNotEmpty()) {
                    isPassword = true
                }

                onReadResult(mListenerPtr, isPassword, username, password)
            }
            is CustomCredential -> {
                // Only this custom credential type is parsed. Any other custom type is logged and
                // produces no callback.
                if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                        // The credential's id and its raw ID token string are passed on unchanged.
                        onGoogleTokenReadResult(
                            mListenerPtr,
                            googleIdTokenCredential.id,
                            googleIdTokenCredential.idToken
                        )
                    } catch (e: GoogleIdTokenParsingException) {
                        // A token that fails to parse is logged and reported to native code
                        // through onError.
                        Logger.err("Received an invalid google id token response", e)
                        onError(e.message)
                    }

                } else {
                    Logger.err("Unexpected type of credential")
                }
            }
            else -> {
                Logger.err("Unexpected type of credential")
            }
        }
    }

    companion object {
        /**
         * Stays 0 until setListener is called, so callbacks made before that receive 0.
         */
        private var mListenerPtr: Long = 0

        @JvmStatic
        fun create(context: Context): SmartLock {
            return SmartLock(context)
        }

        /**
         * The external functions are implemented in a native library loaded elsewhere.
         * onReadResult receives the password as secret.
         */
        @JvmStatic
        external fun onReadResult(ptr: Long, isPassword: Boolean, username: String, secret: String)

        @JvmStatic
        external fun onGoogleTokenReadResult(ptr: Long, username: String, token: String)

        @JvmStatic
        external fun onSaveResult(ptr: Long, result: Boolean)

        @JvmStatic
        external fun onError(message: String?)

        @JvmStatic
        external fun onTooManyRequests()
    }
}
