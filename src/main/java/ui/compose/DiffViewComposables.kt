/*
 * Draws a 280dp white card at the bottom-left of the enclosing box, shown only while the view
 * model's fade flag is true, with a prompt and three pill buttons that each send a different
 * action to the StudyViewModel. Each button keeps its own remembered last-click timestamp, read
 * and written through ThrottleState, so rapid taps are dropped per button rather than across the
 * row. An accepted tap runs its action inside ActionGuard.run and only then records the tap time.
 */
package ui.compose

import androidx.compose.ui.Modifier
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.i18n.LocalizedStrings
import app.retry.ThrottleState
import app.studyview.StudyViewModel
import app.time.Clock

import com.lt.dygzs.common.utils.ActionGuard



@Composable
fun BoxScope.DiffView(vm: StudyViewModel) {
    // Returning early composes nothing, so the card is absent from the layout whenever fadeState
    // is false.
    if (!vm.fadeState.value) return
    // Modifier order matters: padding comes before shadow and background, so the visible card sits
    // 15dp in from the bottom-left corner, and the fade modifier wraps the shadowed background.
    Column(
        modifier = Modifier
            .width(280.dp)
            .align(Alignment.BottomStart)
            .padding(15.dp)
            .let { return@let ThrottleState.fadeModifier(it, vm.fadeState, vm.alphaState) }
            .shadow(5.dp, RoundedCornerShape(4.dp))
            .background(Color.White, RoundedCornerShape(4.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeightSpacer(10)
        Text14Weighted(LocalizedStrings.current.difficultyQuestion)
        HeightSpacer(15)
        Row (horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top){
            // These are remembered per button so the interaction source and last-click time
            // survive recomposition; the timestamp starts at 0, so the first tap passes whenever
            // Clock.now() is at least 500.
            val mit0 = remember { MutableInteractionSource() }
            val indice0 = LocalIndication.current
            val lastClick0 = remember { mutableStateOf(0L) }
            Box(
                modifier = Modifier
                    .size(68.dp, 24.dp)
                    .shadow(3.dp, RoundedCornerShape(16.dp), ambientColor = Color(0xff51c5f8))
                    .background(Brush.horizontalGradient(listOf(Color(0xffabdefb), Color(0xff4cc4f8))), RoundedCornerShape(16.dp))
                    .clickable(interactionSource = mit0, indication = indice0, enabled = true) {
                        // ignore clicks within 500 ms of the last one
                        val now = Clock.now()
                        // Worked example: with the last accepted tap at 1000, a tap at 1400 gives
                        // 900, which is below 1000, so it is dropped; a tap at 1500 gives 1000 and
                        // is accepted.
                        if (now - 500 >= ThrottleState.getLastTime(lastClick0)) {
                            ActionGuard.run {
                                vm.autoLearning { vm.loadWordsPage(20) }
                            }
                            // The time is stored only for accepted taps, so dropped taps do not
                            // push the 500 ms window further out.
                            ThrottleState.setLastTime(lastClick0, now)
                        }
                    },
                contentAlignment = Alignment.Center
            ){ Text12Alt("太简单") }
            WidthSpacer(15)
            val mit1 = remember { MutableInteractionSource() }
            val indice1 = LocalIndication.current
            // This state is separate from the first button's, so tapping one button never
            // throttles the others.
            val lastClick1 = remember { mutableStateOf(0L) }
            Box(
                modifier = Modifier
                    .size(68.dp, 24.dp)
                    .shadow(3.dp, RoundedCornerShape(16.dp), ambientColor = Color(0xffecbc6c))
                    .background(Brush.horizontalGradient(listOf(Color(0xfffbdfab), Color(0xffebb965))), RoundedCornerShape(16.dp))
                    .clickable(interactionSource = mit1, indication = indice1, enabled = true) {
                        val now = Clock.now()
                        if (now - 500 >= ThrottleState.getLastTime(lastClick1)) {
                            ActionGuard.run {
                                // Unlike the outer two buttons, this one calls determineDifficulty
                                // directly instead of going through autoLearning.
                                vm.determineDifficulty()
                            }
                            ThrottleState.setLastTime(lastClick1, now)
                        }
                    },
                contentAlignment = Alignment.Center
            ){ Text12Alt("正合适") }
            WidthSpacer(15)
            val mit2 = remember { MutableInteractionSource() }
            val indice2 = LocalIndication.current
            val lastClick2 = remember { mutableStateOf(0L) }
            Box(
                modifier = Modifier
                    .size(68.dp, 24.dp)
                    .shadow(3.dp, RoundedCornerShape(16.dp), ambientColor = Color(0xff9668e2))
                    .background(Brush.horizontalGradient(listOf(Color(0xffc5abfb), Color(0xff9466e1))), RoundedCornerShape(16.dp))
                    .clickable(interactionSource = mit2, indication = indice2, enabled = true) {
                        val now = Clock.now()
                        if (now - 500 >= ThrottleState.getLastTime(lastClick2)) {
                            ActionGuard.run {
                                // This takes the same path as the first button but passes -10 to
                                // loadWordsPage instead of 20.
                                vm.autoLearning { vm.loadWordsPage(-10) }
                            }
                            ThrottleState.setLastTime(lastClick2, now)
                        }
                    },
                contentAlignment = Alignment.Center
            ){ Text12Alt("有点难") }
        }


        // The bottom spacing mirrors the 10-unit spacer above the prompt.
        HeightSpacer(10)

    }

}
