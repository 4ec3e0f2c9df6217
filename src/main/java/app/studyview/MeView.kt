/*
 * Builds the profile tab as a Compose screen: a gradient header with avatar, name and two study
 * counters, then a rounded sheet that overlaps the header and holds an optional rewarded-video VIP
 * card and a scrollable settings list. User data comes from UserState, display flags from
 * ConfigStore's config state and AdManager, and the toggle state from OfflineModeState. Taps on
 * the VIP card call vm.requestUnlock with the hosting activity, and onResume later checks
 * vm.granted to refresh UserState from UserSession.user. Settings rows are NavItem values drawn by
 * SettingView, which can navigate, run the item's callback with mainVM, or both.
 */
package app.studyview

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import account.SetUserInfoActivity
import active.ActiveView
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import app.ads.AdManager
import app.compose.theme.AppTypography.textSizeMd as textSizeNormal
import app.compose.theme.AppTypography.textSizeS as textSizeSmall
import app.compose.theme.AppTypography.textSizeXl as textSizeTitle
import app.compose.theme.AppTypography.textSizeXxl as textSizeLarge
import app.compose.theme.borderColor as colorVip
import app.compose.theme.cardShape as buttonShape
import app.compose.theme.contentTextColor as colorText
import app.compose.theme.errorColor as colorTip
import app.compose.theme.pageBackgroundColor as colorBackground
import app.compose.theme.pageBackgroundColor as colorButtonText
import app.compose.theme.primaryColor as colorButtonStart
import app.compose.theme.primaryColor as colorPrimary
import app.compose.theme.primaryColorDark as colorButtonEnd
import app.config.SubModuleConfigHolder
import app.config.UserSession
import app.retry.clickableNotRipple as clickableNoRipple
import app.retry.formatSingleOrDefault as formatArg
import app.retry.jump
import app.retry.jump as jumpTo
import app.retry.rememberPainter as loadImagePainter
import app.retry.throttleClick as throttleClickable
import ui.compose.HeightSpacer
import ui.compose.WidthSpacer
import app.i18n.LocalizedStrings
import app.i18n.Painters
import app.state.ConfigStore
import app.state.OfflineModeState
import app.state.UserState
import ui.compose.Text14Weighted
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.PreferenceStore
import com.lt.dygzs.common.utils.ScreenConfig
import com.lt.dygzs.common.utils.SizeConverter.toDpWidth
import loading.LoadingIndicator

/**
 * Profile page shown inside an ActiveView. vm handles the rewarded unlock and its granted flag,
 * and mainVM gates the first settings row and is passed to each row's onClick.
 */
