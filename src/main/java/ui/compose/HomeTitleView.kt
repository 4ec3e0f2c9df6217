/*
 * Draws a 44 dp home title bar with a tappable avatar on the left, a text line filling the middle
 * and a tappable help icon on the right. The avatar image depends on whether UserState has an
 * avatar URL, and its border colour depends on VIP status. Each icon keeps the time of its last
 * accepted tap. It opens its screen through launchActivity inside ActionGuard.guard only when at
 * least 500 ms have passed, passing a HomeTitleViewJump object as the jump setup.
 */
package ui.compose

import androidx.compose.ui.Modifier
import account.SetUserInfoActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.theme.getBorderColor
import app.i18n.Painters
import app.retry.rememberPainter
import app.retry.ThrottleState
import app.retry.jump as launchActivity
import app.state.UserState
import com.lt.dygzs.common.utils.ActionGuard
import feedback.HelpScreen
import app.time.Clock

/**
 * When hidePersonalize is true, a fixed label replaces the greeting from UserState.
 */
@Composable
fun HomeTitleView(hidePersonalize:Boolean=false){
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),contentAlignment = Alignment.TopStart
    ){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ){
        WidthSpacer(10)
            // An empty avatar URL selects the default head painter, and any other value is loaded
            // through rememberPainter.
            val head=if(UserState.getAvatarUrl()==""){Painters.getDefaultHead()}else{rememberPainter(UserState.getAvatarUrl())}
        val avatarInteraction = remember { MutableInteractionSource() }
        val avatarIndication = LocalIndication.current
        // time of the last accepted click, used to ignore clicks within 500 ms
        val avatarClickTime = remember { mutableStateOf(0L) }
        // The 100 dp corner radius is more than half the 24 dp size, so the image is clipped to a
        // circle that matches the circular border. VIP users get the theme border colour and
        // others get gray.
        Image(painter = head,
            contentDescription = "头像",
            modifier = (Modifier
                .size(24.dp)
                .border(BorderStroke(.5.dp,if(UserState.isVip()){getBorderColor()}else{Color.Gray}), CircleShape)
                .clip(RoundedCornerShape(100.dp)))
                .clickable (interactionSource = avatarInteraction,
                    indication = avatarIndication,
                    onClick = {val now =  Clock.now();if (now - 500L >=  ThrottleState.getLastTime(avatarClickTime)) {
                        // Example: if the last accepted tap was at 1000 ms, a tap at 1400 gives
                        // 900, which is below 1000, so it is ignored. A tap at 1500 gives 1000 and
                        // passes. The time is stored only after the launch is attempted.
                        ActionGuard.guard { launchActivity(SetUserInfoActivity::class, HomeTitleViewJumpA()) }
                        ThrottleState.setLastTime(avatarClickTime, now)}},onClickLabel = null))
        WidthSpacer(5)
        // weight(1f) gives the text all the width left in the row, which pushes the help icon to
        // the right edge.
        Text12Alt(text = if(hidePersonalize) {"个性化单词学习"}else{UserState.getGreeting()} , modifier = Modifier.weight(1f))
        val helpInteraction = remember { MutableInteractionSource() }
        val helpIndication = LocalIndication.current
        // time of the last accepted click, used to ignore clicks within 500 ms
        val helpClickTime = remember { mutableStateOf(0L) }
            Image(Painters.getHelp(), "帮助", Modifier.size(22.dp)
                .clickable (interactionSource = helpInteraction,
                    indication = helpIndication,
                    onClick = {val now =  Clock.now();if (now - 500L >=  ThrottleState.getLastTime(helpClickTime)) {
                        // Same 500 ms check as the avatar, but with its own remembered time, so
                        // the two icons are throttled separately.
                        ActionGuard.guard { launchActivity(HelpScreen::class, HomeTitleViewJumpB()) }
                        ThrottleState.setLastTime(helpClickTime, now)}},onClickLabel = null))
        WidthSpacer(10)
    }
    }
}
