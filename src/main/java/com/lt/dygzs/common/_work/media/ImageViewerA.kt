/*
 * Shows a full-screen image loaded from the string extra "url" of the launching intent, with a
 * translucent black bar across the top and a white close icon that finishes the activity. Clicks
 * on the icon are debounced through a remembered timestamp, and errors from closing are logged and
 * rethrown only when shouldRethrow allows it.
 */
package com.lt.dygzs.common._work.media

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp

import images.VipImages

import com.lt.dygzs.common.base.activity.BaseComposeActivity

import modifiers.topInset

import imageutil.rememberUrlPainter

import viewer.ViewerImage

import timing.nowMillis

import config.shouldRethrow

import logging.logThrowable

class ImageViewerA : BaseComposeActivity() {

    /**
     * Read once on first access and cached. It is null when the extra is absent, and is passed to
     * rememberUrlPainter unchanged.
     */
    val url by lazy {
        intent.getStringExtra("url")
    }

    @Composable
    override fun ColumnScope.ComposeContent() {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The image is the first child of the Box, so the bar and icon below are drawn over
            // it.
            ViewerImage(
                rememberUrlPainter(url),
                Modifier
                    .fillMaxSize()
                    .background(Color.Black)
            )
            // A 44 dp strip at 30% black, drawn above the image and below the close icon.
            Box(
                Modifier
                    .height(44.dp)
                    .fillMaxWidth()
                    .background(Color.Black.copy(alpha = 0.3f))
            )
            val interactionSource = remember { MutableInteractionSource() }
            // Starting at 0 lets the first click through at any clock value of 500 or more.
            var lastClickTime by remember { mutableStateOf(0L) }
            Image(
                painter = VipImages.clipClose(), contentDescription = "close",
                modifier = Modifier
                    .topInset()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = LocalIndication.current
                    ) {
                        val now = nowMillis()
                        // Ignore clicks that come within 500 ms of the last handled one
                        if (now - 500 >= lastClickTime) {
                            try {
                                finish()
                            } catch (e: Throwable) {
                                // The failure is always logged; without shouldRethrow it is
                                // swallowed and the click still counts as handled.
                                logThrowable(e)
                                if (shouldRethrow()) {
                                    throw e
                                }
                            }
                            // Reached only if nothing was rethrown. With a handled click at 1000,
                            // a click at 1300 is ignored and one at 1500 is handled.
                            lastClickTime = now
                        }
                    }
                    .padding(10.dp)
                    .size(24.dp),
                colorFilter = ColorFilter.tint(Color.White)
            )
        }
    }
}
