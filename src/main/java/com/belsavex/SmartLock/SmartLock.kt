package com.belsavex.SmartLock

import android.content.Context
import com.belsavex.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential as a30
import androidx.credentials.GetPasswordOption as b11
import androidx.credentials.PasswordCredential as b22
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption as d11
import androidx.credentials.exceptions.CreateCredentialException as e40
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException as j31
import androidx.credentials.ClearCredentialStateRequest as ks
import androidx.credentials.CreatePasswordRequest as n40
import androidx.credentials.exceptions.GetCredentialException as w01
import androidx.credentials.CredentialManager as w40
import androidx.credentials.GetCredentialRequest as x01
import androidx.credentials.CustomCredential as x60
import androidx.credentials.GetCredentialResponse as y01

/**
 * Bridges Android credential requests to native code; every result goes back through the external
 * callbacks with the pointer last given to setListener.
 */
class SmartLock(val context: Context) {

    private val credentialManager: w40 = w40.create(context)
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    fun setListener(ptr: Long) {
        mListenerPtr = ptr
    }

    fun saveCredentials(username: String, password: String) {
        val request: n40 = n40(username, password)

        // Each request runs in its own coroutine, so results may reach native code in any order.
        coroutineScope.launch {
            try {
                val result = credentialManager.createCredential(context, request)
                // A failed save is only logged; onSaveResult is reported only with true.
                onSaveResult(mListenerPtr, true)
            } catch (e: e40) {
                Logger.err("SmartLock::saveCredentials", e)
            }
        }
    }

    fun readCredentials() {
        // Password option without any restriction on user ids
        val passwordOption = b11(emptySet())

        val list = listOf(passwordOption)
        val request = x01(list)
        doRequest(request)
    }

    fun startGoogleSignIn(credentialID: String, nonce: String) {
        Logger.str("startGoogleSignIn")

        val option = d11.Builder(credentialID).setNonce(nonce).build()
        val options = ArrayList<d11>()
        options.add(option)
        val request = x01(options.toList())
        // Only the Google sign-in path reports failures to native code, so the caller learns that
        // sign-in did not complete.
        doRequest(request, needsWarning = true)
    }

    fun disable() {
        coroutineScope.launch {
            val request = ks()
            credentialManager.clearCredentialState(request)
        }
    }

    /**
     * needsWarning decides whether a failure reaches native code through onError; otherwise it is
     * only logged.
     */
    private fun doRequest(request: x01, needsWarning: Boolean = false) {
        coroutineScope.launch {
            try {
                val result = credentialManager.getCredential(context, request)
                handleSignIn(result)
            } catch (e: w01) {
                Logger.err("SmartLock::doRequest", e)
                if (needsWarning) {
                    onError(e.message)
                }
            }
        }
    }

    private fun handleSignIn(result: y01) {
        when (val credential = result.credential) {
            is b22 -> {
                val username = credential.id
                val password = credential.password
                // An empty password yields isPassword false, and the username and empty secret are
                // still passed on.
                var isPassword = false
                if (password.isNotEmpty()) {
                    isPassword = true
                }

                onReadResult(mListenerPtr, isPassword, username, password)
            }
            is x60 -> {
                // Only this credential type is parsed as a Google ID token; other custom types are
                // logged and dropped.
                if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        val googleIdTokenCredential = a30.createFrom(credential.data)
                        onGoogleTokenReadResult(
                            mListenerPtr,
                            googleIdTokenCredential.id,
                            googleIdTokenCredential.idToken
                        )
                    } catch (e: j31) {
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
         * Shared by all instances, so the last setListener call wins for every SmartLock; it stays
         * 0 until setListener is called.
         */
        private var mListenerPtr: Long = 0

        @JvmStatic
        fun create(context: Context): SmartLock {
            return SmartLock(context)
        }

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
