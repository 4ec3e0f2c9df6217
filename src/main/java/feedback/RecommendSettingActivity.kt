/*
 * Builds a settings screen for personalized recommendations as a Compose activity. Content stacks
 * top to bottom: title bar, cropped banner, bold heading, a scrolling body text that takes up the
 * column's spare height, a divider, and a toggle row. The toggle row's switch image is chosen from
 * a boolean state made by rememberToMutableState with the recommend key from
 * SubModuleConfigHolder's config and true. Tapping the image flips that state, and the screen
 * redraws with the other switch image.
 */
package feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.rememberToMutableState
import app.config.SubModuleConfigHolder
import app.retry.formatOrDefault
import app.i18n.LocalizedStrings
import app.i18n.Painters
import ui.compose.HeightSpacer as spacerHeight
import ui.compose.WidthSpacer as spacerWidth
import app.compose.theme.AppTypography
import app.compose.theme.getHighlightColor
import app.compose.theme.getOnPrimaryColor
import app.compose.theme.toggle
import ui.compose.Line
import ui.compose.Text14Muted
import ui.compose.bottomStatusBarPadding
import ui.compose.TitleView

class RecommendSettingActivity : BaseComposeActivity() {

    /**
     * Because the content runs in ColumnScope, children stack vertically in call order. That scope
     * also makes weight available for the body text below.
     */
    @Composable
    override fun ColumnScope.renderContent() {
        val s = LocalizedStrings.current
        TitleView(s.recommendationTitle)

        // Header banner
        Image(painter = Painters.getRecommendBanner(), contentDescription = "",
            modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.Crop)
        spacerHeight(21)


        // The same offset is the heading's start padding and the body's horizontal padding, so
        // both left edges line up at 10 dp.
        val offset = 10
        Text(
            text = s.personalizedRecommendationsLabel,
            modifier = Modifier.padding(start = offset.dp),
            color = getHighlightColor(),
            fontSize = AppTypography.textSizeXxl,
            fontWeight = FontWeight.Bold,
        )
        spacerHeight(5)

        // Body text fills the remaining height of the column and scrolls vertically.
        val bodyModifier = Modifier.padding(horizontal = offset.dp)
            .fillMaxWidth()
            .weight(1f)
            .verticalScroll(rememberScrollState())
        // The header string goes through formatOrDefault with footerText as its argument. The
        // weighted, scrollable modifier lets long text scroll instead of pushing the toggle row
        // off screen.
        Text14Muted(s.recommendationHeader.formatOrDefault(
            s.footerText), bodyModifier)
        Line()

        spacerHeight(10)

        // Toggle row: title and description on the left, switch image on the right.
        Row(
            modifier = Modifier.fillMaxWidth().bottomStatusBarPadding(0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            spacerWidth(10)
            // This column's weight(1f) takes the row width left after the fixed 10, 30, 39 and 20
            // dp pieces. For example, a 360 dp row leaves 360 − 99 = 261 dp.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

            Text(
                text = s.personalizedRecommendationsLabel,
                color = getHighlightColor(),
                fontSize = AppTypography.textSizeXxl,
                fontWeight = FontWeight.Bold,
            )
            spacerHeight(6)
            Text(
                text = s.activationDescription,
                color = getOnPrimaryColor(),
                fontSize = AppTypography.textSizeS,
            )
            spacerHeight(19)
            }
            spacerWidth(30)
            // openState.value is read here, so any change to it recomposes the row and picks the
            // matching painter.
            val openState = rememberToMutableState(SubModuleConfigHolder.config.keys().recommendKey(), true)
            val painter = when (openState.value) {
                true -> Painters.getSwitchOpen()
                false -> Painters.getSwitchClose()
            }
            Image(
                painter = painter, contentDescription = "",
                modifier = Modifier.align( Alignment.CenterVertically).width(39.dp).clickable {
                    // toggle flips openState between true and false. The when above then swaps the
                    // open and closed switch images on the next composition.
                    openState.toggle()
                },
            )
            spacerWidth(20)
        }
    }
}
