/*
 * Builds the app's modal Compose dialogs: agreement consent prompts, a text input, a single-choice
 * list, a two-button tips dialog and a login prompt. Each is hosted by
 * DialogHelper.showComposeDialog as a rounded card with a row of buttons at the bottom. The await*
 * functions suspend: they open a dialog inside DialogHelper.awaitDialog and give its resume
 * callback to the confirm button, so the calling coroutine continues with the confirmed value
 * (Unit or the typed text). The other functions take listeners instead. Every visible string is
 * read from SubModuleConfigHolder.getConfig().strings, and the buttons close their dialog through
 * DialogDismisser.dismissSafely.
 */
package com.lt.dygzs.common.utils

import android.content.DialogInterface
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.retry.throttleClick
import com.lt.dygzs.common.base.active.BaseComposeActivity
import app.config.SubModuleConfigHolder
import compose.dialog.BaseComposeDialog as ComposeDialog
import compose.dialog.DialogDismisser
import app.locale.Language
import loading.LoadingIndicator
import app.stack.LocaleUtils
import app.stack.readLanguage as getAppLocale
import app.stack.setLanguage as setAppLanguage
import app.i18n.MPainters
import ui.compose.HeightSpacer
import ui.compose.WidthSpacer
import app.compose.theme.accentColor
import app.compose.theme.appShapes
import app.compose.theme.cardShape
import app.compose.theme.contentTextColor
import app.compose.theme.dialogShape
import app.compose.theme.errorColor
import app.compose.theme.fontSizeBody
import app.compose.theme.fontSizeButton
import app.compose.theme.fontSizeInput
import app.compose.theme.fontSizeTitle
import app.compose.theme.linkColor
import app.compose.theme.loginTitleColor
import app.compose.theme.onSurfaceColor
import app.compose.theme.primaryColor
import app.compose.theme.textSecondaryColor
import app.compose.theme.vipButtonColor
import app.compose.theme.warningColor
import androidx.compose.material.LocalTextStyle
import com.lt.dygzs.common.utils.BrowserHelper
import ui.compose.Text18Weighted as DialogTitleText
import ui.compose.LocalTextColor
import ui.compose.MTextField
import ui.compose.Text14Muted
import ui.compose.Text14Weighted
import ui.compose.Text16Weighted
import ui.compose.Text18Weighted

/**
 * Suspends while a consent dialog with links to the user agreement and the privacy policy is
 * shown, and returns once the agree button calls resume. The color parameter tints only the agree
 * button's label. The disagree button only dismisses the dialog and does not call resume.
 */
