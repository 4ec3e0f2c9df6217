/*
 * Renders a word-study screen in Compose. StudyWord pages through the view model's word list with
 * ComposePager and shows each entry with WordInfo. WordInfo lays out the word, a collect toggle,
 * optional phonetics and the translations drawn by PartAndTranslateView. A tap on a page calls
 * playNext, and a tap on the collect icon passes the bean to the view model's collect. ShowGuide
 * runs once while loginState is false: it stores a preference flag, shows a confirm dialog on a
 * MainActivity found in the activity stack, and then sets loginState to true.
 */
package app.studyview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.compose.theme.highlightColor
import app.config.RequestCodeRegistry
import app.i18n.Painters
import app.state.ChannelState
import app.state.OfflineModeState

import com.lt.compose_views.compose_pager.ComposePager
import com.lt.dygzs.common.model.ViewWordBean
import com.lt.dygzs.common.utils.DialogHelper
import com.lt.dygzs.common.utils.PreferenceStore
import com.lt.dygzs.common.utils.confirm

import compose.dialog.DialogLayout

import ui.compose.BottomLineBox
import ui.compose.Text14Alt
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.LaunchedEffect
import app.retry.throttleClick
import ui.compose.HeightSpacer
import ui.compose.WidthSpacer

@Composable
fun StudyWord(viewModel: WordLearnViewModel) {
    // The page count is wordList.size. Pages scroll vertically when soundEnabledState is true and
    // horizontally otherwise.
    ComposePager(
        viewModel.wordList.size, modifier = Modifier.fillMaxSize(), composePagerState = viewModel.pager,
        orientation = ((if (viewModel.soundEnabledState.value) Orientation.Vertical else Orientation.Horizontal))
    ) {
        // The lookup is keyed on index, so the bean is fetched again only when the page index
        // changes. If the index is past the end of the list, getOrNull returns null and the page
        // renders nothing.
        val bean = remember(index) {
            viewModel.wordList.getOrNull(index)
        } ?: return@ComposePager
        // The whole page is a tap target, so a tap anywhere outside the collect icon calls
        // playNext.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .throttleClick { viewModel.playNext() }
        ) {
            // Passing collect as a method reference lets WordInfo report a bean without holding
            // the view model.
            WordInfo(bean, viewModel::collect)
        }
    }
}

@Composable
fun ShowGuide(viewModel: WordLearnViewModel) {
    // The effect is in composition only while loginState is false. Setting it to true at the end
    // removes the effect on the next recomposition, so the guide is not started again.
    if (!viewModel.loginState.value) {
        LaunchedEffect(Unit) {
            // The flag is written before the activity lookup, so it is stored even when no
            // MainActivity is found and the dialog is skipped.
            PreferenceStore.putBoolean(RequestCodeRegistry.INSTANCE.fifthKey, true)
            // If the stack holds no MainActivity, the effect returns early and loginState stays
            // false.
            val activity = app.stack.ComposeActivityStack.findActivity(MainActivity::class) as? MainActivity ?: return@LaunchedEffect
            DialogHelper.confirm(
                activity,
                dialogLayout = DialogLayout.CenterWrapContent,
                dialogLambda = StudyView.dialogLambda
            )
            viewModel.loginState.value = true
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BoxScope.WordInfo(
    wordBean: ViewWordBean,
    collect: (ViewWordBean) -> Unit
) {
    // The column is centred in the enclosing Box from the BoxScope receiver, and its children are
    // stacked from the top.
    Column(
        modifier = Modifier.align(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The gradient line under the word is 7.dp thick normally and hidden in offline mode.
            BottomLineBox(
                height = if (OfflineModeState.isOfflineMode().not()) 7.dp else 0.dp,
                lineBrush = Brush.horizontalGradient(
                    listOf(
                        Color(0xFFFFEFC1), Color(0xFFFFDADA)
                    )
                )
            ) {
                // A null word is shown as empty text.
                Text(
                    (wordBean.word ?: ""),
                    color = highlightColor,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            WidthSpacer(12)
            // The icon is left out only when the word is exactly "hello". A null word does not
            // equal "hello", so it still gets the icon.
            if (wordBean.word != "hello") {
                // The selected painter is used when isSelect is true, so the icon shows the
                // current collect state.
                val collectPainter =
                    if (wordBean.isSelect) Painters.getCollectSelect() else Painters.getCollect()
                Image(
                    collectPainter,
                    contentDescription = "collect", modifier = Modifier
                        .padding(top = 4.dp)
                        .size(24.dp)
                        .throttleClick {
                            collect(wordBean)
                        }
                )
            }
        }
        val channelState = ChannelState

        // The US phonetic needs vibration enabled in ChannelState and a non-empty usaPhonetic. The
        // UK phonetic on the next line needs sound enabled and a non-empty ukPhonetic.
        val showUsa =
            channelState.isVibrationEnabled() && wordBean.usaPhonetic.isNullOrEmpty().not()
        val showUk =
            channelState.isSoundEnabled() && wordBean.ukPhonetic.isNullOrEmpty().not()

        // The 8dp spacer and the row are added only when at least one label shows, so there is no
        // gap when both are off.
        if (showUsa || showUk) {
            HeightSpacer(8)
            // FlowRow puts the second label on a new line when the two labels do not fit in the
            // width left after 40dp of padding on each side.
            FlowRow(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                if (showUsa) {
                    Text14Alt(
                        "美[" + wordBean.usaPhonetic + "]",
                        modifier = Modifier.padding(horizontal = 6.dp)
                    )
                }
                if (showUk) {
                    Text14Alt(
                        "英[" + wordBean.ukPhonetic + "]",
                        modifier = Modifier.padding(horizontal = 6.dp)
                    )
                }
            }
        }
        HeightSpacer(15)
        // A null translates list renders nothing. Each entry, the last included, is followed by a
        // 10dp spacer.
        wordBean.translates?.forEach {
            PartAndTranslateView(it)
            HeightSpacer(10)
        }
    }
}

@Composable
fun ColumnScope.PartAndTranslateView(
    translate: ViewWordBean.PartAndTranslate,
    whiteText: Boolean = false
) {
    // whiteText switches both the part and the translation text from black to white.
    Row(
        modifier = Modifier.padding(horizontal = 50.dp).align(Alignment.CenterHorizontally),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // IntrinsicSize.Min makes this box as wide as the part text, so the underline's
        // fillMaxWidth spans the text minus its 4dp end padding. Hiding the underline with alpha
        // keeps its space, unlike the zero height used in WordInfo.
        Box(
            modifier = Modifier.width(IntrinsicSize.Min),
            contentAlignment = Alignment.TopStart
        ) {
            // Underline behind the part of speech, hidden in offline mode
            Box(
                modifier = Modifier
                    .alpha(if (OfflineModeState.isOfflineMode()) 0f else 1f)
                    .fillMaxWidth()
                    .padding(end = 4.dp, bottom = 4.dp)
                    .height(4.dp)
                    .align(Alignment.BottomCenter)
                    .background(Color(0xFFFFAEAE))
            )
            Text(
                (translate.part ?: ""),
                color = if (whiteText) Color.White else Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // The translation sits to the right of the part box, top-aligned, so a multi-line
        // translation starts level with the part.
        Text(
            (translate.translate ?: ""),
            color = if (whiteText) Color.White else Color.Black,
            fontSize = 16.sp
        )
    }
}
