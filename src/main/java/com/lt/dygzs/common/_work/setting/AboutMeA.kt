/*
 * Shows an About screen built with Compose. When the content is set up, a coroutine loads a list
 * of apps into a snapshot list. The UI then animates in a horizontal row of app cards as soon as
 * that list is non-empty. The mutable tapCount is shared between two handlers: each logo tap
 * increments it, and a long press on the app name reads it to decide whether to flip dev mode. Two
 * links open the user agreement and the privacy policy through PolicyNavigator.
 */
package com.lt.dygzs.common._work.setting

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
import app.AppScope
import com.lt.dygzs.common.base.activity.BaseComposeActivity
import com.lt.dygzs.common.http.loadApps
import com.lt.dygzs.common.model.AppsInfoBean
import coroutines.launchScope
import debug.DevMode
import debug.Messages
import debug.Toaster
import ext.AppImages
import ext.awaitData
import ext.clickGuard
import ext.onLongPress
import kotlinx.coroutines.launch
import res.VipImages
import res.VipStrings
import spacing.VerticalSpace
import theme.AppColors
import theme.AppTypography
import tools.AppLog
import tools.ConfirmDialog
import tools.PolicyNavigator
import tools.SafeRunner
import tools.UpdateChecker
import widget.FooterSpace
import widget.LinkText
import widget.SmallText
import widget.TitleBar
import widget.TitleText

class AboutMeA : BaseComposeActivity() {
    /**
     * Snapshot state list, so clearing or filling it recomposes the screen and updates the
     * apps.isNotEmpty() check.
     */
    private val apps = mutableStateListOf<AppsInfoBean>()
    /**
     * A plain var, not Compose state, so changing it causes no recomposition. Nothing here resets
     * it, so after a third logo tap the long-press toggle stays off for this activity instance.
     */
    var tapCount = 0

    override fun initContent(extras: Bundle?) {
        super.initContent(extras)
        launchScope {
            // Suspends until loadApps, run on the io scope, delivers its data.
            val list = loadApps(AppScope.io()).awaitData()
            // Replacing the contents rather than only appending means a repeated initContent call
            // does not duplicate cards.
            apps.clear()
            apps.addAll(list)
        }
    }

    @Composable
    override fun ColumnScope.ComposeContent() {
        TitleBar(this@AboutMeA, VipStrings.title())
        VerticalSpace(95)
        Image(
            painter = VipImages.logo(),
            contentDescription = "logo",
            modifier = Modifier.size(84.dp).align(Alignment.CenterHorizontally).clickGuard(indication = null) {
                SafeRunner.safeCall {
                    // The tap is counted before the branch, so taps in both debug and release
                    // builds move toward the count of 2.
                    tapCount++
                    if (DevMode.isDebug()) {
                        Toaster.show(Messages)
                    } else
                        AppScope.app().mainScope().launch { UpdateChecker.check() }
                }
            }
        )
        VerticalSpace(20)
        // weight(1f) makes this Text take the Column's leftover height, which pushes the app list
        // and links toward the bottom.
        Text(
            text = VipStrings.appName(),
            modifier = Modifier.weight(1f).align(Alignment.CenterHorizontally).onLongPress {
                // Long press after exactly two logo taps toggles dev mode
                if (tapCount == 2) DevMode.setEnabled(!DevMode.isEnabled())

                AppLog.d("AboutMeA.ComposeContent 64 : 长按了应用名")
            },
            color = AppColors.logoText(),
            fontSize = AppTypography.logo()
        )
        // Hidden while the list is empty, so nothing shows until the load fills apps, then
        // animates in.
        AnimatedVisibility(visible = apps.isNotEmpty()) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TitleText(VipStrings.listTitle(), Modifier.padding(start = 15.dp))
                VerticalSpace(15)
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Keys must be unique within a LazyRow; the index is part of every key, so
                    // entries with a null appEnglishName, or with equal names, stay distinct.
                    itemsIndexed(apps, key = { index, it -> "$index:${it.appEnglishName ?: ""}" }, contentType = { _, _ -> null }) { _, bean ->
                        AppItem(bean)
                    }
                }
            }
        }
        VerticalSpace(30)
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The label is wrapped in 《 》 brackets. The version text sits between the two links in
            // a single row.
            LinkText("《" + VipStrings.userAgreement() + "》", Modifier.clickGuard {
                SafeRunner.safeCall { PolicyNavigator.openUserAgreement(this@AboutMeA) }
            })
            SmallText(VipStrings.version())
            LinkText("《" + VipStrings.privacyPolicy() + "》", Modifier.clickGuard {
                SafeRunner.safeCall { PolicyNavigator.openPrivacyPolicy(this@AboutMeA) }
            })
        }
        FooterSpace()
    }

    @Composable
    private fun AppItem(bean: AppsInfoBean) {
        Column(
            modifier = Modifier
                .width(70.dp)
                .clickGuard { SafeRunner.safeCall {
                    // A null or empty appMainPage makes the click do nothing. Otherwise a
                    // confirmation dialog must be accepted before the browser opens.
                    if (!bean.appMainPage.isNullOrEmpty()) {
                        ConfirmDialog.show(this@AboutMeA, "即将打开外部浏览器",
                            onConfirm = { _ ->
                                bean.appMainPage?.let { url -> PolicyNavigator.openBrowser(this@AboutMeA, url) }
                            })
                    }
                } },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = AppImages.load(bean.imageUrl),
                contentDescription = bean.appName,
                modifier = Modifier.size(60.dp).align(Alignment.CenterHorizontally)
            )
            VerticalSpace(10)
            Text(
                text = bean.appName ?: "",
                color = AppColors.itemTitle(),
                fontSize = AppTypography.itemTitle(),
                maxLines = 2
            )
            VerticalSpace(4)
            Text(
                text = bean.appContent ?: "",
                color = AppColors.itemContent(),
                fontSize = AppTypography.itemContent(),
                maxLines = 3
            )
        }
    }
}
