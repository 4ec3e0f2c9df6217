/*
 * Lays out the word-study screen as a column of status bar, title and two nested pull-to-refresh
 * layouts around the study panel, with a floating button over it that toggles automatic learning.
 * The outer layout refreshes from the top and the inner one from the bottom. Both read their state
 * and arrow visibility from the view model's pager and word list. The button ignores clicks that
 * come too close together, and its icon spins while auto-learning is on. A diff view is added on
 * top only when the user state reports a test user.
 */
package app.studyview

import androidx.compose.ui.Modifier
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import app.compose.theme.primaryColorDark
import app.config.SubModuleConfigHolder
import app.i18n.Painters
import app.refresh.RefreshLayout
import app.state.UserState
import app.time.Clock
import app.util.ComposePosition
import active.ActiveView
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ActionGuard
import com.lt.dygzs.common.utils.reportError
import ui.compose.DiffView
import ui.compose.HomeTitleView
import ui.compose.TopStatusBar

class StudyView2(val vm: WordLearnViewModel, activity: BaseComposeActivity) : ActiveView(activity, false) {

    @Composable
    override fun BoxScope.ComposeContent() {
        ShowGuide(vm)
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopStatusBar()
            HomeTitleView(hidePersonalize = true)
            // The top pull arrow appears only when the pager is on its first item (index 0). On
            // any later page the arrow is hidden.
            RefreshLayout.show(
                StudyView.refreshPreviewLambda,
                vm.getTopRefreshState(),
                refreshHeight = 30.dp,
                showArrow = vm.pager.getCurrSelectIndex() == 0
            ) {
                renderBottomBar()
            }
        }
        // Holds the time of the last handled click across recompositions. Starting at 0 lets the
        // first click pass.
        val time = remember {
            mutableStateOf(0L)
        }

        FloatingActionButton(
            onClick = {
                // Ignore clicks that come within 500 ms of the last handled one
                val now = Clock.now()
                if (now - 500 >= time.value) {
                    ActionGuard.guard {
                        try {
                            vm.toggleAutoLearn()
                        } catch (e: Throwable) {
                            e.reportError()
                            if (SubModuleConfigHolder.getConfig().subModuleConfig.isDebug()) {
                                throw e
                            }
                        }
                    }
                    // The stamp is only updated after the guarded toggle returns.
                    time.value = now
                }
            },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(15.dp)
                .size(40.dp),
            backgroundColor = Color.White
        ) {
            renderAutoStudyIcon()
        }
        if (UserState.isTest()) {
            DiffView(vm = vm)
        }
    }


    @Composable
    private fun renderPanel() {
        // Keying on the refresh counter makes Compose drop and rebuild StudyWord's remembered
        // state each time the counter's value changes.
        key(vm.getRefreshCounter().value) {
            StudyWord(vm)
        }
    }

    @Composable
    private fun renderBottomBar() {
        val topState = vm.getBottomRefreshState()
        RefreshLayout.show(
            StudyView.refreshLambda,
            topState,
            refreshHeight = 30.dp,
            dragPosition = ComposePosition.Bottom,
            showArrow = vm.pager.getCurrSelectIndex() >= vm.wordList.size - 1
        ) {
            renderPanel()
        }
    }

    @Composable
    private fun renderAutoStudyIcon() {
        Image(
            painter = Painters.getAuto(),
            contentDescription = "自动学习",
            modifier = Modifier.width(20.dp),
            colorFilter = ColorFilter.tint(primaryColorDark)
        )
        // The infinite transition exists only while auto-learning is on. When it stops, the
        // transition leaves composition and the angle falls back to 0.
        val angle = if (vm.isAutoLearning()) {
            val infiniteTransition = rememberInfiniteTransition()
            // One full turn takes 2000 ms at constant speed, restarting from 0 after each turn.
            val angle by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 2000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart
                )
            )
            angle
        } else {
            0f
        }
        Image(
            painter = Painters.getAutoStudy(),
            contentDescription = "自动学习",
            modifier = Modifier.size(28.dp).rotate(angle)
        )
    }
}
