/*
 * Provides status-bar spacing helpers and a shared title bar for screens hosted by a
 * BaseComposeActivity. The spacer and padding helpers read the current top or bottom bar height
 * from StatusBarUtil and add an extra `supply` margin. Both TitleView overloads build the same
 * bar: a bold centered title, a back image on the left and an optional divider. A full-width row
 * is stacked over the title inside one Box. The two overloads differ only in what fills the right
 * end: a clickable text with error handling, or arbitrary composable content.
 */
package ui.compose

import androidx.compose.material.Divider
import app.config.SubModuleConfigHolder
import app.i18n.MPainters
import app.compose.theme.highlightColor
import app.compose.theme.AppTypography.textSizeXl
import app.compose.theme.AppTypography.textSizeXxxl
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.StatusBarUtil
import com.lt.dygzs.common.utils.getBottomStatusBarHeightDpWithWindowInsets as getBottomStatusBarHeightDp
import com.lt.dygzs.common.utils.getTopStatusBarHeightDpWithWindowInsets as getTopStatusBarHeightDp
import com.lt.dygzs.common.utils.reportError

/**
 * The default 12dp is added on top of the bottom bar height, so a 48dp bar yields 60dp of padding;
 * pass 0.dp for the bare inset.
 */
@Composable
fun Modifier.bottomStatusBarPadding(supply: Dp = 12.dp): Modifier =
    this.padding(bottom = StatusBarUtil.getBottomStatusBarHeightDp() + supply)

/**
 * Occupies exactly the top bar height plus `supply` as an empty block, for layouts that stack
 * content rather than pad it.
 */
@Composable
fun TopStatusBar(supply: Dp = 0.dp) {
    Spacer(Modifier.height(StatusBarUtil.getTopStatusBarHeightDp() + supply))
}

@Composable
fun Modifier.topStatusBarPadding(supply: Dp = 0.dp): Modifier =
    this.padding(top = StatusBarUtil.getTopStatusBarHeightDp() + supply)

@Composable
fun BottomStatusBar(supply: Dp = 12.dp) {
    Spacer(Modifier.height(StatusBarUtil.getBottomStatusBarHeightDp() + supply))
}

/**
 * 公用的titleView，可以设置右边的文字和点击事件
 * */
@Composable
fun BaseComposeActivity.TitleView(
    text: String,
    rightTextAndClickListener: Pair<String, (() -> Unit)?>,
    showDivider: Boolean = true
) {
    // The action is keyed on the activity receiver, so it is rebuilt only if the composable is
    // called on a different activity, not on every recomposition.
    val onBackClick = remember(this) {
        ActivityCloseAction(this)
    }
    // Padding comes before height, so the 45dp applies below the inset; a 24dp status bar makes
    // the whole bar 69dp tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .topStatusBarPadding()
            .height(45.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = highlightColor,
            fontSize = textSizeXxxl,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // The row overlays the centered title across the full width, so a long title can run under
        // the back icon or right text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 47dp width minus 10dp padding on each side leaves a 27dp area for the icon,
            // while the whole 47dp stays clickable.
            Image(
                MPainters.getBack(),
                contentDescription = "back",
                modifier = Modifier
                    .clickable(
                        onClick = onBackClick,
                    )
                    .fillMaxHeight()
                    .width(47.dp)
                    .padding(horizontal = 10.dp)
            )
            Spacer(modifier = Modifier.weight(1f))
            // The text is drawn even when the listener is null; tapping it then does nothing.
            Text(
                text = rightTextAndClickListener.first,
                modifier = Modifier
                    .clickable {
                        // `clickable` precedes the padding, so the 10dp end padding is part of the
                        // tap area.
                        try {
                            rightTextAndClickListener.second?.invoke()
                        } catch (e: Throwable) {
                            e.reportError()
                            // Every failure is reported first; it is rethrown only when
                            // `requireConfig()` returns true, otherwise the click simply ends.
                            if (SubModuleConfigHolder.config.subModuleConfig.requireConfig()) {
                                throw e
                            }
                        }
                    }
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 10.dp,
                        bottom = 0.dp
                    ),
                fontSize = textSizeXl,
                textAlign = TextAlign.Center
            )
        }

        // The divider is aligned to the Box bottom, so it lies along the lower edge of the 45dp
        // area.
        if (showDivider) {
            Divider(modifier = Modifier.align(Alignment.BottomCenter))
        }
    }
}

/**
 * 公用的titleView，可以设置content
 * */
@Composable
fun BaseComposeActivity.TitleView(
    text: String,
    content: @Composable () -> Unit = {},
    showDivider: Boolean = true
) {
    // Same per-activity memoization as the other overload.
    val onBackClick = remember(this) {
        ActivityCloseAction(this)
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .topStatusBarPadding()
            .height(45.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = highlightColor,
            fontSize = textSizeXxxl,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                MPainters.getBack(),
                contentDescription = "back",
                modifier = Modifier
                    .clickable(
                        onClick = onBackClick,
                    )
                    .fillMaxHeight()
                    .width(47.dp)
                    .padding(horizontal = 10.dp)
            )
            Spacer(modifier = Modifier.weight(1f))
            // The weighted spacer before this call pushes the caller's content to the right end,
            // vertically centered; the empty default leaves only the back icon.
            content.invoke()
        }

        if (showDivider) {
            Divider(modifier = Modifier.align(Alignment.BottomCenter))
        }
    }
}