suspend fun awaitShowReadAgreementDialog(
    context: BaseComposeActivity,
    color: Color = Color.Black
) {
    // The lambda receives resume from awaitDialog. The dialog passed to the content lambda is the
    // one the disagree button dismisses.
    DialogHelper.awaitDialog<Unit> { resume ->
        DialogHelper.showComposeDialog(context) { dialog ->
            Column {
                // The inner column draws the white rounded card. The outer column adds the 20dp
                // gap below it, which stays outside the card's background.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 25.dp)
                        .background(Color.White, appShapes.large)
                ) {
                    HeightSpacer(20)
                    Text(
                        SubModuleConfigHolder.getConfig().strings.dialogTitle,
                        Modifier.align(Alignment.CenterHorizontally),
                        color = textSecondaryColor,
                        fontSize = fontSizeTitle,
                        fontWeight = FontWeight.Bold
                    )
                    HeightSpacer(33)
                    // The text paired with the character ranges of its links and their actions
                    val agreementText = remember {
                        // Each clickable span is stored as an inclusive character range paired
                        // with the browser action it opens.
                        val links = mutableListOf<Pair<IntRange, () -> Unit>>()
                        val text = buildAnnotatedString {
                            append(SubModuleConfigHolder.getConfig().strings.agreementPrefix)
                            // The start index is taken before the styled segment is appended, plus
                            // one, so the range begins after the opening bracket. Example: a
                            // 10-character prefix gives userStart 11, and the bracket sits at
                            // index 10.
                            val userStart = length + 1
                            withStyle(SpanStyle(errorColor)) {
                                // The agreement name is wrapped in the two bracket characters and
                                // drawn in errorColor so it reads as a link.
                                append("\u300a" + SubModuleConfigHolder.getConfig().strings.userAgreement + "\u300b")
                            }
                            // The range ends at the text length measured after the append.
                            // Continuing the example with a 4-character name: the segment is 6
                            // characters long, length becomes 16, and the range is 11..16.
                            links.add((userStart..length) to { BrowserHelper.openUserAgreement() })
                            append(SubModuleConfigHolder.getConfig().strings.agreementAnd)
                            // Uses the same start rule as userStart, measured after the joining
                            // text, so the privacy range starts past the end of the user range.
                            val privacyStart = length + 1
                            withStyle(SpanStyle(errorColor)) {
                                append("\u300a" + SubModuleConfigHolder.getConfig().strings.privacyPolicy + "\u300b")
                            }
                            // The privacy link is added after the user link, and both ranges are
                            // checked on every tap.
                            links.add((privacyStart..length) to { BrowserHelper.openPrivacyAgreement() })
                            append(SubModuleConfigHolder.getConfig().strings.agreementSuffix)
                        }
                        text to links
                    }
                    // ClickableText reports the tapped character offset. The loop runs the action
                    // of every link whose range contains that offset, and a tap outside all ranges
                    // does nothing.
                    ClickableText(
                        agreementText.first,
                        Modifier.padding(horizontal = 30.dp),
                        TextStyle.Default.copy(color = contentTextColor, fontSize = fontSizeBody)
                    ) { offset ->
                        for (link in agreementText.second) {
                            if (offset in link.first) {
                                link.second()
                            }
                        }
                    }
                    HeightSpacer(30)
                    Row(modifier = Modifier.height(40.dp)) {
                        // Left half is the disagree button. Only its bottom-start corner is
                        // rounded, to match the card.
                        Box(
                            modifier = Modifier
                                .weight(1F)
                                .fillMaxHeight()
                                .background(Color(0xFFF7F1F1), RoundedCornerShape(bottomStart = 7.dp))
                                .throttleClick { DialogDismisser.dismissSafely(dialog) }
                        ) {
                            Text(
                                SubModuleConfigHolder.getConfig().strings.disagree,
                                Modifier.align(Alignment.Center),
                                color = Color(0xFFCACACA),
                                fontSize = fontSizeButton
                            )
                        }
                        // Right half is the agree button. resume(Unit) ends the suspension, and
                        // this button does not call dismissSafely itself.
                        Box(
                            modifier = Modifier
                                .weight(1F)
                                .fillMaxHeight()
                                .background(errorColor, RoundedCornerShape(bottomEnd = 7.dp))
                                .throttleClick { resume(Unit) }
                        ) {
                            Text(
                                SubModuleConfigHolder.getConfig().strings.agree,
                                Modifier.align(Alignment.Center),
                                color = color,
                                fontSize = fontSizeButton
                            )
                        }
                    }
                }
                HeightSpacer(20)
            }
        }
    }
}

/**
 * Follows the same flow as awaitShowReadAgreementDialog but with a single VIP agreement link. The
 * link is drawn in linkColor, and the agree button uses vipButtonColor behind a black label. The
 * function returns only when agree calls resume.
 */
