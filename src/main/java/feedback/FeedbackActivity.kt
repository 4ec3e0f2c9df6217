package feedback

import app.config.UserSession
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.runAfterCheck
import app.i18n.LocalizedStrings
import input.FieldOptions
import locale.LanguageManager
import locale.currentLanguage
import route.formatString
import route.jump
import app.compose.theme.AppTypography
import theme.collectAsMutableState
import theme.highlightColor
import theme.textTertiaryColor
import ui.ColumnWithNoInline
import ui.VerticalSpace
import widget.AppTextField
import widget.ImagePicker
import ui.compose.TextButton
import widget.titleViewWithContent
import widget.titleViewWithRightText

class FeedbackActivity : BaseComposeActivity() {
    private val viewModel: FeedbackViewModel by viewModels<FeedbackViewModel>()
    private val contentPadding = 24

    private fun openFeedbackList() {
        jump<FeedbackListActivity> { }
    }

    private fun launchNavigation() {
        // Opening the list goes through runAfterCheck with this activity, so the jump happens only
        // after that check lets the callback run.
        runAfterCheck(this) { openFeedbackList() }
    }

    private fun submitFeedback() {
        // The activity finishes only through the callback handed to submit, so it stays open for
        // as long as that callback is not invoked.
        viewModel.submit(false, ::finish)
    }

    @Composable
    override fun ColumnScope.ComposeContent() {
        // Both fields write straight into the view model's state, so typed text lives there rather
        // than in local composable state.
        var feedbackText by viewModel.content.collectAsMutableState()
        var contactText by viewModel.contact.collectAsMutableState()
        // Only user type 1 gets the right-hand record link; every other type sees a plain title
        // with no way into the feedback list.
        if (UserSession.userType() == 1) {
            titleViewWithRightText(
                LocalizedStrings.strings.feedbackOnOpinionsLabel,
                // Rebuilt when the app language changes
                remember(LanguageManager.currentLanguage().ordinal) {
                    // The label and its click handler are cached together as one pair, so the
                    // label is read again only when the language key changes.
                    LocalizedStrings.strings.feedbackRecordLabel to { launchNavigation() }
                }
            )
        } else {
            titleViewWithContent(LocalizedStrings.strings.feedbackOnOpinionsLabel)
        }
        ColumnWithNoInline(
            Modifier.padding(horizontal = contentPadding.dp).verticalScroll(rememberScrollState())
        ) {
            VerticalSpace(contentPadding)
            Text(
                LocalizedStrings.strings.problemDescriptionLabel,
                color = highlightColor,
                fontSize = AppTypography.XXL
            )
            VerticalSpace(10)
            AppTextField(
                value = feedbackText,
                onValueChange = { feedbackText = it },
                modifier = Modifier
                    .fillMaxWidth().height(104.dp),
                hint = LocalizedStrings.strings.questionHint2,
                maxLines = Int.MAX_VALUE,
                maxLength = 400,
                contentAlignment = Alignment.Top,
                fieldOptions = FieldOptions.default
            )
            // The image picker and its count tip follow the same user type 1 rule as the title's
            // record link.
            if (UserSession.userType() == 1) {
                VerticalSpace(6)
                ImagePicker(this@FeedbackActivity, viewModel.images, 24.dp, viewModel.maxImageCount)
                VerticalSpace(8)
                Text(
                    text = formatString(LocalizedStrings.strings.imageCountTip, viewModel.maxImageCount),
                    color = textTertiaryColor,
                    fontSize = AppTypography.S
                )
            }
            VerticalSpace(24)
            Text(
                text = LocalizedStrings.strings.contactInfo,
                color = highlightColor,
                fontSize = AppTypography.XXL
            )
            VerticalSpace(12)
            AppTextField(
                value = contactText,
                onValueChange = { contactText = it },
                modifier = Modifier
                    .fillMaxWidth().height(40.dp),
                hint = LocalizedStrings.strings.contactHint
            )
            VerticalSpace(38)
            TextButton(
                text = LocalizedStrings.strings.submitText,
                onClick = ::submitFeedback,
                modifier = Modifier
                    .fillMaxWidth().height(40.dp),
                textSize = AppTypography.XL,
                enabled = feedbackText.isNotEmpty()
            )
            VerticalSpace(contentPadding)
        }
    }
}
