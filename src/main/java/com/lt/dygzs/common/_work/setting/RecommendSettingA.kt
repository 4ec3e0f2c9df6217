/*
 * Shows a settings screen with one recommendation on/off switch, below a title bar, a banner, a
 * heading and a carousel. The switch value lives in recommendFlow, which starts from the value
 * stored in SettingStore. The switch image is drawn from state derived from that flow, and a tap
 * on it calls toggle on that state. initContent hands the flow to SettingSaver, which writes each
 * value back to SettingStore under the key it was read from.
 */
package com.lt.dygzs.common._work.setting

import android.os.Bundle

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.lt.dygzs.common.base.activity.BaseComposeActivity

import config.SettingKeys

import coroutine.collectIn

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

import model.bannerItems

import res.Images
import res.Strings

import space.HorizontalSpace
import space.VerticalSpace

import storage.SettingStore

import theme.asMutableState
import theme.secondaryColor
import theme.smallTextSize
import theme.titleColor
import theme.titleTextSize
import theme.toggle

import widget.DividerLine
import widget.ImageTextCarousel
import widget.TitleBar
import widget.itemBackground

class RecommendSettingA:BaseComposeActivity() {
    override fun initContent(savedInstanceState: Bundle?) {
        // The base setup runs first, and only then is the collector attached.
        super.initContent(savedInstanceState)
        //开关变化时写回设置
        recommendFlow.collectIn(this, collector = SettingSaver)
    }


    /**
     * Read once when the activity object is created, with true used if SettingStore returns its
     * default. Later changes come only from the switch in this screen.
     */
    private val recommendFlow= MutableStateFlow(SettingStore.getBoolean(SettingKeys.recommendKey(), true))
    @Composable
    override fun ColumnScope.ComposeContent() {

        TitleBar(Strings.pageTitle())

        Images.recommendBanner().let {
            // The empty string gives the banner no content description, and ContentScale.Crop
            // fills the full width at the cost of trimming the image edges.
            Image(it, "", modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.Crop)
        }

        VerticalSpace(21)

        Text(
            text = Strings.recommendTitle(),
            modifier = Modifier.padding(start = 10.dp),
            color = titleColor,
            fontSize = titleTextSize,
            fontWeight = FontWeight.Bold
        )

        VerticalSpace(5)

        //图文轮播
        ImageTextCarousel(
            bannerItems(Strings.carouselFirst(), Strings.carouselSecond()),
            Modifier
                .padding(horizontal = 10.dp)
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        )

        // The divider and the switch row stay at the bottom of the column. The carousel above
        // takes all leftover height through weight(1f) and scrolls its own content.
        DividerLine()

        VerticalSpace(10)
        // The full-width, item-styled modifier is built first and handed to the Row.
        Modifier.fillMaxWidth().itemBackground()
            .let {
                Row(
                    modifier = it,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    HorizontalSpace(10)
                    // weight(1f) gives the text column only the width left after the 10, 30 and 20
                    // dp spacers and the 39 dp switch. A long description then has to share the
                    // row instead of taking the switch's space.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = Strings.recommendTitle(),
                            color = titleColor,
                            fontSize = titleTextSize,
                            fontWeight = FontWeight.Bold
                        )

                        VerticalSpace(6)
                        Text(
                            text = Strings.recommendDescription(),
                            color = secondaryColor,
                            fontSize = smallTextSize,
                        )

                        VerticalSpace(19)


                    }

                    HorizontalSpace(30)

                    // The image shown is chosen from state.value, so it matches whatever value
                    // this state currently holds.
                    val state = recommendFlow.asMutableState()
                    (if (state.value) Images.switchOn() else Images.switchOff()).let {
                        Image(
                            it,
                            "",
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .width(39.dp)
                                .clickable {
                                    // Each tap calls toggle on the state derived from
                                    // recommendFlow, so the change reaches the flow that
                                    // SettingSaver collects.
                                    state.toggle()
                                })
                    }

                    HorizontalSpace(20)
                }
            }
    }

    //保存
    private object SettingSaver: FlowCollector<Boolean>{
        /**
         * The object keeps no fields. It stores every value it receives under the same key read
         * for recommendFlow, so the next screen opening starts from the last value saved.
         */
        override suspend fun emit(value: Boolean) {
            SettingStore.putBoolean(SettingKeys.recommendKey(), value)
        }

    }
}