suspend fun awaitShowReadVipAgreementDialog(
    context: BaseComposeActivity
) {
    DialogHelper.awaitDialog<Unit> { resume ->
        DialogHelper.showComposeDialog(context) { dialog ->
            Column {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 25.dp)
                        .background(Color.White, appShapes.large)
                ) {
                    HeightSpacer(20)
                    Text(
                        SubModuleConfigHolder.getConfig().strings.dialogTitle,
                        Modifier.align(Alignment.CenterHorizontally),
                        color = textSecondaryColor,
                        fontSize = fontSizeTitle,
                        fontWeight = FontWeight.Bold
                    )
                    HeightSpacer(33)
                    // The text paired with the character ranges of its links and their actions
                    val agreementText = remember {
                        val links = mutableListOf<Pair<IntRange, () -> Unit>>()
                        val text = buildAnnotatedString {
                            append(SubModuleConfigHolder.getConfig().strings.agreementPrefix)
                            // The start is one past the opening bracket, as in the general
                            // agreement dialog. The range ends at the length measured after the
                            // append.
                            val vipStart = length + 1
                            withStyle(SpanStyle(linkColor)) {
                                append("\u300a" + SubModuleConfigHolder.getConfig().strings.vipAgreement + "\u300b")
                            }
                            // This is the only link in the dialog, so a tap inside this range
                            // opens the VIP agreement and every other tap is ignored.
                            links.add((vipStart..length) to { BrowserHelper.openVipAgreement() })
                            append(SubModuleConfigHolder.getConfig().strings.agreementSuffix)
                        }
                        text to links
                    }
                    ClickableText(
                        agreementText.first,
                        Modifier.padding(horizontal = 30.dp),
                        TextStyle.Default.copy(color = contentTextColor, fontSize = fontSizeBody)
                    ) { offset ->
                        for (link in agreementText.second) {
                            if (offset in link.first) {
                                link.second()
                            }
                        }
                    }
                    HeightSpacer(30)
                    Row(modifier = Modifier.height(40.dp)) {
                        // Disagree only dismisses; resume is not called from this button.
                        Box(
                            modifier = Modifier
                                .weight(1F)
                                .fillMaxHeight()
                                .background(Color(0xFFF7F1F1), RoundedCornerShape(bottomStart = 7.dp))
                                .throttleClick { DialogDismisser.dismissSafely(dialog) }
                        ) {
                            Text(
                                SubModuleConfigHolder.getConfig().strings.disagree,
                                Modifier.align(Alignment.Center),
                                color = Color(0xFFCACACA),
                                fontSize = fontSizeButton
                            )
                        }
                        Box(
                            modifier = Modifier
                                .weight(1F)
                                .fillMaxHeight()
                                .background(vipButtonColor, RoundedCornerShape(bottomEnd = 7.dp))
                                .throttleClick { resume(Unit) }
                        ) {
                            Text(
                                SubModuleConfigHolder.getConfig().strings.agree,
                                Modifier.align(Alignment.Center),
                                color = Color.Black,
                                fontSize = fontSizeButton
                            )
                        }
                    }
                }
                HeightSpacer(20)
            }
        }
    }
}

/**
 * Shows a titled single-line input dialog prefilled with text and returns the dialog. Confirm
 * passes the current input to okListener, with the dialog as receiver. When isCancelable is false,
 * confirm leaves the dialog open and okListener has to close it. Cancel always dismisses.
 */
