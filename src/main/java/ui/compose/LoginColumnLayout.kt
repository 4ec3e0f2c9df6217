/*
 * Builds the shared frame for the login screens and the agreement checkbox row shown inside them.
 * LoginColumnLayout paints a 160dp header with background art, an optional close button, the title
 * and a language button. It overlays a rounded, scrollable panel from 140dp down that holds the
 * caller's content, and pins a feedback link to the top right. On a non-mobile build, the first
 * composition shows the language dialog once and stores a flag so it does not return.
 * LoginSelectView pairs a tick image bound to the caller's MutableState with text whose two
 * coloured spans open the agreement pages.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import app.i18n.LocalizedStrings
import app.i18n.Painters
import app.compose.theme.accentColor
import app.compose.theme.errorColor
import app.compose.theme.highlightColor
import app.compose.theme.AppTypography.textSizeDisplay
import app.compose.theme.AppTypography.textSizeS
import app.compose.theme.getOnPrimaryColor
import app.compose.theme.toggle
import app.stack.LocaleUtils
import app.stack.readLanguage
import app.retry.throttleClick
import app.retry.jump
import app.config.SubModuleConfigHolder
import app.config.isNotMobile

import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.BrowserHelper
import com.lt.dygzs.common.utils.PreferenceStore
import com.lt.dygzs.common.utils.showSortDialog

import feedback.FeedbackActivity


/**
 * The tick only flips the state passed in, so the caller owns the agreed-or-not result and reads
 * it from isSelect.
 */
@Composable
fun BaseComposeActivity.LoginSelectView(isSelect: MutableState<Boolean>) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = if (isSelect.value) Painters.getSelect() else Painters.getUnselect(),
            contentDescription = "select",
            modifier = Modifier
                .size(22.dp)
                .clickable { onAgreementSelect(isSelect) }
        )
        WidthSpacer(5)
        val language = LocaleUtils.readLanguage().ordinal
        // Clickable ranges are rebuilt whenever the app language changes
        val ll = remember(language) {
            // Each entry pairs a character range of the annotated text with the action to run for
            // it. The list is filled while the text is appended, so the ranges follow the lengths
            // of the localized labels.
            val list = ArrayList<Pair<IntRange, () -> Unit>>()
            val strings = LocalizedStrings.current
            val str = buildAnnotatedString {
                append(strings.acceptanceLabel)
                append(strings.wordSeparator)
                // Here length is the size of the text built so far. So start and the later length
                // bound the coloured label by offsets taken just before and just after it is
                // appended; the second link repeats this with start2.
                val start = length + 1
                withStyle(SpanStyle(color = errorColor)) {
                    append(strings.userAgreementLabel)
                }
                // The function reference is stored, not called; it runs only from ClickableText's
                // onClick below.
                list.add((start..length) to ::onAgreementClick)
                append(strings.wordSeparator)
                append(strings.withConjunction)
                append(strings.wordSeparator)
                val start2 = length + 1
                withStyle(SpanStyle(color = errorColor)) {
                    append(strings.privacyPolicyLabel)
                }
                list.add((start2..length) to ::onPrivacyClick)
            }
            // Text and ranges are returned as one pair so they are cached together and cannot
            // drift apart across recompositions.
            str to list
        }
        ClickableText(
            ll.first,
            // 自定义样式
            style = TextStyle.Default.copy(color = getOnPrimaryColor(), fontSize = textSizeS),
            // 点击事件监听器
            onClick = { offset ->
                ll.second.forEach { (range, click) ->
                    if (offset in range) {
                        click.invoke()
                    }
                }
            },
        )
    }
}

/**
 * Referenced from the click table above; both link actions only delegate to BrowserHelper.
 */
private fun onAgreementClick() {
    BrowserHelper.openUserAgreement()
}

private fun onPrivacyClick() {
    BrowserHelper.openPrivacyAgreement()
}

/**
 * Flipping the shared state recomposes the image between the selected and unselected painters.
 */
private fun onAgreementSelect(isSelected: MutableState<Boolean>) {
    isSelected.toggle()
}

@Composable
fun BaseComposeActivity.LoginColumnLayout(
    titleText: String,
    needClose: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    // Keyed on Unit, so this runs once when the layout enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        // The flag is written before the dialog is shown, so the dialog never pops up
        // automatically again even if it is dismissed; the language icon below still opens it on
        // demand.
        if (SubModuleConfigHolder.config.appInfo.isNotMobile && PreferenceStore.getBoolean(SubModuleConfigHolder.config.keys().languageDialogShown()).not()) {
            PreferenceStore.putBoolean(SubModuleConfigHolder.config.keys().languageDialogShown(), true)
            showSortDialog(this@LoginColumnLayout)
        }
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The header is 160dp tall while the panel starts at 140dp, so the panel's rounded top
        // covers the bottom 20dp of the background image.
        Box(modifier = Modifier.fillMaxWidth().height(160.dp), contentAlignment = Alignment.TopStart) {
            Image(
                painter = Painters.getLoginBg(),
                contentDescription = "background",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop   // 保持中心原始比例，INSIDE是完全不裁剪不放大，这里是需要铺满空间，所以要裁剪
            )
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Without a close button, a fixed 90dp spacer takes the place of the icon and its
                // status bar padding and keeps the title pushed down.
                if (needClose) {
                    Image(
                        painter = Painters.getClose2(),
                        contentDescription = "close",
                        modifier = Modifier
                            .topStatusBarPadding()
                            .padding(start = 10.dp, bottom = 10.dp)
                            .size(23.dp)
                            .throttleClick { exitWithAnimation() }
                    )
                } else {
                    HeightSpacer(90)
                }
                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = titleText,
                        modifier = Modifier.padding(start = 30.dp),
                        color = highlightColor,
                        fontSize = textSizeDisplay,
                        fontWeight = FontWeight.Bold
                    )
                    WidthSpacer(8)
                    Image(
                        painter = Painters.getSettingLanguage(),
                        contentDescription = "language",
                        modifier = Modifier
                            .size(22.dp)
                            .throttleClick { showSortDialog(this@LoginColumnLayout) }
                    )
                }
            }
        }
        // Modifier order matters here. Top padding comes before background so the colour starts at
        // 140dp, and background comes before the horizontal padding so it spans the full width
        // while children are inset by 30dp. verticalScroll comes last, so only the inset content
        // scrolls.
        Column(
            modifier = Modifier
                .padding(top = 140.dp)
                .fillMaxSize()
                .background(accentColor, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .padding(horizontal = 30.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Caller content runs in this ColumnScope, followed by a 20dp gap so the last item is
            // not flush with the bottom when scrolled to the end.
            content.invoke(this)
            HeightSpacer(20)
        }
        // Declared last in the outer Box, so it draws above both the header and the panel,
        // anchored top right below the status bar.
        Text14Weighted(
            LocalizedStrings.current.feedbackText,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .topStatusBarPadding()
                .padding(top = 10.dp, end = 10.dp)
                .throttleClick {
                    // Opens the feedback screen with an empty configuration block.
                    jump(FeedbackActivity::class) { }
                }
        )
    }
}
