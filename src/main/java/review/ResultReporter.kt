/*
 * Builds the arguments for the review success screen. It sends the missed words as JSON, a level
 * based on how many were missed, the elapsed seconds and the WordXXL review mode.
 */
package review

import app.navigation.JumpScope
import app.retry.JsonProvider
import com.lt.dygzs.common.utils.ActionGuard.catching
import kotlinx.serialization.encodeToString

class ResultReporter(private val activity: WordXxlaActivity) : (JumpScope) -> Unit {
    override fun invoke(jump: JumpScope) {
        // masteringWords holds one "word: translation" string per missed word, encoded as a single
        // JSON string by the shared JsonProvider encoder.
        jump.putString("notMasteringWords", activity.masteringWords?.catching { JsonProvider.json.encodeToString(it) })
        // 3 when no mistakes, 2 for up to four missed words, 1 otherwise
        jump.putInt("level", if (activity.masteringWords.isNotEmpty()) if (activity.masteringWords.size <= 4) 2 else 1 else 3)
        jump.putInt("time", activity.elapsedSeconds)
        jump.putMode("activity", ReviewSuccessActivity.ReviewMode.WordXXL)
    }
}
