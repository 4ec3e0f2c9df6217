/*
 * Reads system bar insets in Compose: the top inset of the status bars and the bottom inset of the
 * navigation bars, in pixels for the current density. The Dp variants convert those values through
 * toDp.
 */
package com.lt.dygzs.common.utils

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import app.retry.toDp

@Composable
fun StatusBarUtil.getTopStatusBarHeightWithWindowInsets()
= WindowInsets.statusBars.getTop(LocalDensity.current)
@Composable
fun StatusBarUtil.getBottomStatusBarHeightWithWindowInsets()
= WindowInsets.navigationBars.getBottom(LocalDensity.current)
@Composable
fun StatusBarUtil.getTopStatusBarHeightDpWithWindowInsets()
= getTopStatusBarHeightWithWindowInsets().toDp()
@Composable
fun StatusBarUtil.getBottomStatusBarHeightDpWithWindowInsets()
= getBottomStatusBarHeightWithWindowInsets().toDp()
