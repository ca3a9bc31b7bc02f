/*
 * Speaks text through Android TextToSpeech by running each message as a one-time WorkManager job.
 * sayText adds a SpeakWorker request to one unique work chain, so messages are handled in order,
 * and clearQueue cancels that chain. Each worker reuses a single TextToSpeech engine kept in the
 * companion. The first worker creates it, applying the system default rate and pitch, plus an
 * English locale when the English-only flag is set. Speech is queued with QUEUE_ADD, and a worker
 * finishes once the text is handed to the engine, not when playback ends.
 */
package com.belsavex.TextToSpeech

import android.content.Context
import android.provider.Settings
import android.speech.tts.TextToSpeech
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.belsavex.logger.Logger
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TextToSpeechService {
    companion object {
        val KEY_MESSAGE = "MESSAGE"
        /**
         * Every request uses this same name, so they all share one chain.
         */
        private const val WORKER_NAME = "Sample TTS"
        private var tts : TextToSpeech? = null
        private var isEnglishOnly : Boolean = false

        @JvmStatic
        fun clearQueue(context: Context) {
            Logger.str("TextToSpeech::clearQueue()")

            // Cancels the queued and running requests in the chain. It does not touch the engine
            // itself.
            WorkManager.getInstance(context).cancelUniqueWork(WORKER_NAME)
        }

        @JvmStatic
        fun sayText(context: Context, text: String) {
            Logger.str("TextToSpeech:: Sending message: " + text)

            val oneTimeWorkRequest = OneTimeWorkRequestBuilder<SpeakWorker>()
                .setInputData(workDataOf(
                    Pair(KEY_MESSAGE, text)
                ))
                .build()

            // APPEND_OR_REPLACE adds to the existing chain. If earlier work in it failed or was
            // cancelled, a new chain is started instead.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(WORKER_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, oneTimeWorkRequest)
        }

        fun getTts() = tts
        fun setTts(newTts: TextToSpeech?) {
            tts = newTts
        }

        fun isEnglishOnly() = isEnglishOnly
        /**
         * The flag is only read when the engine is initialized. Changing it after the engine
         * exists has no effect until a new engine is created.
         */
        fun setEnglishOnly(willEnable: Boolean) {
            isEnglishOnly = willEnable
        }
    }

    class SpeakWorker(val appContext: Context, params: WorkerParameters) : CoroutineWorker(
        appContext, params) {

        /**
         * Suspends until the engine's onInit callback fires, then returns whether initialization
         * succeeded.
         */
        private suspend fun initTTS() : Boolean {
            return suspendCoroutine { cont ->
                if (getTts() != null) {
                    cont.resume(true)
                }

                Logger.str("TextToSpeech::initTTS()")
                setTts(TextToSpeech(
                    appContext
                ) { i ->
                    Logger.str("TextToSpeech::onInit($i)")

                    if (i == TextToSpeech.SUCCESS) {
                        // Used when the system has no default rate or pitch set
                        var defaultRate = 90
                        var defaultPitch = 70
                        // If the rate is found but the pitch is missing, the system rate is kept
                        // and the pitch stays 70.
                        try {
                            defaultRate = Settings.Secure.getInt(
                                appContext.contentResolver,
                                Settings.Secure.TTS_DEFAULT_RATE
                            )
                            defaultPitch = Settings.Secure.getInt(
                                appContext.contentResolver,
                                Settings.Secure.TTS_DEFAULT_PITCH
                            )
                        } catch (e: Settings.SettingNotFoundException) {
                        }
                        getTts()?.setPitch(defaultPitch.toFloat() / 100.0f)
                        getTts()?.setSpeechRate(defaultRate.toFloat() / 100.0f)
                        if (isEnglishOnly) {
                            getTts()?.setLanguage(Locale("en"))
                        }
                    }
                    // Resumes whether or not initialization succeeded, passing the outcome as the
                    // result.
                    cont.resume(i == TextToSpeech.SUCCESS)
                })
            }
        }

        private fun speak(message: String) {
            Logger.str("TextToSpeech::speak($message)")
            // speak returns the engine's status code. When no engine exists, the safe call logs
            // "null".
            Logger.str("TextToSpeech::speak add status "
                    + getTts()?.speak(message, TextToSpeech.QUEUE_ADD, null).toString())
        }

        override suspend fun doWork(): Result {
            Logger.str("TextToSpeech::doWork()")

            // Initialization is only attempted while no engine exists. On failure the engine is
            // shut down and cleared so the next worker tries again. Success is still returned, so
            // messages appended after this one keep running.
            if (getTts() == null && !initTTS()) {
                getTts()?.shutdown()
                setTts(null)
                return Result.success()
            }

            val message = inputData.getString(KEY_MESSAGE)
            // If the input has no message, nothing is spoken.
            message?.let { it1 -> speak(it1) }
            return Result.success()
        }
    }
}
