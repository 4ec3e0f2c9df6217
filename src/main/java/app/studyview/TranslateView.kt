/*
 * Translation screen that draws everything from StudyViewModel and sends every user action back to
 * it. A header shows the source and target language names around a rotating swap icon. Below it
 * sit the input field, with an optional audio button and a clear icon, then a divider and the
 * translation output with its own audio button, and a one-time notice pinned to the bottom. Text
 * is submitted in three ways: a newline in the input, any keyboard action, or, for VIP users with
 * auto-translation on, a 1000 ms debounce after typing stops.
 */
package app.studyview

import androidx.compose.ui.Modifier
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.compose.theme.getHighlightColor
import app.compose.theme.getOnPrimaryColor
import app.compose.theme.primaryColorDark
import app.state.UserState
import app.i18n.Painters
import app.retry.throttleClick as throttleClickable
import app.state.ConfigStore
import active.ActiveView
import loading.LoadingIndicator
import ui.compose.HeightSpacer
import ui.compose.WidthSpacer

import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ScreenConfig
import com.lt.dygzs.common.utils.SizeConverter

import kotlinx.coroutines.delay

import ui.compose.Line
import ui.compose.HomeTitleView
import ui.compose.MTextField
import ui.compose.Text14Weighted
import ui.compose.TopStatusBar

class TranslateView(val vm: StudyViewModel, activity: BaseComposeActivity) : ActiveView(activity, false) {

