/*
 * Builds the about screen as one Compose column: app title, logo, description text, a horizontal
 * list of other apps fetched once from the server, and links to the user agreement and privacy
 * policy. Taps on the logo raise clickCount and then, by the build's debug flag, either open the
 * network address dialog or zip and upload logs. A long press on the description flips developer
 * mode when that count is exactly two. Developer mode decides, when each app card is composed,
 * whether the card gets a click that offers to open its main page in a browser. Click handlers log
 * failures and rethrow them only in debug builds.
 */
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
import androidx.compose.foundation.lazy.itemsIndexed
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
import app.config.showSelectNetworkAddressDialog
import app.config.SubModuleConfigHolder
import app.i18n.MPainters
import app.core.ModifierFactory
import app.net.ApiClient
import app.retry.RequestRetry
import app.retry.rememberPainter
import app.retry.throttleClick
import app.stack.LocaleUtils
import app.stack.readLanguage
import app.compose.theme.AppTypography
import app.compose.theme.getOnSurfaceColor
import app.compose.theme.getTextPrimaryColor
import app.compose.theme.getTextSecondaryColor
import app.compose.theme.linkColor
import ui.compose.HeightSpacer
import ui.compose.Text14Muted as ContentText
import ui.compose.Text16Weighted as TitleText
import ui.compose.BottomStatusBar
import ui.compose.TitleView
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.input.pointer.pointerInput

/**
 * The activity only supplies renderContent to BaseComposeActivity. clickCount is a plain field on
 * the instance, not Compose state, so changing it causes no recomposition, and each new activity
 * instance starts it at zero.
 */
class AboutMeActivity: BaseComposeActivity(){

    //长按包名 的点击次数
    var clickCount=0

