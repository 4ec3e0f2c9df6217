/*
 * Shows a feedback form and submits it through FeedbackViewModel, which holds the description and
 * contact text. Both fields are read and written through rememberAsMutableState, so edits go
 * straight into the view model's states. When UserSession.loginState is 1, the screen also shows
 * an image picker with a count tip and a title action that leads to FeedbackListActivity behind
 * checkLoginDialog. Submitting hands the view model the activity's finish as a callback.
 */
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
import com.lt.dygzs.common.utils.checkLoginDialog
import app.i18n.LocalizedStrings
import androidx.compose.foundation.layout.Column
import app.stack.LocaleUtils
import app.stack.readLanguage
import app.retry.formatOrDefault
import app.retry.jump
import app.compose.theme.AppTypography
import app.compose.theme.rememberAsMutableState
import app.compose.theme.highlightColor
import app.compose.theme.getTextTertiaryColor
import ui.compose.HeightSpacer as VerticalSpace
import ui.compose.MTextField as AppTextField
import ui.compose.SelectPhotoLazyRow as ImagePicker
import ui.compose.TextButton
import ui.compose.TitleView
import viewmodel.viewModels

class FeedbackActivity : BaseComposeActivity() {
    private val viewModel: FeedbackViewModel by viewModels<FeedbackViewModel>()
    /**
     * Used as dp for the horizontal padding and also passed to VerticalSpace for the top and
     * bottom gaps, so changing it moves all four edges.
     */
    private val contentPadding = 24

    private fun openFeedbackList() {
        jump(FeedbackListActivity::class) { }
    }

    private fun launchNavigation() {
        // The feedback list opens only through this callback, so it waits on whatever
        // checkLoginDialog decides.
        checkLoginDialog { openFeedbackList() }
    }

    private fun submitFeedback() {
        // finish is passed by reference, so the activity closes only if the view model invokes it.
        viewModel.submit(false, ::finish)
    }

    @Composable
    override fun ColumnScope.renderContent() {
        var feedbackText by viewModel.contentState.rememberAsMutableState()
        var contactText by viewModel.sourceState.rememberAsMutableState()
        // Only a loginState of exactly 1 gets the title action; every other value falls to the
        // plain title.
        if (UserSession.loginState == 1) {
            TitleView(
                LocalizedStrings.current.feedbackText,
                // Rebuilt when the app language changes
                remember(LocaleUtils.readLanguage().ordinal) {
                    // The pair is the action label and its click handler, so the label is read
                    // again only when the language ordinal changes.
                    LocalizedStrings.current.feedbackRecordLabel to { launchNavigation() }
                }
            )
        } else {
            TitleView(LocalizedStrings.current.feedbackText)
        }
        Column(
            Modifier.padding(horizontal = contentPadding.dp).verticalScroll(rememberScrollState())
        ) {
            VerticalSpace(contentPadding)
            Text(
                LocalizedStrings.current.problemDescriptionLabel,
                color = highlightColor,
                fontSize = AppTypography.textSizeXxl
            )
            VerticalSpace(10)
            // An edit that would exceed 400 characters is dropped whole rather than cut. For
            // example, pasting 450 characters leaves the previous text unchanged.
            AppTextField(
                value = feedbackText,
                onValueChange = { if (it.length <= 400) feedbackText = it },
                modifier = Modifier
                    .fillMaxWidth().height(104.dp),
                placeholder = LocalizedStrings.current.questionHint2,
                maxLines = Int.MAX_VALUE,
                verticalAlignment = Alignment.Top
            )
            // The picker and its tip share viewModel.limit, so the tip's number always matches the
            // picker's cap.
            if (UserSession.loginState == 1) {
                VerticalSpace(6)
                ImagePicker(viewModel.messages, 24.dp, viewModel.limit)
                VerticalSpace(8)
                Text(
                    text = LocalizedStrings.current.imageCountTip.formatOrDefault(viewModel.limit),
                    color = getTextTertiaryColor(),
                    fontSize = AppTypography.textSizeS
                )
            }
            VerticalSpace(24)
            Text(
                text = LocalizedStrings.current.contactInfo,
                color = highlightColor,
                fontSize = AppTypography.textSizeXxl
            )
            VerticalSpace(12)
            // Contact text has no length limit and may stay empty without blocking submission.
            AppTextField(
                value = contactText,
                onValueChange = { contactText = it },
                modifier = Modifier
                    .fillMaxWidth().height(40.dp),
                placeholder = LocalizedStrings.current.contactHint
            )
            VerticalSpace(38)
            // Enabled as soon as the description holds any character, including only spaces. The
            // contact field does not affect it.
            TextButton(
                text = LocalizedStrings.current.submitText,
                onClick = ::submitFeedback,
                modifier = Modifier
                    .fillMaxWidth().height(40.dp),
                fontSize = AppTypography.textSizeXl,
                enabled = feedbackText.isNotEmpty()
            )
            VerticalSpace(contentPadding)
        }
    }
}
