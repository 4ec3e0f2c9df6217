/*
 * Renders a study-target picker screen: a title, a row of tappable target tiles, a description
 * text and a loading indicator that removes itself once it calls back. The tile list is built once
 * in init from TargetSpec entries, each pairing label and icon lambdas with a jump to a target
 * activity. The document tile appears only when the sub-module config reports Android, and the
 * description text makes the same check. ComposeContent lays the screen out and hands each spec to
 * TargetItem, which wraps the spec's jump in a ThrottledClickAction so repeated taps within the
 * interval are dropped.
 */
package app.studyview

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import app.config.SubModuleConfigHolder
import app.config.isAndroid
import app.compose.theme.highlightColor
import app.i18n.LocalizedStrings
import app.i18n.Painters
import app.retry.ThrottleState.getLastTime
import app.retry.ThrottleState.setLastTime
import app.retry.jump
import app.time.Clock
import loading.LoadingIndicator
import target.ArticleTargetA as ArticleTargetActivity
import target.DocTargetActivity
import target.MoreTargetActivity
import target.WebTargetActivity
import ui.compose.HomeTitleView
import ui.compose.Text12Alt
import ui.compose.TopStatusBar
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ActionGuard
import com.lt.dygzs.common.utils.ScreenConfig
import com.lt.dygzs.common.utils.SizeConverter.toDpWidth
import active.ActiveView
import ui.compose.HeightSpacer as spacer

internal class TargetView(
    private val viewModel: WordLearnViewModel,
    activity: BaseComposeActivity
) : ActiveView(activity, false) {

    /**
     * Holds three or four tiles in display order: web, article, document (Android only) and more.
     * It is fixed after init, so a later config change does not add or remove the document tile
     * for this instance.
     */
    private val targets: List<TargetSpec>

    init {
        val list = mutableListOf<TargetSpec>()
        list += TargetSpec(
            getTextFun = { LocalizedStrings.current.website },
            getImageFun = { Painters.getWeb() },
            jumpFun = { jump(WebTargetActivity::class) {} }
        )
        list += TargetSpec(
            getTextFun = { LocalizedStrings.current.articleLabel },
            getImageFun = { Painters.getArticle() },
            jumpFun = { jump(ArticleTargetActivity::class) {} }
        )
        // Read once at construction; the description text repeats this check so its lines match
        // the tiles shown.
        if (SubModuleConfigHolder.config.subModuleConfig.isAndroid) {
            list += TargetSpec(
                getTextFun = { LocalizedStrings.current.documentFile },
                getImageFun = { Painters.getDoc() },
                jumpFun = { jump(DocTargetActivity::class) {} }
            )
        }
        list += TargetSpec(
            getTextFun = { LocalizedStrings.current.moreLabel },
            getImageFun = { Painters.getMore() },
            jumpFun = { jump(MoreTargetActivity::class) {} }
        )
        targets = list
    }

    @Composable
    override fun BoxScope.ComposeContent() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopStatusBar()
            HomeTitleView()
            spacer(49)

            Text(
                text = "制定目标 学你想学",
                color = highlightColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            spacer(30)

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
            ) {
                // Each tile takes weight 1f, so three or four tiles split the padded row width
                // equally.
                targets.forEach { TargetItem(it) }
            }
            spacer(20)
            // remember builds the description once for this composition, so the platform check and
            // string building are not repeated on recomposition.
            val textRemember = remember {
                val s = StringBuilder()
                    .append("'网站'帮助你学习整个网站上的单词\n")
                    .append("'文章'帮助你学习文章中的所有单词\n")
                if (SubModuleConfigHolder.config.subModuleConfig.isAndroid) {
                    s.append("'文档'可以读取本地文件中所有的单词进行学习\n")
                }
                s.append("'更多'里有每个学习参考和编程(等)要学的单词")
                s.toString()
            }

            Text(
                text = textRemember,
                color = highlightColor,
                fontSize = 14.sp,
                lineHeight = 1.8.em,
                modifier = Modifier.padding(horizontal = 25.dp),
            )

            // Takes up the remaining vertical space in the Column, pushing the loading indicator
            // below it to the bottom.
            Spacer(Modifier.weight(1f))
            // Starts true so the indicator shows on first composition; once the callback sets it
            // false the indicator leaves the tree and stays gone while this state is remembered.
            var showLoading by remember { mutableStateOf(true) }
            if (showLoading){
                // Passes the integer part of ScreenConfig.toDpWidth() to LoadingIndicator,
                // together with 75.
                val heightRemember = ScreenConfig.toDpWidth().value.toInt()
                LoadingIndicator(heightRemember, 75) {
                    showLoading = false
                }
            }
        }
    }

    @Composable
    private fun RowScope.TargetItem(spec: TargetSpec) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.weight(1f).clickable(remember { MutableInteractionSource() }, LocalIndication.current, true, null, null, ThrottledClickAction(500,remember { mutableStateOf(0L) },spec.jumpFun))
        ) {
            Image(
                painter = spec.getImageFun(),
                contentDescription = spec.getTextFun(),
                modifier = Modifier.size(51.dp)
            )
            spacer(10)
            Text12Alt(spec.getTextFun())
        }
    }

    private class TargetSpec(
        val getTextFun: () -> String,
        val getImageFun: @Composable () -> Painter,
        val jumpFun: () -> Unit
    )

    // Runs the action only if at least intervalMs have passed since the last accepted click.
    class ThrottledClickAction(
        private val intervalMs: Int,
        private val state: MutableState<Long>,
        private val action: () -> Unit
    ) : () -> Unit {

        /**
         * Accepts when currentTime minus intervalMs is at least the stored time. For example, with
         * intervalMs 500 and a stored time of 1000, a click at 1400 gives 900 and is ignored,
         * while a click at 1500 gives 1000 and runs the action.
         */
        override fun invoke() {
            val currentTime = Clock.now()
            if (currentTime - intervalMs >= getLastTime(state)) {
                // The action runs before the time is recorded. The stored time moves forward only
                // on accepted clicks, so ignored taps do not extend the wait.
                ActionGuard.run { action() }
                setLastTime(state, currentTime)
            }
        }
    }
}
