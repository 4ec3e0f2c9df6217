/*
 * Handles a tap on a chip in the matching game. A first tap selects the chip, and a second tap
 * compares its id with the selected chip's id. A match hides and scores both chips, and clearing
 * the last pair finishes the game. A mismatch penalizes both chips and records their words as
 * missed.
 */
package review

import androidx.compose.runtime.MutableState
import app.coroutine.addIfAbsent
import app.retry.jump
import app.time.Clock
import com.lt.dygzs.common.utils.ActionGuard.catching

class WordItemClick(
    private val delayMillis: Int,
    private val lastClick: MutableState<Long>,
    private val item: WordXxlaActivity.WordChip,
    private val activity: WordXxlaActivity,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        val clock = Clock.now()
        // Ignore clicks that come within delayMillis of the previous one
        val allow = clock - delayMillis >= lastClick.value

        // A rejected tap returns before lastClick is set, so it does not extend the window. With
        // delayMillis 500 and the last tap at 1000, a tap at 1400 gives 900 < 1000 and is dropped.
        if (!allow) return

        catching {
            if (item.isClear.value) return@catching
            val selectedIndex = activity.selectedIndex
            if (selectedIndex != null && selectedIndex == index) return@catching

            if (selectedIndex == null) {
                activity.selectedIndex = index
            } else {
                val selectedChip = activity.chips.getOrNull(selectedIndex) ?: return@catching
                // Any second tap clears the selection, whether the chips match or not.
                activity.selectedIndex = null
                if (selectedChip.id == item.id) {
                    selectedChip.isClear.value = true
                    item.isClear.value = true
                    activity.reportAnswer(item.id, 3800)
                    if (activity.chips.all { it.isClear.value }) {
                        jump(ReviewSuccessActivity::class, ResultReporter(activity))
                        activity.finishing = true
                        activity.exitWithAnimation()
                    }
                } else {
                    activity.reportAnswer(selectedChip.id, -10)
                    activity.reportAnswer(item.id, -10)
                    activity.masteringWords.addIfAbsent(selectedChip.wordInfo)
                    activity.masteringWords.addIfAbsent(item.wordInfo)
                }
            }
        }

        // lastClick is set for every accepted tap, including those that return early inside
        // catching.
        lastClick.value = clock
    }
}
