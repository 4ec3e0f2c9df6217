/*
 * Shows a share screen: a fixed title bar above a scrolling page whose rounded card holds a QR
 * image, the share link in a shadowed box and a copy-link action, followed by a bold footer line.
 * The link box and the copy action both call shareApp, which puts shareUrl on the clipboard and
 * then shows a toast. Each of these two targets remembers the time of its own last accepted tap,
 * and ignores a new tap that arrives less than 500 ms later. If shareApp throws, the error is
 * logged and is rethrown only when isDebug() is true.
 */
package com.lt.dygzs.common._work.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import appearance.ThemeSettings

import clock.currentTimeMillis

import com.lt.dygzs.common.base.activity.BaseComposeActivity

import components.ActionText
import components.BottomSpace
import components.SectionTitle
import components.TitleBar
import components.ValueText

import config.isDebug

import resources.VipImages
import resources.VipStrings

import spacing.VerticalSpacer

import theme.appShapes
import theme.backgroundColor
import theme.bodyFontSize
import theme.textColor

import util.ClipboardUtils
import util.logError
import util.showToast

class ShareAppA : BaseComposeActivity() {

    /**
     * The one value both shown in the link box and copied by shareApp, so the text on screen and
     * the text on the clipboard always match.
     */
    private  val shareUrl = "https://share.example/?appId=1"

    @Composable
    override fun ColumnScope.ComposeContent() {
        Column(
            modifier = Modifier.Companion.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.Start
        ) {

            val strings = VipStrings

            TitleBar(
                this@ShareAppA,
                strings.shareTitle()
            )


            // Only this inner column scrolls and takes the page background, so the title bar above
            // it stays in place while the content moves.
            Column(
                modifier = Modifier.Companion.fillMaxSize().verticalScroll(rememberScrollState()).background(backgroundColor()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Companion.Start
            ) {

                VerticalSpacer(4)



                // Padding is applied before background, so the 16dp margin stays outside the
                // coloured card; the card colour is chosen from ThemeSettings.isDarkTheme() rather
                // than from backgroundColor().
                Column(
                    modifier = Modifier.Companion.fillMaxWidth().padding(16.dp) .background(
                        if (ThemeSettings.isDarkTheme()) Color.Companion.Black else Color.Companion.White,
                        appShapes().medium
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Companion.CenterHorizontally
                ) {

                    VerticalSpacer(28)

                    SectionTitle(
                        text = strings.qrCodeHint()
                    )

                    VerticalSpacer(16)

                    Image(
                        painter = VipImages.shareQrCode(),
                        contentDescription = "",
                        modifier = Modifier.Companion.size(176.dp)
                    )


                    VerticalSpacer(66)


                    SectionTitle(
                        text = strings.linkHint()
                    )

                    VerticalSpacer(16)

                    // Time of the last accepted tap on the link box. It starts at 0, so the first
                    // tap passes whenever currentTimeMillis() returns at least 500.
                    val linkClickTime = remember { mutableStateOf(0L) }

                    // The outer horizontal padding insets the shadow and the tap area from the
                    // card edge. The inner padding, placed after clickable, keeps the text off the
                    // box edge while still lying inside the tap area.
                    Box(
                        modifier = Modifier.Companion
                            .fillMaxWidth()
                            .height(47.dp)
                            .padding(horizontal = 12.dp)
                            .shadow(
                                elevation = 1.dp,
                                shape = appShapes().medium,
                                clip = false
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = LocalIndication.current,
                                enabled = true,
                                onClick = {
                                    val current = currentTimeMillis()

                                    val lastClickTime = linkClickTime.value

                                    val difference = current - lastClickTime

                                    val threshold = 500

                                    // Ignore repeated clicks within the threshold
                                    if (difference >= threshold) {
                                        // Worked case: if the last accepted tap was at 10000 ms, a
                                        // tap at 10300 gives a difference of 300, below 500, and
                                        // is dropped; a tap at 10600 gives 600 and reaches this
                                        // call.
                                        try {
                                            shareApp()
                                        } catch (e: Throwable) {
                                            e.logError()
                                            if (isDebug()) {
                                                throw e
                                            }
                                        }
                                        // Runs after the try block even when shareApp failed and
                                        // the error was only logged, so a failed attempt also
                                        // starts a new 500 ms window. When the error is rethrown,
                                        // this line is skipped.
                                        linkClickTime.value = current
                                    }

                                },
                            )
                            .padding(horizontal = 12.dp),
                        contentAlignment = Alignment.Companion.TopStart
                    ) {
                        ValueText(
                            text = shareUrl,
                            modifier = Modifier.Companion.align(Alignment.Companion.CenterStart),
                        )
                    }

                    VerticalSpacer(8)

                    // Kept apart from linkClickTime, so a tap on the box followed quickly by a tap
                    // on this text still copies twice.
                    val textClickTime = remember { mutableStateOf(0L) }

                    ActionText(
                        text = strings.copyLinkText(),
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = LocalIndication.current,
                            enabled = true,
                            onClick = {
                                val current = currentTimeMillis()

                                val lastClickTime = textClickTime.value

                                val difference = current - lastClickTime

                                val threshold = 500

                                // Ignore repeated clicks within the threshold
                                if (difference >= threshold) {
                                    try {
                                        shareApp()
                                    } catch (e: Throwable) {
                                        e.logError()
                                        if (isDebug()) {
                                            throw e
                                        }
                                    }
                                    // Updated under the same rule as the link box: a logged
                                    // failure still records the time, and a rethrown one does not.
                                    textClickTime.value = current
                                }

                            },
                        )
                    )

                    VerticalSpacer(28)
                }


                VerticalSpacer(20)


                // Centred with align from the enclosing column scope, because that column's own
                // horizontal alignment is Start.
                Text(
                    text = strings.footerText(),
                    modifier = Modifier.Companion.align(Alignment.Companion.CenterHorizontally),
                    color = textColor(),
                    fontSize = bodyFontSize(),
                    fontWeight = FontWeight.Companion.Bold,
                    textAlign = TextAlign.Companion.Center
                )


                // Adds space after the footer at the end of the scrolling content.
                BottomSpace()
            }

        }
    }

    /**
     * Called by both click handlers. The toast is shown only after copyText returns without
     * throwing, so a failed copy reaches the caller's catch block with no toast shown.
     */
    fun shareApp() {
        ClipboardUtils.copyText(this, shareUrl)
        showToast(VipStrings.copiedToast())
    }

}