fun BaseComposeActivity.showInputDialog(
    title: String,
    hint: String,
    text: String = "",
    isCancelable: Boolean = true,
    okListener: ComposeDialog.(s: String) -> Unit,
): ComposeDialog {
    // One radius is shared by the card and the two bottom button corners so their edges line up.
    val radius = 8.dp
    // The input is held in remembered state inside the content lambda. Typing therefore survives
    // recomposition, and the initial text is applied once.
    return DialogHelper.showComposeDialog(this) { dialog ->
        var inputText by remember { mutableStateOf(text) }
        Column(
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .background(accentColor, RoundedCornerShape(radius))
        ) {
            HeightSpacer(20)
            Text18Weighted(title, Modifier.align(Alignment.CenterHorizontally), true)
            HeightSpacer(30)
            // Each keystroke replaces inputText, which redraws the field and is the value the
            // confirm button reads.
            MTextField(
                value = inputText,
                onValueChange = { inputText = it },
                modifier = Modifier.fillMaxWidth().height(40.dp).padding(horizontal = 35.dp),
                placeholder = hint,
                textStyle = LocalTextStyle.current.copy(fontSize = fontSizeInput),
            )
            HeightSpacer(40)
            Row(modifier = Modifier.height(40.dp)) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1F)
                        .background(Color(0xFFF1F1F1), RoundedCornerShape(bottomStart = radius))
                        .throttleClick { DialogDismisser.dismissSafely(dialog) },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        SubModuleConfigHolder.getConfig().strings.cancelText,
                        color = Color(0xFFCACACA),
                        fontSize = fontSizeButton
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1F)
                        .background(errorColor, RoundedCornerShape(bottomEnd = radius))
                        .throttleClick {
                            // The listener runs before the dismissal, so it gets the final input
                            // while the dialog is still showing.
                            dialog.okListener(inputText)
                            // isCancelable decides only whether confirm closes the dialog; the
                            // cancel button dismisses in every case.
                            if (isCancelable) {
                                DialogDismisser.dismissSafely(dialog)
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        SubModuleConfigHolder.getConfig().strings.confirmText,
                        color = LocalTextColor.current,
                        fontSize = fontSizeButton
                    )
                }
            }
        }
    }
}

/**
 * Suspends until confirm is tapped and returns the entered string. isCancelable keeps its default
 * of true, so the dialog also closes after resume is called.
 */
suspend fun awaitShowInputDialog(
    context: BaseComposeActivity,
    title: String,
    hint: String,
    text: String = "",
): String = DialogHelper.awaitDialog { resume ->
    context.showInputDialog(title, hint, text) { s -> resume(s) }
}

/**
 * Opens a list of every Language entry's displayName and applies the picked entry with
 * setAppLanguage.
 */
fun showSortDialog(activity: BaseComposeActivity) {
    // The check mark goes on the position of the current app locale. If readLanguage returns a
    // value not in Language.entries, indexOf gives -1 and no row is marked. The picked index is
    // mapped back through the same entries list, so items and indices line up.
    showSelectItemDialog(
        activity,
        SubModuleConfigHolder.getConfig().strings.languageTitle,
        Language.entries.map { it.displayName },
        Language.entries.indexOf(LocaleUtils.getAppLocale())
    ) { index ->
        LocaleUtils.setAppLanguage(Language.entries[index])
    }
}

/**
 * Shows a scrollable list with a check mark beside the item at selectedIndex. Tapping any row
 * reports its index and closes the dialog. Nothing is returned, so the caller holds no handle to
 * close the dialog.
 */
fun showSelectItemDialog(
    activity: BaseComposeActivity,
    title: String,
    items: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit
) {
    // A local composable, so each row captures onSelect and selectedIndex without taking them as
    // parameters.
    @Composable
    fun Item(text: String, index: Int, dialog: DialogInterface) {
        Row(
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .fillMaxWidth()
                .throttleClick {
                    // onSelect runs before dismissal and receives the row's position in items.
                    onSelect(index)
                    DialogDismisser.dismissSafely(dialog)
                }
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text14Weighted(text, bold = true)
            WidthSpacer(8)
            // At most one row matches, and a selectedIndex outside 0 until items.size marks none.
            if (index == selectedIndex) {
                Image(
                    painter = MPainters.getSelect2(),
                    contentDescription = "selected",
                    modifier = Modifier.size(16.dp),
                    colorFilter = ColorFilter.tint(errorColor)
                )
            }
        }
    }

    // The card fills the width minus 30dp on each side, with the title centred above the list.
    DialogHelper.showComposeDialog(activity) { dialog ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp)
                .background(Color.White, cardShape)
        ) {
            HeightSpacer(30)
            DialogTitleText(title, Modifier.align(Alignment.CenterHorizontally), true)
            HeightSpacer(22)
            // The list is capped at 300dp and scrolls, so a long list keeps the title and card on
            // screen.
            Column(
                modifier = Modifier
                    .heightIn(max = 300.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                // Every row, including the last, is followed by a 4dp spacer.
                items.forEachIndexed { index, item ->
                    Item(item, index, dialog)
                    HeightSpacer(4)
                }
            }
            HeightSpacer(12)
        }
    }
}

