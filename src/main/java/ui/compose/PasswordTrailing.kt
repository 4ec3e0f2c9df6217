/*
 * Shows trailing content for a password field. When the text in valueState is not empty, it first
 * shows a 22dp clickable image that empties the text and asks for focus again through
 * focusRequester. After that it always adds the default FocusCallback trailing content, passing on
 * the same visibility flag and callback.
 */
package ui.compose

import androidx.compose.ui.Modifier
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import app.i18n.MPainters
import textfield.FocusCallback
import ui.compose.WidthSpacer as spacer

class PasswordTrailing(
    private val valueState: MutableState<String>,
    private val focusRequester: FocusRequester,
) : FocusCallback {

    private fun clearAndFocus() {
        // 清除text
        valueState.value = ""
        //重新获取焦点
        focusRequester.requestFocus()
    }

    @Composable
    override fun RowScope.trailing(passwordIsShow: Boolean, onPasswordIsShowChange: (Boolean) -> Unit) {
        if (valueState.value.isNotEmpty()) {
            Image(
                MPainters.getClose3(), "clear",
                modifier = Modifier.size(22.dp)
                    .clickable {
                        clearAndFocus()
                    }
            )
            spacer(10)
        }
        // Append the default trailing content after the clear button
        with(FocusCallback.defaultTrailing) {
            // this@trailing passes the enclosing RowScope on as receiver, so the default content
            // is laid out in the same row after the clear image.
            this@trailing.trailing(passwordIsShow, onPasswordIsShowChange)
        }
    }
}
