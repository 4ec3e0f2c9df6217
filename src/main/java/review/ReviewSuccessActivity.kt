/*
 * Shows the outcome of a review round from the intent's extras: a level, a time in seconds and a
 * JSON list of missed words, each with a default when absent or unreadable. The level picks the
 * star image and the heading. The time is shown as minutes and seconds, and the missed words fill
 * a scrolling list. Of the two buttons, one only closes the page, while the other first reopens
 * the game named by the ReviewMode extra.
 */
package review

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.theme.AppShapes
import app.compose.theme.AppTypography
import app.coroutine.NumberPadder
import app.i18n.LocalizedStrings
import app.i18n.Painters
import app.retry.JsonProvider
import app.retry.jump
import app.retry.throttleClick
import com.lt.dygzs.common.base.active.BaseComposeActivity
import ui.compose.HeightSpacer
import ui.compose.TopStatusBar

/**
 * The result of a review game: its level (1 to 3 stars), the time it took, the words that were
 * missed, and buttons back to the review tab or into another round of the same game.
 */
class ReviewSuccessActivity : BaseComposeActivity() {
    /** The game a result comes from, so "continue" can open it again */
    enum class ReviewMode(val page: kotlin.reflect.KClass<out BaseComposeActivity>) {
        /**
         * Each entry holds the activity class that the continue button opens; WordMMA sends its
         * own entry when a round ends.
         */
        WordMMA(review.WordMMA::class), WordXXL(WordXxlaActivity::class), MissingLetter(MissingLetterActivity::class)
    }

    @Composable
    override fun ColumnScope.renderContent() {
        val extras = getIntent().extras
        // A missing or non-Int level counts as 1, the lowest.
        val level = extras["level"] as? Int ?: 1
        val time = extras["time"] as? Int ?: 0
        // Absent, malformed or non-list JSON gives an empty list instead of an error, so the page
        // still renders.
        val missed = (extras["notMasteringWords"] as? String)
            ?.let { runCatching { JsonProvider.json.decodeFromString<List<String>>(it) }.getOrNull() }.orEmpty()
        val strings = LocalizedStrings.current
        Box(Modifier.fillMaxSize()) {
            // FillBounds stretches the background over the whole screen whatever its aspect ratio.
            Image(Painters.getReviewSuccessBackground(), null, Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
            Column(Modifier.fillMaxSize().padding(horizontal = 30.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                TopStatusBar(8.dp)
                Text(strings.reviewResults, color = Color.White, fontSize = AppTypography.textSizeXxl, fontWeight = FontWeight.Bold)
                HeightSpacer(20)
                Box(contentAlignment = Alignment.Center) {
                    Image(Painters.getStarBackground(), null, Modifier.size(200.dp, 120.dp))
                    // Levels 3 and 2 pick their own image; any other value, such as 0 or 4, shows
                    // the level 1 image.
                    Image(
                        when (level) { 3 -> Painters.getLevel3(); 2 -> Painters.getLevel2(); else -> Painters.getLevel1() },
                        "level $level", Modifier.size(160.dp, 60.dp)
                    )
                }
                // Only level 3 earns the excellent label; every other level gets the good one.
                Text(
                    if (level == 3) strings.excellentLabel else strings.goodLabel,
                    color = Color.White, fontSize = AppTypography.textSizeXxl, fontWeight = FontWeight.Bold
                )
                HeightSpacer(10)
                // Whole minutes and leftover seconds, each padded to two places: 125 seconds gives
                // 2 and 5, shown as 02:05.
                Text(
                    "${strings.timeConsuming} ${NumberPadder.instance.pad(time / 60, 2)}:${NumberPadder.instance.pad(time % 60, 2)}",
                    color = Color.White, fontSize = AppTypography.textSizeMd
                )
                HeightSpacer(20)
                // The heading shows only when at least one word was missed, but the list box below
                // is drawn either way.
                if (missed.isNotEmpty()) {
                    Text(strings.unfamiliarVocabulary, color = Color.White, fontSize = AppTypography.textSizeMd)
                    HeightSpacer(8)
                }
                // weight(1f) lets the list take the height left between the summary and the
                // buttons, and it scrolls when the words overflow.
                LazyColumn(
                    Modifier.weight(1f).fillMaxWidth().background(Color(0x33FFFFFF), AppShapes.mediumShape)
                ) {
                    items(missed) { Text(it, Modifier.padding(10.dp, 6.dp), color = Color.White, fontSize = AppTypography.textSizeMd) }
                }
                HeightSpacer(20)
                Row(Modifier.fillMaxWidth().height(44.dp)) {
                    // Closes this page only.
                    Text(
                        strings.goReview,
                        Modifier.weight(1f).fillMaxSize().background(Color(0xFF45C3F6), AppShapes.xxLargeShape)
                            .throttleClick { finish() }.padding(top = 12.dp),
                        color = Color.White, fontSize = AppTypography.textSizeMd, textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.size(20.dp))
                    Text(
                        strings.continueReviewing,
                        Modifier.weight(1f).fillMaxSize().background(Color(0xFFE37A35), AppShapes.xxLargeShape)
                            .throttleClick {
                                (extras["activity"] as? ReviewMode)?.let { jump(it.page) }
                                // Runs whether or not a mode was passed, so without one this
                                // button just closes the page like the other.
                                finish()
                            }.padding(top = 12.dp),
                        color = Color.White, fontSize = AppTypography.textSizeMd, textAlign = TextAlign.Center
                    )
                }
                HeightSpacer(40)
            }
        }
    }
}