/**
 * Shows a two-button tips dialog with content as its message and suspends until its OK button
 * calls resume(Unit).
 */
suspend fun awaitShowSelectItemDialog(
    context: BaseComposeActivity,
    content: String,
    title: String = SubModuleConfigHolder.getConfig().strings.dialogTitle,
    okText: String = SubModuleConfigHolder.getConfig().strings.confirmText,
    isCancelable: Boolean = true,
    isClickOutDissmiss: Boolean = true,
    cancelText: String = SubModuleConfigHolder.getConfig().strings.cancelText,
) {
    // Arguments are passed by position: content, title, okText, cancelText and isCancelable, then
    // isClickOutDissmiss lands in isVisible, which sets canCancelOutside. isDismissed, color and
    // cancelListener keep their defaults.
    DialogHelper.awaitDialog<Unit> { resume ->
        context.showTipsDialog(
            content,
            title,
            okText,
            cancelText,
            isCancelable,
            isClickOutDissmiss,
        ) { resume(Unit) }
    }
}

/**
 * Shows a titled message with an optional cancel button and an OK button, and returns the dialog.
 * Each button runs its listener first and then dismisses. isVisible becomes canCancelOutside, and
 * isDismissed decides whether LoadingIndicator appears under the buttons when the dialog opens.
 */
fun BaseComposeActivity.showTipsDialog(
    content: String,
    title: String = SubModuleConfigHolder.getConfig().strings.dialogTitle,
    okText: String = SubModuleConfigHolder.getConfig().strings.confirmText,
    cancelText: String = SubModuleConfigHolder.getConfig().strings.cancelText,
    isCancelable: Boolean = true,
    isVisible: Boolean = true,
    isDismissed: Boolean = false,
    color: Color? = null,
    cancelListener: ((ComposeDialog) -> Unit)? = null,
    okListener: (ComposeDialog) -> Unit,
): ComposeDialog {
    // The same radius rounds the card and the bottom corners of the buttons.
    val radius = 8.dp
    // Shows the loading indicator until it reports it has finished
    var visible by mutableStateOf(isDismissed)
    // The visible state is created outside the content lambda without remember. It lives in this
    // call's closure, so recomposition does not reset it.
    return DialogHelper.showComposeDialog(this, canCancelOutside = isVisible) { dialog ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp)
                .background(accentColor, RoundedCornerShape(radius)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HeightSpacer(20)
            Text(
                title,
                color = textSecondaryColor,
                fontSize = fontSizeTitle,
                fontWeight = FontWeight.Bold
            )
            HeightSpacer(33)
            Text16Weighted(content, Modifier.padding(horizontal = 30.dp))
            HeightSpacer(43)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
            ) {
                // When isCancelable is false, the row holds only the OK box, which then takes the
                // full width.
                if (isCancelable) {
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1F)
                            .background(warningColor, RoundedCornerShape(bottomStart = radius))
                            .throttleClick {
                                // cancelListener is optional, and the dialog is dismissed whether
                                // or not one was given.
                                cancelListener?.invoke(dialog)
                                DialogDismisser.dismissSafely(dialog)
                            }
                    ) {
                        Text(
                            cancelText,
                            Modifier.align(Alignment.Center),
                            color = onSurfaceColor,
                            fontSize = fontSizeButton
                        )
                    }
                }
                // The OK box rounds its bottom-start corner only when it stands alone. Example:
                // isCancelable true gives bottomStart 0dp next to the cancel box, while false
                // gives 8dp on both bottom corners.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1F)
                        .background(
                            errorColor,
                            RoundedCornerShape(
                                bottomEnd = radius,
                                bottomStart = if (isCancelable) 0.dp else radius
                            )
                        )
                        .throttleClick {
                            // okListener receives the dialog and runs before dismissSafely.
                            okListener(dialog)
                            DialogDismisser.dismissSafely(dialog)
                        }
                ) {
                    Text(
                        okText,
                        Modifier.align(Alignment.Center),
                        color = color ?: LocalTextColor.current,
                        fontSize = fontSizeButton
                    )
                }
            }
            // Once onFinish sets visible to false, the indicator is removed and does not return
            // for this dialog, since nothing sets visible back to true.
            if (visible) {
                LoadingIndicator(300, 75, onFinish = { visible = false })
            }
        }
    }
}