    /**
     * Recomposes from vm fields, so every vm change that Compose observes redraws the header, the
     * input, the output and the audio tint.
     */
    @Composable
    override fun BoxScope.ComposeContent() {
        // 切换按钮的旋转动画
        val flipRotation = animateFloatAsState(
            targetValue = vm.rotationAngle
        )
        // 为 true 时源语言为中文
        val startAnim by vm.expandedState

        //主布局
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopStatusBar()

            HomeTitleView()

            HeightSpacer(25)
            // The Column aligns its children to Start, so only this header row is centred, through
            // its own align modifier.
            val titleModifier = Modifier
                .align(Alignment.CenterHorizontally)
            Row(
                modifier = titleModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both labels come from the same flag and always name opposite languages: when
                // startAnim is true the row reads 中文, icon, 英文, and when it is false it reads 英文,
                // icon, 中文.
                val inputString = if (startAnim) "中文" else "英文"
                val outputString = if (startAnim) "英文" else "中文"
                Text(
                    text = inputString,
                    color = getHighlightColor(),
                    fontSize = 24.sp
                )
                WidthSpacer(13)
                // The rotation follows the animated value, so each change to vm.rotationAngle
                // turns the icon smoothly instead of snapping.
                val flipModifier = Modifier
                    .size(22.dp)
                    .rotate(flipRotation.value)
                // Tapping the icon calls vm.reversalIsZhToEn. The method reference is remembered
                // per vm, so clickable gets the same lambda on every recomposition.
                Image(
                    painter = Painters.getFlip(),
                    contentDescription = "",
                    modifier = flipModifier.clickable(
                        onClick = remember(vm) { vm::reversalIsZhToEn }
                    )
                )
                WidthSpacer(13)
                Text(
                    text = outputString,
                    color = getHighlightColor(),
                    fontSize = 24.sp
                )
            }

            HeightSpacer(35)
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 左侧：音频按钮
                AnimatedVisibility(
                    visible = vm.topPlayState != PlayState.GONE && vm.currentWord.length > 0
                ) {
                    // Hidden when topPlayState is GONE or the input is empty, and
                    // AnimatedVisibility animates the button in and out as either condition
                    // changes.
                    val modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .size(28.dp)
                    Image(
                        painter = Painters.getIconAudio(),
                        contentDescription = "音频",
                        // 500ms 内的重复点击被忽略
                        modifier = modifier.throttleClickable(500) {
                            // While topPlayState is PLAYING the icon is tinted primaryColorDark,
                            // and any other state uses the normal on-primary colour.
                            vm.onTopAudioClick()
                        },
                        colorFilter = ColorFilter.tint(
                            if (vm.topPlayState == PlayState.PLAYING) primaryColorDark else getOnPrimaryColor()
                        ),
                    )
                }

                ///文字输入框
                val paddingModifier = Modifier
                    .padding(vertical = 20.dp)
                    .heightIn(min = 40.dp, max = 160.dp)
                MTextField(
                    value = vm.currentWord,
                    onValueChange = { str ->
                        if (str.contains("\n")) {
                            // Newlines are never kept. "\r\n" is turned into "\n" first so no
                            // stray "\r" is left, then every "\n" is removed: "ab\r\ncd" becomes
                            // "abcd", and the text is submitted at once.
                            vm.currentWord = str.replace("\r\n", "\n").replace("\n", "")
                            vm.startAutoLearn()
                        } else {
                            vm.currentWord = str
                            // Typing without a newline only auto-translates for a VIP user with
                            // auto-translation on (ConfigStore.isLoading); otherwise the text is stored and
                            // waits for an explicit submit.
                            if (UserState.isVip() && ConfigStore.isLoading) {
                                // Cancelling the pending job restarts the debounce on each
                                // keystroke. If "a" and "b" are typed 300 ms apart, the job for
                                // "a" is cancelled and only the one for "b" runs, 1000 ms after
                                // "b".
                                vm.loadJob?.let {
                                    it.cancel()
                                }
                                // The job returned by checkUpdate is stored so the next keystroke
                                // can cancel it. This path calls startAutoLearn(false), while the
                                // newline and keyboard-action paths call it without an argument.
                                vm.loadJob = vm.checkUpdate {
                                    delay(1000)
                                    vm.startAutoLearn(false)
                                }
                            }
                        }
                    },
                    modifier = paddingModifier,
                    placeholder = "在此输入需要翻译的文本",
                    maxLines = Int.MAX_VALUE,
                    verticalAlignment = Alignment.Top,
                    // 右侧 X
                    trailingIcon = {
                        if (vm.currentWord.length > 0) {
                            // The clear icon appears only when there is input. It empties both the
                            // input and the translation, so the translation header and the output
                            // audio button disappear together.
                            val closeModifier = Modifier
                                .size(22.dp)
                            Image(
                                painter = Painters.getClose4(),
                                contentDescription = "",
                                modifier = closeModifier.clickable(
                                    onClick = remember(this@TranslateView) {
                                        {
                                            vm.currentWord = ""
                                            vm.currentTranslation = ""
                                        }
                                    }
                                )
                            )
                        }
                    },
                    leadingIcon = null,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onAny = { vm.startAutoLearn() })
                )

            }

            //分割线
            Line()

            HeightSpacer(20)
            // The "常用释义" header is shown only when there is a translation. The spacers around it
            // stay, so the layout below does not shift.
            if(vm.currentTranslation.length > 0)
            {
                Text(
                text = "常用释义",
                    modifier = Modifier
                        .padding(start = 20.dp),
                    color = getOnPrimaryColor(),
                    fontSize = 16.sp
                )
            }
            HeightSpacer(15)

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 左侧：音频按钮
                AnimatedVisibility(
                    visible = vm.playState != PlayState.GONE && vm.currentTranslation.length > 0
                ) {
                    // Mirrors the input's audio button, but it depends on playState and
                    // currentTranslation, and a tap calls onResultAudioClick.
                    val modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .size(28.dp)
                    Image(
                        painter = Painters.getIconAudio(),
                        contentDescription = "音频",
                        // 500ms 内的重复点击被忽略
                        modifier = modifier.throttleClickable(500) {
                            vm.onResultAudioClick()
                        },
                        colorFilter = ColorFilter.tint(
                            if (vm.playState == PlayState.PLAYING) primaryColorDark else getOnPrimaryColor()
                        ),
                    )
                }
                //输出框布局
                SelectionContainer {
                    // SelectionContainer lets the user select and copy the translated text, and
                    // verticalScroll keeps long results inside the row.
                    Text14Weighted(
                        vm.currentTranslation,
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .verticalScroll(rememberScrollState()),
                    )
                }
            }

            // The weighted Spacer takes all remaining height, which pushes the notice to the
            // bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            //提示
            var showNotice by remember { mutableStateOf(true) }
            // showNotice starts true and becomes false through onFinish. It is only remembered, so
            // the notice shows again whenever this composition is created anew.
            if(showNotice)
            {
                // The first argument is the screen width in dp truncated to an Int, so 392.7 dp is
                // passed as 392.
                LoadingIndicator(
                    with(SizeConverter) { ScreenConfig.toDpWidth() }.value.toInt(),
                    75,
                    onFinish = { showNotice = false }
                )
            }
        }
    }

    /**
     * Shared by both audio buttons: GONE hides a button, PLAYING gives it the dark tint, and READY
     * shows it with the normal tint.
     */
    enum class PlayState { GONE, READY, PLAYING }
}