    @Composable
    override fun ColumnScope.renderContent() {
        TitleView(SubModuleConfigHolder.getConfig().strings.appName())
        HeightSpacer(95)
        Image(
            painter = MPainters.getIcLauncher(),
            contentDescription = "logo",
            modifier = Modifier.size(84.dp)
                .align(Alignment.CenterHorizontally)
                .throttleClick(500) {
                    try {
                        // The count rises on every logo tap, before the debug check, in both build
                        // types. Nothing in this class lowers it, so after a third tap the
                        // long-press toggle below can no longer fire.
                        clickCount++

                        if (SubModuleConfigHolder.getConfig().appInfo.isDebug){
                            ChannelInfo.INSTANCE.showSelectNetworkAddressDialog()
                        }else{
                            // In release builds the zip-and-upload call runs inside the block
                            // handed to ModifierFactory.launch, not directly in the click handler.
                            ModifierFactory.launch {
                                LogFileManager.zipAndUploadLogs()
                            }
                        }

                    }catch (e: Throwable){
                        // Release builds only log the failure; debug builds rethrow the same
                        // throwable so it surfaces during development.
                        warnThrowable(e)
                        if (SubModuleConfigHolder.getConfig().appInfo.isDebug){
                            throw e
                        }
                    }
                }
        )
        HeightSpacer(20)
        Text(
            SubModuleConfigHolder.getConfig().texts().contentText(),
            modifier = Modifier.weight(1f)
                .align(Alignment.CenterHorizontally)
                .pointerInput(Unit) { detectTapGestures(onLongPress = {
                    //点击logo两次后长按可切换开发者模式
                    if (clickCount == 2){
                        // The flag is inverted, not set, so each qualifying long press alternates
                        // developer mode. For example, two logo taps followed by a long press turn
                        // it on, and a second long press turns it off; with three taps neither
                        // happens. The error-level log line below runs on every long press,
                        // whatever the count.
                        SubModuleConfigHolder.getConfig().appInfo.developerMode =
                            !SubModuleConfigHolder.getConfig().appInfo.developerMode
                    }
                    "AboutMeA.ContentCompose 64 : 长按了应用名".errorMessage()
                }) },
            color = getOnSurfaceColor(),
            fontSize = AppTypography.textSizeXxl
        )


        // remember keeps the list across recompositions. LaunchedEffect(Unit) runs its block once
        // when this content enters composition, so the app list is requested a single time, not on
        // every recomposition.
        val appsInfoList = remember { mutableStateListOf<AppsInfoBean>() }
        LaunchedEffect(Unit) {
            // The request passes the current language's name in lowercase. A null result skips
            // addAll, so the list stays empty and the section below stays hidden.
            RequestRetry.executeRequest(ApiClient.api.fetchApps(LocaleUtils.readLanguage().name.lowercase()))?.let(appsInfoList::addAll)
        }
        // The other-apps section appears, animated, only after at least one item has been added.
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
                HeightSpacer(15)
                // For example, an item at index 0 with no English name gets the key "0:", and one
                // at index 1 named X gets "1:X".
                LazyRow (
                    contentPadding = PaddingValues(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ){
                    // LazyRow keys must be unique within the list. The position is part of the
                    // key, so apps with a missing or shared English name still get distinct keys.
                    itemsIndexed(
                        appsInfoList,
                        key = { index, it ->
                            "$index:${it.appEnglishName ?: ""}"
                        }
                    ){ _, bean ->
                        AppItem(bean)
                    }
                }
            }
        }
        HeightSpacer(30)
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both titles are wrapped in book-title brackets. Their click handlers use the same
            // log-then-rethrow-in-debug pattern as the logo.
            Text(
                text = "《"+SubModuleConfigHolder.getConfig().strings.userAgreement+"》",
                color = linkColor,
                modifier = Modifier.throttleClick(500){
                    try {
                        BrowserHelper.openUserAgreement()
                    }catch (e: Throwable){
                        warnThrowable(e)
                        if (SubModuleConfigHolder.getConfig().appInfo.isDebug){
                            throw e
                        }
                    }
                }
            )
            // ContentText is Text14Muted imported under an alias; it sits between the two links.
            ContentText(SubModuleConfigHolder.getConfig().strings.agreementAnd)
            Text(
                text = "《"+SubModuleConfigHolder.getConfig().strings.privacyPolicy+"》",
                color = linkColor,
                modifier = Modifier.throttleClick(500){
                    try {
                        BrowserHelper.openPrivacyAgreement()
                    }catch (e: Throwable){
                        warnThrowable(e)
                        if (SubModuleConfigHolder.getConfig().appInfo.isDebug){
                            throw e
                        }
                    }
                }
            )

        }
        BottomStatusBar()
    }

    /**
     * Draws one 70 dp wide card: a 60 dp icon from imageUrl, a name of up to two lines and a
     * description of up to three lines. Null texts are shown as empty strings.
     */
    @Composable
    private fun AppItem(bean: AppsInfoBean){
        var modifier = Modifier.width(70.dp)
        // The click is attached only if developer mode is on when this card is composed; otherwise
        // the card has no click handler at all.
        if (SubModuleConfigHolder.getConfig().appInfo.developerMode){
            modifier = modifier.throttleClick(500){
                try {
                    // A null or empty main page makes the tap do nothing. This check is also what
                    // keeps the !! below from failing at the time of the tap.
                    if (bean.appMainPage.isNullOrEmpty()){
                        return@throttleClick
                    }
                    // The URL is opened from the tips dialog's callback, not directly on tap, so
                    // the user is asked before an external browser opens.
                    showTipsDialog("是否打开外部浏览器"){ _ ->
                        BrowserHelper.openUrl(bean.appMainPage!!)
                    }
                }catch (e: Throwable){
                    warnThrowable(e)
                    if (SubModuleConfigHolder.getConfig().appInfo.isDebug){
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
            val painter = rememberPainter(bean.imageUrl)
            Image(
                painter = painter,
                contentDescription = bean.appName,
                modifier = Modifier.size(60.dp)
                    .align(Alignment.CenterHorizontally)
            )
            HeightSpacer(10)
            Text(
                bean.appName?:"",
                color = getTextPrimaryColor(),
                fontSize = AppTypography.textSizeSm,
                maxLines = 2
            )
            HeightSpacer(4)
            Text(
                bean.appContent?:"",
                color = getTextSecondaryColor(),
                fontSize = AppTypography.textSizeXs,
                maxLines = 3
            )
        }
    }

}