/**
 * Calls onLogged at once when the configured user's loginState is 1. Otherwise it shows a login
 * prompt and returns without calling it.
 */
fun BaseComposeActivity.checkLoginDialog(onLogged: () -> Unit) {
    if (SubModuleConfigHolder.getConfig().user.loginState == 1) {
        onLogged()
        return
    }
    // The card has a fixed height of 210dp with a yellow vertical gradient. An image covers its
    // bottom 118dp, the title and tips sit at the top, and the two buttons are overlaid at the
    // bottom.
    DialogHelper.showComposeDialog(this) { dialog ->
        Box(
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .height(210.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(Color(0xFFFFEE91), Color(0xFFFFCF40))
                    ),
                    dialogShape
                )
        ) {
            // The image is declared first, so the text column and the button row are drawn on top
            // of it inside the Box.
            Image(
                MPainters.getLoginYun(),
                "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(118.dp)
                    .align(Alignment.BottomCenter)
                    .clip(RoundedCornerShape(bottomEnd = 10.dp, bottomStart = 10.dp)),
                contentScale = ContentScale.FillBounds
            )
            Column(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .align(Alignment.TopCenter),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    SubModuleConfigHolder.getConfig().strings.loginTitle,
                    color = loginTitleColor,
                    fontSize = fontSizeTitle,
                    fontWeight = FontWeight.Bold
                )
                Text14Muted(SubModuleConfigHolder.getConfig().strings.loginTips, Modifier.padding(top = 10.dp))
            }
            Row(
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 20.dp)
            ) {
                // Cancel only dismisses, and onLogged is never called from it.
                Box(
                    modifier = Modifier
                        .size(98.dp, 30.dp)
                        .border(1.dp, Color(0xFFF2F2F2), CircleShape)
                        .background(Color(0xFFF7F7F7), CircleShape)
                        .throttleClick { DialogDismisser.dismissSafely(dialog) }
                ) {
                    Text(
                        SubModuleConfigHolder.getConfig().strings.loginCancel,
                        Modifier.align(Alignment.Center),
                        color = primaryColor,
                        fontSize = fontSizeBody
                    )
                }
                WidthSpacer(20)
                Box(
                    modifier = Modifier
                        .size(98.dp, 30.dp)
                        .background(errorColor, CircleShape)
                        .throttleClick {
                            // The dialog is dismissed first, and onLogged runs only once
                            // loginState is 1.
                            DialogDismisser.dismissSafely(dialog)
                            // loginState is read again at click time rather than reusing the check
                            // made at the top of the function. onLogged therefore runs only if the
                            // state became 1 while the prompt was open.
                            if (SubModuleConfigHolder.getConfig().user.loginState == 1) {
                                onLogged()
                            }
                        }
                ) {
                    Text14Weighted(
                        SubModuleConfigHolder.getConfig().strings.goLogin,
                        Modifier.align(Alignment.Center)
                    )
                }
            }
        }
    }
}
