/*
 * Shows a privacy consent dialog before first use and suspends the caller until the user agrees.
 * awaitGuide returns at once if the stored consent flag is already true. Otherwise it waits in
 * DialogHelper.awaitDialog and passes that call's resume callback into buildGuideDialog. Inside
 * the dialog, only the agree button calls resume, and it first saves the consent flag. The
 * disagree button calls ComposeActivityStack.finishAndClear and never calls resume. The body text
 * is built from configured strings, with the two agreement titles highlighted and clickable. The
 * text and its click ranges are rebuilt whenever the language changes.
 */
package app.guide

import app.compose.theme.AppShapes
import app.compose.theme.AppTypography
import app.compose.theme.getHighlightColor
import app.compose.theme.getPrimaryColor
import app.compose.theme.getTextPrimaryColor
import app.config.getConfig
import app.i18n.MPainters
import app.retry.formatOrDefault
import app.stack.ComposeActivityStack
import app.stack.finishAndClear
import app.stack.localLanguage
import app.time.Clock.currentTimeMillis
import ui.compose.HeightSpacer
import ui.compose.LocalTextColor
import ui.compose.Text18Weighted
import ui.compose.WidthSpacer
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ActionGuard
import com.lt.dygzs.common.utils.BrowserHelper
import com.lt.dygzs.common.utils.DialogHelper
import com.lt.dygzs.common.utils.PreferenceStore
import com.lt.dygzs.common.utils.awaitDialog
import com.lt.dygzs.common.utils.showComposeDialog
import com.lt.dygzs.common.utils.showSortDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp

// Whether the language switch icon is shown next to the title
private val EnabledLocal = staticCompositionLocalOf { true }

/**
 * Builds the dialog with canCancelOutside = false, so a tap outside it does not close it. The
 * resume callback is called only from the agree button.
 */
