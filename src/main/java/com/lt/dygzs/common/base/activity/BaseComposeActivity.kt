/*
 * Base for Compose screens that have no presenter: it fills the window with a themed, full-size
 * Column holding the subclass's content, then composes an activity overlay after it. Back presses
 * first go through the backHandlers list, and the default back action runs only when no handler
 * intercepts the press. Subclasses supply only ComposeContent.
 */
package com.lt.dygzs.common.base.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import composeext.applyPageConfig
import host.ActivityOverlay
import host.BackPressHandler
import settings.ThemeSettings
import theme.AppTheme

abstract class BaseComposeActivity : BaseActivity<Nothing?>() {
    /** 返回事件处理器列表 */
    val backHandlers  = mutableStateListOf<BackPressHandler>()
    @Composable
    abstract fun ColumnScope.ComposeContent()

    override fun onBackPressed() {
        // firstOrNull stops at the first false result, so handlers later in the list are not
        // called for that press.
        val handler = backHandlers.firstOrNull { !it.passBack() }// 找到第一个拦截返回的处理器
        if (handler != null) {
            return  // 有处理器拦截时不执行默认的返回操作
        }
        super.onBackPressed()
    }
    /**
     * Final and always null, so subclasses cannot supply a presenter.
     */
    final override fun createPresenter(savedInstanceState: Bundle?): Nothing? {
        return null
    }

    override fun initContent(savedInstanceState: Bundle?) {
        setContent {
            AppTheme {
                // The modifier adds a black background only in dark mode and leaves it unchanged
                // otherwise, then applies the page configuration.
                Column(
                    modifier = Modifier
                        .fillMaxSize().run { if (ThemeSettings.isDarkMode()) background(Color.Black) else this }
                        .applyPageConfig(pageConfig()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ComposeContent()
                }
                // Composed after the Column, as a sibling inside AppTheme, and given this
                // activity.
                ActivityOverlay(this@BaseComposeActivity)
            }
        }
    }
}
