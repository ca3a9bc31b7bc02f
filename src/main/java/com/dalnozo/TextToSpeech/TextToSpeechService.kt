/*
 * Queues text to be spoken aloud by handing it to WorkManager as a one-time job, whose worker
 * speaks it through an Android TextToSpeech engine. sayText stores the text under KEY_MESSAGE in
 * the job's input data, and SpeakWorker reads it back inside a coroutine. The worker builds and
 * configures the engine if none exists yet, then speaks. The engine, the English-only flag and the
 * lock live in the companion object, so every worker in the process shares them. doWork reports
 * success right after launching the coroutine, without waiting for it.
 */
package com.dalnozo.TextToSpeech

import android.content.Context
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.dalnozo.logger.Logger

import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TextToSpeechService {
    companion object {
        var tts: TextToSpeech? = null
        /**
         * Read only while the engine is being set up, so it must be set before the first request
         * to take effect.
         */
        var isEnglishOnly = false
        // One request at a time makes the engine and waits for its setup.
        val ttsLock = Mutex()

        /**
         * sayText writes the text under this key, and doWork reads it back from the same key.
         */
        val KEY_MESSAGE = "MESSAGE"

        @JvmStatic
        fun sayText(context: Context, text: String ){
            Logger.str("TextToSpeech:: Sending message: " + text)
            val inputData = workDataOf(KEY_MESSAGE to text)
            val speakWorkRequest: WorkRequest = OneTimeWorkRequestBuilder<SpeakWorker>()
                .setInputData(inputData)
                .build()

            WorkManager
                .getInstance(context)
                .enqueue(speakWorkRequest)
        }
    }


    class SpeakWorker(val appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
        override fun doWork(): Result {
            Logger.str("TextToSpeech::doWork()")

            GlobalScope.launch {
                // tts is shared through the companion object, so only the first request pays for
                // initialisation; the others wait under the lock until it is done.
                ttsLock.withLock {
                    if (tts == null){
                        val result = initTTS()
                        // If setup fails, the half-made engine is shut down and cleared, and
                        // return@launch ends the coroutine; withLock still releases the lock on
                        // this early exit.
                        if (!result) { tts?.shutdown(); tts = null; return@launch }
                    }
                }

                // Speaks outside the lock, so several workers can queue speech on the one engine;
                // a job with no message does nothing.
                inputData.getString(KEY_MESSAGE)?.let { speak(it) }
            }

            return Result.success()
        }

        /**
         * Suspends until the engine's OnInitListener fires, which turns the callback into a
         * Boolean result.
         */
        private suspend fun initTTS() = suspendCoroutine<Boolean> { cont ->
            Logger.str("TextToSpeech::initTTS()")
            tts = TextToSpeech(appContext, TextToSpeech.OnInitListener { status ->
                Logger.str("TextToSpeech::onInit($status)")
                if (status == TextToSpeech.SUCCESS){

                    // These fallbacks are in hundredths: after dividing by 100 below, 90 and 70
                    // give a rate of 0.9 and a pitch of 0.7.
                    var speechRate = 90
                    var speechPitch = 70
                    try {
                        // If the rate is found but the pitch is missing, the rate keeps the system
                        // value and the pitch keeps 70.
                        speechRate = Settings.Secure.getInt(appContext.contentResolver, Settings.Secure.TTS_DEFAULT_RATE)
                        speechPitch = Settings.Secure.getInt(appContext.contentResolver, Settings.Secure.TTS_DEFAULT_PITCH)
                    } catch (e: Settings.SettingNotFoundException) {
                        // Keep the defaults when the system setting is missing
                    }

                    tts?.setPitch(speechPitch / 100f)
                    tts?.setSpeechRate( speechRate / 100f)
                    if (isEnglishOnly) tts?.language = Locale("en")
                }
                // Resumes with false on failure, so the caller skips speaking and drops the engine;
                // the next request makes a new one.
                cont.resume(status == TextToSpeech.SUCCESS)
            })
        }

        /**
         * Suspends until the progress listener reports done or error; doWork does not use the
         * result.
         */
        private suspend fun speak(message: String) = suspendCoroutine<Boolean> { cont ->
            Logger.str("TextToSpeech::speak()")

            tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener(){
                override fun onStart(utteranceId: String?) {
                    Logger.str("TextToSpeech::onStart()")
                }

                override fun onDone(utteranceId: String?) {
                    Logger.str("TextToSpeech::onDone()")
                    cont.resume(true)
                }

                override fun onError(utteranceId: String?) {
                    Logger.str("TextToSpeech::onError()")
                    cont.resume(false)
                }
            })

            // QUEUE_ADD queues this text after any speech already playing rather than cutting it
            // off; the returned status only says whether the request was accepted.
            val status = tts?.speak(message, TextToSpeech.QUEUE_ADD, null)
            Logger.str("TextToSpeech::speak status " + status)

        }

    }
}
