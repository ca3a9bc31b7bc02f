package com.belsavex.SmartLock

import android.content.Context
import android.os.Bundle
import com.belsavex.logger.Logger
import kotlinx.coroutines.launch
import unnamed.a30
import unnamed.b11
import unnamed.b22
import unnamed.d11
import unnamed.e40
import unnamed.j31
import unnamed.kg0
import unnamed.ks
import unnamed.n40
import unnamed.u11
import unnamed.w01
import unnamed.w40
import unnamed.x01
import unnamed.x60
import unnamed.y01
import unnamed.y40

/**
 * Bridges Android credential requests to native code; every result goes back through the external
 * callbacks with the pointer last given to setListener.
 */
class SmartLock(val context: Context) {

    private val credentialManager: w40 = y40(context, 0)
    private val coroutineScope = u11.a(kg0.a)

    fun setListener(ptr: Long) {
        mListenerPtr = ptr
    }

    fun saveCredentials(username: String, password: String) {
        val request: n40 = n40(username, password)

        // Each request runs in its own coroutine, so results may reach native code in any order.
        coroutineScope.launch {
            try {
                val result = credentialManager.c(context, request)
                // A failed save is only logged; onSaveResult is reported only with true.
                onSaveResult(mListenerPtr, true)
            } catch (e: e40) {
                Logger.err("SmartLock::saveCredentials", e)
            }
        }
    }

    fun readCredentials() {
        // Password option without any restriction on user ids
        val allowedUserIds = emptySet<String>()
        val requestData = Bundle()
        requestData.putStringArrayList("androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS", ArrayList(allowedUserIds))
        val candidateQueryData = Bundle()
        candidateQueryData.putStringArrayList("androidx.credentials.BUNDLE_KEY_ALLOWED_USER_IDS", ArrayList(allowedUserIds))
        val passwordOption = b11(
            "android.credentials.TYPE_PASSWORD_CREDENTIAL",
            requestData,
            candidateQueryData,
            false,
            false,
            emptySet(),
            1000,
        )

        val list = listOf(passwordOption)
        val request = x01(list)
        doRequest(request)
    }

    fun startGoogleSignIn(credentialID: String, nonce: String) {
        Logger.str("startGoogleSignIn")

        val option = d11(nonce, credentialID)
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
                val result = credentialManager.e(context, request)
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
        when (val credential = result.a) {
            is b22 -> {
                val username = credential.c
                val password = credential.d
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
                if (credential.a == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        val googleIdTokenCredential = a30.f(credential.b)
                        onGoogleTokenReadResult(
                            mListenerPtr,
                            googleIdTokenCredential.c,
                            googleIdTokenCredential.d
                        )
                    } catch (e: j31) {
                        // A token that fails to parse is logged and no callback fires, so native
                        // code gets no reply.
                        Logger.err("Received an invalid google id token response", e)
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
