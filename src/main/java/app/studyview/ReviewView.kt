/*
 * Draws a review menu: a blue gradient behind a stretched background image, a loading indicator at
 * the bottom that can be dismissed, and a centred column of four entries that each launch a
 * different exercise activity. ReviewView passes the activity and false to ActiveView and supplies
 * its content through ComposeContent, which runs inside a BoxScope. The indicator's visibility is
 * remembered local state that only its dismiss callback clears. The entries stack downward below
 * the status bar, with fixed spacers between them.
 */
package app.studyview

import app.i18n.LocalizedStrings.Companion.current as LocalizedStrings
import app.i18n.Painters
import app.loading.LoadingIndicator
import app.retry.jump as launchActivity
import app.retry.throttleClick as throttleClickable
import app.compose.theme.AppShapes
import app.compose.theme.AppTypography
import ui.compose.HeightSpacer
import review.CollectedWordA as CollectedWordActivity
import review.MissingLetterActivity
import review.WordMMA
import review.WordXxlaActivity
import ui.compose.TopStatusBar
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import active.ActiveView
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ActionGuard
import com.lt.dygzs.common.utils.ScreenConfig
import com.lt.dygzs.common.utils.SizeConverter.toDpHeight

class ReviewView(activity: BaseComposeActivity) : ActiveView(activity, false) {
    @Composable
    override fun BoxScope.ComposeContent() {
        // The root box fills the screen with a top-to-bottom gradient from the darker blue to the
        // lighter blue, and its top-start alignment makes the column below start at the top edge.
        Box(
            Modifier.fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color(0xFF45C3F6),
                            Color(0xFFB5E9FF)
                        )
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // FillBounds stretches the image to the full box without keeping its aspect ratio, and
            // it is drawn over the gradient.
            Image(
                Painters.getReviewBackground(), "",
                modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds
            )
            // remember keeps the flag across recompositions, so once the indicator is dismissed it
            // stays hidden while this state is kept.
            var visible by remember { mutableStateOf(true) }
            if (visible) {
                // The indicator is pinned to the bottom centre through the BoxScope align, its
                // horizontal padding is the ScreenConfig.toDpHeight value truncated to an Int, and
                // its bottom padding is fixed at 75.
                LoadingIndicator.show(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    dismissCallback = {
                        visible = false
                    },
                    horizontalPaddingDp = ScreenConfig.toDpHeight().value.toInt(),
                    bottomPaddingDp = 75
                )
            }
            // The column is declared after the image and the indicator, so it draws above them and
            // receives touches first where they overlap.
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TopStatusBar()
                HeightSpacer(51)
                // Each entry opens its exercise screen, with repeated taps throttled
                Box(
                    Modifier.size(130.dp, 80.dp)
                        .clip(AppShapes.xxLargeShape)
                        .throttleClickable {
                            // The click sits on the outer 130x80 box, so the strip above the card
                            // is also tappable, not just the coloured card.
                            launchActivity(WordMMA::class)
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // The card is 57 tall and sits at the bottom of the 80-tall box, which leaves
                    // 23 free at the top (80 - 57) for the cat to rise above the card.
                    Spacer(
                        Modifier.align(Alignment.BottomStart).size(130.dp, 57.dp)
                            .clip(AppShapes.xxLargeShape)
                            .background(Color(0xFF9F97F3)).border(
                                2.dp,
                                Color.White,
                                AppShapes.xxLargeShape
                            )
                    )
                    // The image fills the full 80 height from the top-start corner and is drawn
                    // after the card, so it overlaps the card's left side and top edge.
                    Image(
                        Painters.getIcCat(), null,
                        modifier = Modifier.fillMaxHeight()
                    )
                    // The label takes the right-hand 110 of the 130 width, which keeps the left 20
                    // clear under the cat, and wrapContentSize centres the text within that 110x57
                    // area.
                    Text(
                        LocalizedStrings.catsLearnVocabulary, fontSize = AppTypography.textSizeXxl,
                        modifier = Modifier.align(Alignment.BottomEnd).size(110.dp, 57.dp)
                            .wrapContentSize(),
                        color = Color.Black, fontWeight = FontWeight.Bold
                    )
                }
                HeightSpacer(30)
                // The modifier order matters here: the click is applied to the full clipped 130x57
                // shape, and wrapContentSize comes only afterwards to centre the text inside it.
                Text(
                    LocalizedStrings.wordsDispelJoy, fontSize = AppTypography.textSizeXxl,
                    modifier = Modifier.size(130.dp, 57.dp).clip(AppShapes.xxLargeShape)
                        .background(Color(0xFF54CA47))
                        .border(2.dp, Color.White, AppShapes.xxLargeShape)
                        .throttleClickable {
                            launchActivity(WordXxlaActivity::class)
                        }
                        .wrapContentSize(),
                    color = Color.White, fontWeight = FontWeight.SemiBold
                )
                HeightSpacer(30)
                // This entry repeats the previous pattern and differs only in its colour, its
                // label and the activity it starts.
                Text(
                    LocalizedStrings.missingLetter, fontSize = AppTypography.textSizeXxl,
                    modifier = Modifier.size(130.dp, 57.dp).clip(AppShapes.xxLargeShape)
                        .background(Color(0xFFFFB148))
                        .border(2.dp, Color.White, AppShapes.xxLargeShape)
                        .throttleClickable {
                            launchActivity(MissingLetterActivity::class)
                        }
                        .wrapContentSize(),
                    color = Color.White, fontWeight = FontWeight.SemiBold
                )
                HeightSpacer(30)
                // The last entry uses the same layout; moving wrapContentSize before the size or
                // the click modifiers would shrink the tappable area to the text alone.
                Text(
                    LocalizedStrings.collectedWords, fontSize = AppTypography.textSizeXxl,
                    modifier = Modifier.size(130.dp, 57.dp).clip(AppShapes.xxLargeShape)
                        .background(Color(0xFFEA8069))
                        .border(2.dp, Color.White, AppShapes.xxLargeShape)
                        .throttleClickable {
                            launchActivity(CollectedWordActivity::class)
                        }
                        .wrapContentSize(),
                    color = Color.White, fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
