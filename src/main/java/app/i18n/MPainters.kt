/*
 * Every getter is composable, so it can only be called during composition, and it resolves its
 * drawable again on each call. The string passed to PainterLoader picks the image, not the
 * getter's name.
 */
package app.i18n

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import app.painter.PainterLoader

/**
 * Compose painters of the app's images, each loaded by its resource name through PainterLoader.
 */
object MPainters {
    @Composable
    fun getSelect2(): Painter = PainterLoader.load("select2")

    @Composable
    fun getLoading(): Painter = PainterLoader.load("loading")

    @Composable
    fun getWxpay(): Painter = PainterLoader.load("wxpay")

    @Composable
    fun getSettingLanguage(): Painter = PainterLoader.load("setting_language")

    @Composable
    fun getLoginYun(): Painter = PainterLoader.load("login_yun")

    @Composable
    fun getLoadError(): Painter = PainterLoader.load("load_error")

    @Composable
    fun getIconEmpty(): Painter = PainterLoader.load("icon_empty")

    @Composable
    fun getAddImage(): Painter = PainterLoader.load("add_image")

    /**
     * Painters also has getClose3, getBack, getArrowRight and getSettingLanguage with these same
     * resource names, so both objects load one and the same drawable for each of them.
     */
    @Composable
    fun getClose3(): Painter = PainterLoader.load("close3")

    @Composable
    fun getBack(): Painter = PainterLoader.load("back")

    @Composable
    fun getIcLauncher(): Painter = PainterLoader.load("ic_launcher")

    @Composable
    fun getClose5(): Painter = PainterLoader.load("close5")

    @Composable
    fun getClose(): Painter = PainterLoader.load("close")

    @Composable
    fun getArrowRight(): Painter = PainterLoader.load("arrow_right")

    @Composable
    fun getAlipay(): Painter = PainterLoader.load("alipay")
}
