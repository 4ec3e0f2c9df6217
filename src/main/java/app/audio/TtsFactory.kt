/*
 * Builds a TtsPlayer by suspending until TextToSpeech reports initialization through
 * TtsInitListener. The engine sits in a shared Ref so the listener, created before the constructor
 * returns, can reach it once assigned. Every failure path resumes with null.
 */
package app.audio

import android.speech.tts.TextToSpeech
import com.lt.dygzs.common.utils.info
import com.lt.dygzs.common.utils.reportError
import app.config.SubModuleConfigHolder
import app.common.ApplicationHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

object TtsFactory {
    /**
     * Resumes from onInit. If the constructor throws and the error is not rethrown, the
     * coroutine resumes with null.
     */
    suspend fun createTextToSpeech(): TtsPlayer? = suspendCoroutine { cont ->
        val ref = Ref.ObjectRef<TextToSpeech?>()
        try {
            ref.element = TextToSpeech(ApplicationHolder.appContext(), TtsInitListener(ref, cont))
        } catch (e: Throwable) {
            e.reportError()
            // In debug builds the error escapes the coroutine instead of becoming a null result.
            if (SubModuleConfigHolder.getConfig().subModuleConfig.isDebug()) throw e
            cont.resume(null)
        }
    }

    class TtsInitListener(
        private val ref: Ref.ObjectRef<TextToSpeech?>,
        private val cont: Continuation<TtsPlayer?>
    ) :
        TextToSpeech.OnInitListener {
        override fun onInit(i: Int) {
            // A failed engine is shut down before resuming with null.
            if (i == TextToSpeech.ERROR) {
                "TextToSpeechUtil.createTextToSpeech 24 : 初始化失败 ${ref.element}".let(::info)
                ref.element?.shutdown()
                cont.resume(null)
            } else {
                "TextToSpeechUtil.createTextToSpeech 22 : 初始化成功 ${ref.element}".let(::info)
                // Any status other than ERROR counts as success. If ref is still empty, the caller
                // gets null.
                ref.element?.let {
                    cont.resume(TtsPlayer(it))
                } ?: cont.resume(null)
            }
        }

    }
}