class MeView(val vm: VipAdRewarder,
             val mainVM: StudyViewModel,
             activity: BaseComposeActivity) : ActiveView(activity, false) {

    /**
     * Refreshes user data after returning from the reward flow.
     */
    override fun onResume() {
        super.onResume()
        if(vm.granted) {
            // The flag is cleared before the update so each grant triggers exactly one refresh,
            // not one on every later resume.
            vm.granted=false
            UserState.updateUser(UserSession.user)
        }
    }

    @Composable
    override fun BoxScope.ComposeContent() {
        // Top inset is at least 15dp. For example, a 24dp status bar gives 24dp, and no status bar
        // gives 15dp. Every vertical offset below adds this value so the layout moves down with
        // the inset.
        val paddingHeight = maxOf(15.dp, WindowInsets.statusBars.asPaddingValues().calculateTopPadding())
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {

            // Header block, 300dp plus the inset. The sheet below starts at 206dp plus the inset,
            // so its top 94dp covers the bottom of this header.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp + paddingHeight)
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                Color(0xFFFFEE91),
                                colorPrimary
                            )
                        )
                    ), // 设置背景颜色
                horizontalAlignment = Alignment.CenterHorizontally, // 水平居中
                verticalArrangement = Arrangement.Top // 从顶部开始排列
            ) {
                // 顶部留出状态栏高度加 10dp
                Spacer(Modifier.height(10.dp + paddingHeight))

                // 第二行：在中心添加 76x76dp 的圆形头像
                val userSate = UserState
                // An empty avatar URL falls back to the bundled default head, and anything else is
                // loaded through loadImagePainter.
                val painter= if(userSate.getAvatarUrl().isEmpty()) {
                    Painters.getDefaultHead()
                } else {
                    loadImagePainter(userSate.getAvatarUrl())
                }
                // The avatar and the name below both open SetUserInfoActivity when tapped.
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .size(76.dp)
                        .border(
                            BorderStroke(
                                2.dp,
                                if (userSate.isVip()) {
                                    // VIP users get a colored 2dp ring. Others get a ring in the
                                    // page background color.
                                    colorVip
                                } else {
                                    colorBackground
                                }
                            ),
                            CircleShape
                        )
                        .clip(CircleShape)
                        .throttleClickable {
                            jump(SetUserInfoActivity::class) {}
                        },
                )


                // Spacing values passed to HeightSpacer and WidthSpacer are plain ints, not dp
                // values.
                HeightSpacer(13)

                Text(
                    text = userSate.getDisplayName(),
                    fontSize = textSizeNormal,
                    color = colorText,
                    modifier = Modifier.throttleClickable {
                        jump(SetUserInfoActivity::class) {}
                    }
                )
                HeightSpacer(20)

                // 下方放一个两列的布局，左右各占一半
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start
                ) {
                    // 第一列
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The two counters share the row equally through weight(1f). The word
                        // count uses the 个 suffix and the study count uses 次.
                        Text("${userSate.getStudyWordNum()}个", fontSize = textSizeLarge, color = colorText)
                        HeightSpacer(6)
                        Text("看过单词", fontSize = textSizeSmall, color = colorText)
                    }

                    // 第二列
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text("${userSate.getStudyNum()}次", fontSize = textSizeLarge, color = colorText)
                        HeightSpacer(6)
                        Text("学习次数", fontSize = textSizeSmall, color = colorText)
                    }
                }
            }
            // Overlay layer, drawn after the header so it stacks on top. Example: with a 24dp
            // inset it starts 230dp from the top, while the header ends at 324dp.
            Box(
                modifier = Modifier.fillMaxSize().padding(
                    top = 206.dp + paddingHeight
                )
            ) {
                // Config is nullable. Every check below compares with == true, so a missing config
                // hides the card and removes its offset.
                val config by ConfigStore.configState.collectAsState()
                // 看激励视频领会员的卡片
                if (AdManager.isEnabled() && config?.isShowRewardVideoVip == true) {
                    // The card shows only when ads are enabled and the config allows the rewarded
                    // VIP offer. Tapping anywhere on its 77dp area starts the unlock with the
                    // current activity.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 12.dp)
                            .fillMaxWidth()
                            .height(77.dp)
                            .clickableNoRipple { vm.requestUnlock(activity) }
                    ) {
                        Image(Painters.getBgVideoVip(), null, Modifier.fillMaxSize())
                        val strings = LocalizedStrings.current
                        // The tip is formatted with the configured number of VIP days from
                        // lockupVideoVipDays.
                        Text(
                            text = strings.vipRewardTip.formatArg(config?.lockupVideoVipDays),
                            fontSize = textSizeTitle,
                            color = colorBackground,
                            modifier = Modifier
                                .padding(start = 60.dp)
                                .align(Alignment.CenterStart),
                            fontWeight = FontWeight.Bold
                        )
                        // The modifier order matters here. Padding comes before size, so the
                        // 100x32 box sits 16dp from the end. clip comes before background, so the
                        // gradient takes the button shape. wrapContentHeight comes last, so the
                        // text is centered vertically inside the 32dp box.
                        Text(
                            text = strings.vipRewardButton,
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .size(100.dp, 32.dp)
                                .clip(buttonShape)
                                .align(Alignment.CenterEnd)
                                .background(
                                    brush = Brush.horizontalGradient(
                                        colors = listOf(colorButtonStart, colorButtonEnd)
                                    )
                                )
                                .throttleClickable { vm.requestUnlock(activity) }
                                .wrapContentHeight(),
                            fontSize = textSizeNormal,
                            color = colorButtonText,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // The settings sheet. With the card enabled it starts 72dp down. The card is 77dp
                // tall, and since this Column comes later in the Box, its rounded background
                // covers the card's last 5dp.
                Column(
                    modifier = Modifier
                        .padding(top = if (config?.isShowRewardVideoVip == true) 72.dp else 0.dp)
                        .fillMaxSize()
                        .background(colorBackground, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.Start

                ) {
                    HeightSpacer(20)


                    // The first settings row is added only once mainVM reports ready.
                    if(mainVM.isReady()) {
                        SettingView(getSettingItem())
                    }

                    // The toggle row flips OfflineModeState and persists the new value under the
                    // sub-module's offlineModeKey.
                    Row(
                        modifier = Modifier
                            .throttleClickable {
                                // The value is set first and then read back, so the stored boolean
                                // always equals the state just applied.
                                OfflineModeState.setOfflineMode(!OfflineModeState.isOfflineMode())
                                PreferenceStore.putBoolean(SubModuleConfigHolder.config.keys().offlineModeKey(), OfflineModeState.isOfflineMode())
                            }
                            .padding(vertical = 10.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        WidthSpacer(20)
                        Image(Painters.getSettingTheme(), "theme_dark",Modifier.size(22.dp))
                        WidthSpacer(5)
                        Text14Weighted(LocalizedStrings.current.nightModeLabel, Modifier.weight(1f))

                        // The switch image is chosen from the current OfflineModeState value while
                        // this row is composed.
                        val switchPainter = if (OfflineModeState.isOfflineMode()) {
                            Painters.getSwitchOpen()
                        } else {
                            Painters.getSwitchClose()
                        }
                        Image(switchPainter,"switch",Modifier.width(50.dp))
                        WidthSpacer(10)
                    }
                    // Each item from getSettingItems() becomes one row, in list order, below the
                    // toggle.
                    getSettingItems().forEach {
                        SettingView(it)
                    }

                    HeightSpacer(10)

                }
            }

            // Starts as true each time this content enters composition. The indicator's callback
            // sets it to false, which removes the indicator until the content is composed anew.
            var showDialog by remember { mutableStateOf(true) }
            if (showDialog) {
                // The indicator takes the screen width (through toDpWidth) and a height of 75,
                // both as ints, and is pinned to the bottom center of the outer Box.
                LoadingIndicator(
                    ScreenConfig.toDpWidth().value.toInt(),
                    75,
                    Modifier.align(Alignment.BottomCenter)
                ) { showDialog = false }
            }
        }
    }

    /**
     * One tappable settings row: icon, label, an optional red dot, and a right arrow pushed to the
     * end by a weighted spacer.
     */
    @Composable
    private fun SettingView(item:NavItem, enableTips :Boolean = false){
        Row(
            modifier = Modifier
                .throttleClickable {
                    // A row may have a jump target, an onClick, both or neither. When both are
                    // set, navigation starts first and the callback runs after it with mainVM.
                    if (item.jumpTarget != null) {
                        jumpTo(item.jumpTarget)
                    }
                    item.onClick?.invoke(mainVM)
                }
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            WidthSpacer(20)
            // The label from textFun also serves as the icon's content description.
            Image(item.iconFun(), item.textFun(),Modifier.size(22.dp))
            WidthSpacer(5)
            Text14Weighted(item.textFun())
            // The 8dp dot in the error color is drawn only when enableTips is true, which defaults
            // to false.
            if(enableTips) {
                Spacer(modifier = Modifier
                    .padding(start = 12.dp)
                    .size(8.dp)
                    .background(colorTip, CircleShape)
                    .align(Alignment.CenterVertically))
            }
            // The spacer takes all remaining width, so the arrow always sits at the row's end
            // whatever the label length.
            Spacer(modifier = Modifier.weight(1f))
            Image(Painters.getArrowRight(),"arrow",Modifier.size(22.dp))
            WidthSpacer(10)
        }
    }
}