private fun buildGuideDialog(activity: BaseComposeActivity, resume: (Unit) -> Unit) = DialogHelper.showComposeDialog(
    activity,
    canCancelOutside = false
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .background(Color.White, AppShapes.shapes.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Holds the time of the last accepted tap on the language icon. It is kept in remember, so
        // the debounce window survives recomposition.
        var lastTime by remember { mutableStateOf(0L) }
        HeightSpacer(20)
        Row(
            Modifier
                .align(Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text18Weighted(getConfig().texts().privacyAgreement(), Modifier, true)
            // EnabledLocal defaults to true, so the icon is drawn unless an enclosing provider
            // supplies false.
            if (EnabledLocal.current) {
                WidthSpacer(4)
                Image(
                    MPainters.getSettingLanguage(),
                    contentDescription = "language",
                    Modifier
                        .size(22.dp)
                        .clickable(
                            remember { MutableInteractionSource() },
                            LocalIndication.current,
                            true
                        ) {
                            // Ignore clicks within 500 ms of the last accepted one
                            val now = currentTimeMillis()
                            // Worked example: if the last accepted tap was at 1000 ms, a tap at
                            // 1300 gives 800 < 1000 and is ignored. A tap at 1500 gives 1000 >=
                            // 1000 and is accepted.
                            if (now - 500 >= lastTime) {
                                ActionGuard.safe {
                                    showSortDialog(activity)
                                }
                                lastTime = now
                            }
                        }
                )
            }

        }

        HeightSpacer(20)
        // Keyed on localLanguage.current, so a language change rebuilds both the text and the link
        // ranges together. This keeps each range pointing at the right title in the new wording.
        val (contentText, linkPairList) = remember(localLanguage.current) {
            val linkPairList: MutableList<Pair<IntRange, () -> Unit>> = mutableListOf()
            // The titles are wrapped in corner brackets. The same strings are then inserted by
            // formatOrDefault and searched for by indexOf, so the search finds exactly the
            // inserted title.
            val privacyAgreement = "${'\u300a'}${getConfig().texts().privacyAgreement()}${'\u300b'}"
            val userAgreement = "${'\u300a'}${getConfig().texts().userAgreement()}${'\u300b'}"
            // Fills the agreement template with the app name, then the bracketed privacy title,
            // then the bracketed user title, in that argument order.
            val text = getConfig().texts().agreementContent().formatOrDefault(
                getConfig().texts().appName(),
                privacyAgreement,
                userAgreement
            )

            val annotatedString = buildAnnotatedString {
                append(text)
                // The highlight style and the click range are both derived from this one index.
                // For example, an index of 10 with a title length of 6 gives a style over offsets
                // 10 up to 16.
                text.indexOf(privacyAgreement)
                    .let {
                        addStyle(
                            SpanStyle(color = getHighlightColor()),
                            it,
                            it + privacyAgreement.length,
                        )
                        linkPairList.add(Pair(IntRange(
                            it,
                            it + privacyAgreement.length,
                        )) {
                            // Tapping the privacy title calls userAgreementClick, which opens
                            // BrowserHelper.openPrivacyAgreement.
                            userAgreementClick()
                        })
                    }
                text.indexOf(userAgreement)
                    .let {
                        addStyle(
                            SpanStyle(color = getHighlightColor()),
                            it,
                            it + userAgreement.length,
                        )
                        linkPairList.add(Pair(IntRange(
                            it,
                            it + userAgreement.length,
                        )) {
                            // Tapping the user title calls privacyPolicyClick, which opens
                            // BrowserHelper.openUserAgreement.
                            privacyPolicyClick()
                        })
                    }

            }
            Pair(annotatedString, linkPairList)
        }

        // onClick receives the tapped character offset, and each stored range is tested against it
        // in insertion order.
        ClickableText(
            contentText,
            Modifier
                .padding(horizontal = 20.dp),
            style = TextStyle.Default.copy(
                color = getTextPrimaryColor(),
                fontSize = AppTypography.textSizeLg,
            ),
            onClick = {
                linkPairList.forEach { pair ->
                    if (it in pair.first) {
                        pair.second()
                        // return@forEach only ends the lambda call for this pair, so any later
                        // pairs are still tested.
                        return@forEach
                    }
                }
            }
        )
        HeightSpacer(40)
        // Each button has its own timestamp, so a recent tap on one button does not block the
        // other.
        var lastTime0 by remember { mutableStateOf(0L) }
        var lastTime1 by remember { mutableStateOf(0L) }
        Row(
            Modifier
                .fillMaxWidth()
                .height(40.dp),
            verticalAlignment = Alignment.Top
        ) {
            Box(
                Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .background(Color(0xFFF7F1F1), RoundedCornerShape(bottomStart = 8.dp))
                    .clickable(
                        remember { MutableInteractionSource() },
                        LocalIndication.current,
                        true
                    ) {
                        val now = currentTimeMillis()
                        if (now - 500 >= lastTime0) {
                            ActionGuard.safe {
                                // Disagreeing closes every activity in the stack without calling
                                // resume.
                                ComposeActivityStack.finishAndClear()
                            }
                            lastTime0 = now
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    getConfig().texts().disagree(),
                    Modifier.align(Alignment.Center),
                    color = getPrimaryColor(),
                    fontSize = AppTypography.textSizeMd
                )
            }
            Box(
                Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .background(getHighlightColor(), RoundedCornerShape(bottomEnd = 8.dp))
                    .clickable(
                        remember { MutableInteractionSource() },
                        LocalIndication.current,
                        true
                    ) {
                        val now = currentTimeMillis()
                        if (now - 500 >= lastTime1) {
                            ActionGuard.safe {
                                // The flag is written before resume is called, so later calls to
                                // awaitGuide return immediately without showing the dialog.
                                PreferenceStore.putBoolean(getConfig().keys().privacyAgreed(), true)
                                resume(Unit)
                            }
                            lastTime1 = now
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    getConfig().texts().agree(),
                    Modifier.align(Alignment.Center),
                    color = LocalTextColor.current,
                    fontSize = AppTypography.textSizeMd
                )
            }
        }
    }
}

/**
 * Reached from the privacy title span and opens the privacy agreement page.
 */
private fun userAgreementClick() {
    BrowserHelper.openPrivacyAgreement()
}

/**
 * Reached from the user title span and opens the user agreement page.
 */
private fun privacyPolicyClick() {
    BrowserHelper.openUserAgreement()
}

/** The privacy agreement shown before first use */
object Guide

/**
 * Suspends until the dialog's resume callback is called. This happens only after the user agrees,
 * unless consent was already stored.
 */
suspend fun Guide.awaitGuide(activity: BaseComposeActivity) {
    // Returns immediately when the consent key was saved by an earlier agree tap.
    if (PreferenceStore.getBoolean(getConfig().keys().privacyAgreed())) return
    DialogHelper.awaitDialog { resume ->
        buildGuideDialog(activity, resume)
    }
}
