/*
 * Builds the feedback form screen: a scrollable column with a multi-line content field, an image
 * selector with a count caption, a contact field and a submit button. Both text fields are bound
 * two-way to view model state through collectAsMutableState, so each keystroke writes straight
 * back into that state. Submitting passes the activity's finish to the view model's back. The
 * title bar gets a right-hand feedback list action only when the app config allows it.
 */
package com.lt.dygzs.common._work.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import com.lt.dygzs.common.base.activity.BaseComposeActivity
import config.AppConfig
import input.InputOptions
import spacer.VerticalSpacer
import state.configState
import strings.VipStrings
import text.formatWith
import ui.buttonTextSize
import ui.collectAsMutableState
import ui.hintColor
import ui.smallTextSize
import ui.titleColor
import ui.titleTextSize
import util.runChecked
import viewmodel.FeedbackViewModel
import widget.ImageSelector
import widget.InputField
import widget.PrimaryButton
import widget.TitleBar

class FeedbackA : BaseComposeActivity() {
    /**
     * Shared source of draft text, stored contact text, selected images and the image limit used
     * throughout the form.
     */
    private val feedbackViewModel: FeedbackViewModel by viewModel()
    /**
     * Used as dp padding on all four sides of the form column.
     */
    private val contentPadding = 24

    @Composable
    override fun ColumnScope.ComposeContent() {
        // Delegated var: assigning inputText writes into the draftText state rather than a local
        // copy, so the text the user typed is kept in the view model.
        var inputText by collectAsMutableState(feedbackViewModel.draftText)
        var storedText by collectAsMutableState(feedbackViewModel.storedText)
        val strings = VipStrings
        // The title bar only offers the feedback list entry when the entry type is 1
        val rightAction = remember(configState.value) {
            if (AppConfig.feedbackEntryType == 1) {
                strings.feedbackList to {
                    // The activity itself is the context, so the list screen opens without the
                    // new-task flag.
                    runChecked(this@FeedbackA, OpenFeedbackListAction(this@FeedbackA))
                }
            } else {
                null
            }
        }
        TitleBar(strings.title, rightAction)
        Column(
            modifier = Modifier
                .padding(contentPadding.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(text = strings.contentLabel, color = titleColor, fontSize = titleTextSize)
            VerticalSpacer(10)
            // Remembered so the same setter instance is passed on every recomposition.
            val onInputChange = remember { { text: String -> inputText = text } }
            InputField(
                inputText,
                onInputChange,
                Modifier
                    .fillMaxWidth()
                    .height(104.dp),
                strings.contentHint,
                maxLines = Int.MAX_VALUE,
                maxLength = 400,
                verticalAlignment = Alignment.Top,
                options = InputOptions.multiLine,
            )
            VerticalSpacer(6)
            // The same maxImageCount caps the selector and fills the caption below it.
            ImageSelector(feedbackViewModel.images, 24.dp, feedbackViewModel.maxImageCount)
            VerticalSpacer(8)
            Text(
                text = strings.imageCountFormat.formatWith(feedbackViewModel.maxImageCount),
                color = hintColor,
                fontSize = smallTextSize,
            )
            VerticalSpacer(24)
            Text(text = strings.contactLabel, color = titleColor, fontSize = titleTextSize)
            VerticalSpacer(12)
            InputField(
                storedText,
                { text -> storedText = text },
                Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                strings.contactHint,
            )
            VerticalSpacer(38)
            PrimaryButton(
                strings.submit,
                remember { { feedbackViewModel.back(::finish) } },
                Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                buttonTextSize,
                inputText.isNotEmpty(),
            )
        }
    }
}
