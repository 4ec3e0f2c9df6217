/*
 * Shows an about screen with a title bar, a tappable logo, the app name, a horizontal list of
 * other apps fetched from the server, and links to the privacy policy and user agreement. init
 * starts a task that loads app info into the observable apps list, and Compose shows the "more
 * apps" section once that list has items. Logo taps raise tapCount and then either open the debug
 * helper or run an update check. A long press on the app name reads the same counter to decide
 * whether to flip debug mode, so the two gestures share that field.
 */
package com.lt.english._work.setting

import android.os.Bundle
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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ApiClient
import coil.compose.rememberImagePainter
import com.lt.english.base.BaseComposeActivity
import com.lt.english.http.HttpFunctions
import com.lt.english.model.AppsInfoBean
import debug.DebugConfig
import debug.DebugHelper
import ext.awaitData
import ext.onLongPress
import ext.stringOf
import ext.throttleClick
import kotlinx.coroutines.launch
import layout.VerticalSpacer
import theme.ColorText
import theme.ColorTextSecondary
import theme.ColorTitle
import util.ActivityLauncher
import util.Logger
import util.UpdateChecker
import widget.HintText
import widget.LinkText
import widget.ResImage
import widget.SectionTitle
import widget.TitleBar

class AboutMeA : BaseComposeActivity() {

    // Logo 点击次数
    var tapCount = 0
    /**
     * A snapshot-state list, so any change recomposes the composables that read it; it stays empty
     * until the fetch in init succeeds.
     */
    private val apps = mutableStateListOf<AppsInfoBean>()

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        launchTask {
            val list = HttpFunctions.getAppsInfo(ApiClient.service()).awaitData()
            // Clearing before addAll replaces the contents instead of appending, so running init
            // again does not duplicate entries.
            apps.clear()
            apps.addAll(list)
        }
    }

    @Composable
    override fun ColumnScope.ContentCompose() {
        TitleBar(this@AboutMeA, "关于我们")
        VerticalSpacer(95)
        ResImage(
            2131165311,
            Modifier
                .size(84.dp)
                .align(Alignment.CenterHorizontally)
                .throttleClick(indication = null) {
                    // The counter goes up on every click before the branch, in both debug and
                    // normal builds, so the long-press check on the app name sees all taps.
                    this@AboutMeA.tapCount++
                    if (DebugConfig.isDebug) {
                        DebugHelper.show(this@AboutMeA)
                    } else {
                        // The update check is launched on the scope held by ApiClient.get()
                        // instead of a composition-bound scope, so it runs outside this
                        // composable.
                        ApiClient.get().scope.launch {
                            UpdateChecker.check()
                        }
                    }
                }
        )
        VerticalSpacer(20)
        Text(
            text = stringOf(2131623968),
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterHorizontally)
                .onLongPress {
                    // 点击 Logo 两次后长按应用名切换调试模式
                    if (this@AboutMeA.tapCount == 2) {
                        // The toggle happens only when the count is exactly 2; nothing here resets
                        // tapCount, so after a third logo tap a long press just logs.
                        DebugConfig.debugMode = !DebugConfig.debugMode
                    }
                    Logger.d("AboutMeA.ContentCompose 64 : 长按了应用名")
                },
            color = ColorTitle,
            fontSize = 18.sp
        )
        // apps starts empty, so the section stays hidden and then animates in once the fetched
        // list fills it.
        AnimatedVisibility(visible = apps.isNotEmpty()) {
            Column {
                SectionTitle("更多应用", Modifier.padding(start = 15.dp))
                VerticalSpacer(15)
                // 横向可滚动的 App 列表
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each item is keyed by its position and appEnglishName, so apps with a missing
                    // or shared name still get distinct keys.
                    itemsIndexed(items = apps, key = { index, it -> "$index:${it.appEnglishName ?: ""}" }) { _, bean ->
                        AppItem(bean = bean)
                    }
                }
            }
        }
        VerticalSpacer(30)
        // The links and the connecting hint sit in one row centred under the list, and each link
        // opens its page through ActivityLauncher.
        Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
            LinkText(
                "《隐私政策》",
                Modifier.throttleClick {
                    ActivityLauncher.openPrivacyPolicy(this@AboutMeA)
                }
            )
            HintText("与")
            LinkText(
                "《用户协议》",
                Modifier.throttleClick {
                    ActivityLauncher.openUserAgreement(this@AboutMeA)
                }
            )
        }
        VerticalSpacer(30)
    }

    @Composable
    private fun AppItem(bean: AppsInfoBean) {
        Column(
            modifier = Modifier
                .width(70.dp)
                .throttleClick {
                    // A tap does nothing when appMainPage is null or empty, so entries without a
                    // page are not opened.
                    if (!bean.appMainPage.isNullOrEmpty()) {
                        ActivityLauncher.openWebPage(this@AboutMeA, bean.appMainPage)
                    }
                }
        ) {
            // The icon comes from imageUrl through Coil, and appName doubles as its accessibility
            // description.
            Image(
                painter = rememberImagePainter(bean.imageUrl),
                contentDescription = bean.appName,
                modifier = Modifier
                    .size(60.dp)
                    .align(Alignment.CenterHorizontally)
            )
            VerticalSpacer(10)
            // Null names and descriptions fall back to empty text, and maxLines of 1 and 2 cut
            // long text to fit the 70 dp column.
            Text(
                text = bean.appName ?: "",
                color = ColorText,
                fontSize = 13.sp,
                maxLines = 1
            )
            VerticalSpacer(4)
            Text(
                text = bean.appContent ?: "",
                color = ColorTextSecondary,
                fontSize = 11.sp,
                maxLines = 2
            )
        }
    }

}
