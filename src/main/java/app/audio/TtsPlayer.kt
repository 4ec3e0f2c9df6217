/*
 * Wraps one TextToSpeech engine to check languages and to speak text as a suspending call. speak
 * sets language, rate and pitch, then waits on a deferred that the progress listener completes for
 * its own utterance id. After that it polls until the engine stops speaking.
 */
package app.audio

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.lt.dygzs.common.utils.info
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import app.locale.Language

class TtsPlayer(
    private val tts: TextToSpeech,
) {
    fun isLanguageSupported(language: Language): Boolean {
        // setLanguage both checks and switches the engine language, so a true result leaves it
        // active.
        val languageCode = tts.setLanguage(Locale(language.code))
        if (languageCode == TextToSpeech.LANG_MISSING_DATA ||
            languageCode == TextToSpeech.LANG_NOT_SUPPORTED
        ) {
            "TextToSpeech.isSupportLanguage 68 : $language 语言不支持".let(::info)
            return false
        } else {
            "TextToSpeech.isSupportLanguage 71 : $language 语言设置成功".let(::info)
            return true
        }
    }

    fun stop() {
        tts.stop()
    }

    suspend fun speak(
        text: String,
        language: Language,
        speechRate: Float = 1.0f,
        pitch: Float = 1.0f
    ) {
        // Called to set the language; an unsupported one is only logged and speaking still
        // proceeds.
        isLanguageSupported(language)
        tts.setSpeechRate(speechRate)
        tts.setPitch(pitch)
        val utteranceId = UUID.randomUUID().toString()
        val finished = CompletableDeferred<Unit>()
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(id: String?) {}
            override fun onDone(id: String?) {
                // Done, error and stop each complete the wait; callbacks for other utterance ids
                // are ignored.
                if (id == utteranceId) finished.complete(Unit)
            }
            @Deprecated("Deprecated in Java")
            override fun onError(id: String?) {
                if (id == utteranceId) finished.complete(Unit)
            }
            override fun onStop(id: String?, interrupted: Boolean) {
                if (id == utteranceId) finished.complete(Unit)
            }
        })
        // QUEUE_FLUSH drops anything queued. An ERROR return completes the deferred at once so
        // await does not hang.
        if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId) == TextToSpeech.ERROR) {
            finished.complete(Unit)
        }
        finished.await()
        // Polls every 100 ms while the engine still reports speaking after the callback.
        while (tts.isSpeaking) {
            delay(100)
        }
    }
}
