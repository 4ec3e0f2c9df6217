/*
 * Shows a subclass's Compose content inside a full-screen, themed Column padded by systemBars
 * against contentContainer. createContentView returns null, so the only view is the one set by
 * setContent in initData.
 */
package com.lt.english.base

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ext.systemBars
import theme.LtTheme

// Activity 组合层（容器）
abstract class BaseComposeActivity : BaseActivity() {
  /**
   * 请勿重写
   */
  final override fun createContentView(savedInstanceState: Bundle?) = null

  override fun initData(savedInstanceState: Bundle?) {
    setContent {
      LtTheme {
        Column(
          modifier = Modifier
            .fillMaxSize()
            .systemBars(contentContainer),
          content = { composeContent() }
        )
      }
    }
  }

  /**
   * Runs inside the Column, so a subclass's children are stacked vertically.
   */
  @Composable
  abstract fun ColumnScope.composeContent()
}
