package feedback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.AppsInfoBean
import com.lt.dygzs.common.utils.BrowserHelper
import com.lt.dygzs.common.utils.LogFileManager
import com.lt.dygzs.common.utils.errorMessage
import com.lt.dygzs.common.utils.showTipsDialog
import com.lt.dygzs.common.utils.warnThrowable
import app.config.ChannelInfo
import app.config.NetworkAddressDialogs
import app.config.SubModuleConfigHolder
import app.i18n.MPainters
import kotlinx.coroutines.launch
import net.getAllApps
import retry.AsyncImagePainterProvider
import retry.clickableThrottled
import retry.detectLongPress
import spacing.sz
import state.rememberAppList
import app.compose.theme.AppTypography
import theme.ThemeColors
import util.appInstance
import widget.ContentText
import widget.LinkText
import widget.TitleText
import widget.bottomStatusBar
import widget.titleView

class AboutMeActivity: BaseComposeActivity(){

    //长按包名 的点击次数
    var clickCount=0

    @Composable
    override fun ColumnScope.ComposeContent() {
        titleView(SubModuleConfigHolder.getConfig().strings.appName)
        95.sz
        Image(
            painter = MPainters.logo,
            contentDescription = "logo",
            modifier = Modifier.size(84.dp)
                .align(Alignment.CenterHorizontally)
                .clickableThrottled (throttleMs = 500, indication = null){
                    // Every logo tap counts toward the long-press developer switch on the
                    // subtitle, whichever branch runs below.
                    try {
                        clickCount++

                        if (SubModuleConfigHolder.getConfig().flags.debug){
                            NetworkAddressDialogs.show(ChannelInfo)
                        }else{
                            // The upload is launched as a coroutine so the suspending zip and
                            // upload run outside the click handler.
                            appInstance.mainScope.launch {
                                LogFileManager.zipAndUploadLogs()
                            }
                        }

                    }catch (e: Throwable){
                        e.warnThrowable()
                        if (SubModuleConfigHolder.getConfig().flags.debug){
                            throw e
                        }
                    }
                }
        )
        20.sz
        Text(
            SubModuleConfigHolder.getConfig().strings.subtitle,
            modifier = Modifier.weight(1f)
                .align(Alignment.CenterHorizontally)
                .detectLongPress {
                    //点击logo两次后长按可切换开发者模式
                    if (clickCount == 2){
                        // The toggle only fires when exactly two logo taps came first, because
                        // clickCount is never reset. A third tap stops the long press from
                        // switching, until the activity is recreated.
                        SubModuleConfigHolder.getConfig().flags.developerMode =
                            !SubModuleConfigHolder.getConfig().flags.developerMode
                    }
                    "AboutMeA.ContentCompose 64 : 长按了应用名".errorMessage()
                },
            color = ThemeColors.onSurfaceColor,
            fontSize = AppTypography.textSizeXxl
        )


        // The list is remembered across recompositions, so the server is not queried again on each
        // redraw.
        val appsInfoList = rememberAppList { SubModuleConfigHolder.getConfig().serverUrl.getAllApps() }
        // The whole "other apps" section stays hidden until the fetched list has at least one
        // entry, so an empty or failed fetch shows nothing.
        AnimatedVisibility(
            visible = appsInfoList.isNotEmpty()
        ){
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TitleText(SubModuleConfigHolder.getConfig().strings.firstAppName,
                    modifier = Modifier.padding(start = 15.dp))
                15.sz
                LazyRow (
                    contentPadding = PaddingValues(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ){
                    // LazyRow keys must be unique within the list. Every app without an English
                    // name maps to the same empty key, so at most one such entry may appear.
                    items(
                        appsInfoList,
                        key = {
                            it.appEnglishName ?: ""
                        }
                    ){ bean ->
                        AppItem(bean)
                    }
                }
            }
        }
        30.sz
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The brand and name-line texts are wrapped in 《》 to mark them as named documents.
            LinkText(
                text = "《"+SubModuleConfigHolder.getConfig().strings.brandName+"》",
                modifier = Modifier.clickableThrottled (throttleMs = 500){
                    try {
                        BrowserHelper.openBrandPage()
                    }catch (e: Throwable){
                        e.warnThrowable()
                        if (SubModuleConfigHolder.getConfig().flags.debug){
                            throw e
                        }
                    }
                }
            )
            ContentText(SubModuleConfigHolder.getConfig().strings.version)
            LinkText(
                text = "《"+SubModuleConfigHolder.getConfig().strings.nameLine+"》",
                modifier = Modifier.clickableThrottled (throttleMs = 500){
                    try {
                        BrowserHelper.openNameLinePage()
                    }catch (e: Throwable){
                        e.warnThrowable()
                        if (SubModuleConfigHolder.getConfig().flags.debug){
                            throw e
                        }
                    }
                }
            )

        }
        bottomStatusBar()
    }

    @Composable
    private fun AppItem(bean: AppsInfoBean){
        // The tile width of 70 dp leaves 5 dp on each side of the 60 dp icon. It also bounds the
        // name and description text, which wrap to 2 and 3 lines.
        var modifier = Modifier.width(70.dp)
        // Items are tappable only when isDebugClick() is true. Otherwise the tile is display-only.
        if (isDebugClick()){
            modifier = modifier.clickableThrottled (throttleMs = 500){
                try {
                    // Apps with a null or empty main page ignore the tap, so no dialog asks to
                    // open a blank URL.
                    if (bean.appMainPage.isNullOrEmpty()){
                        return@clickableThrottled
                    }
                    // The browser opens only after the user confirms in the tips dialog.
                    showTipsDialog("是否打开外部浏览器"){ _ ->
                        BrowserHelper.openUrl(bean.appMainPage)
                    }
                }catch (e: Throwable){
                    e.warnThrowable()
                    if (SubModuleConfigHolder.getConfig().flags.debug){
                        throw e
                    }
                }
            }
        }
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val painter = AsyncImagePainterProvider.load(bean.imageUrl)
            Image(
                painter = painter,
                contentDescription = bean.appName,
                modifier = Modifier.size(60.dp)
                    .align(Alignment.CenterHorizontally)
            )
            10.sz
            Text(
                bean.appName?:"",
                color = ThemeColors.itemTitleColor,
                fontSize = AppTypography.itemTitleSize,
                maxLines = 2
            )
            4.sz
            Text(
                bean.appContent?:"",
                color = ThemeColors.itemContentColor,
                fontSize = AppTypography.itemContentSize,
                maxLines = 3
            )
        }
    }

}
