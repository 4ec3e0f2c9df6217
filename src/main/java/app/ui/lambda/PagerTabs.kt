/*
 * Draws tab titles in one horizontally scrolling row, with the title at selectedIndex bold and in
 * selectColor and the rest in unSelectColor; tapping a title passes its index to onTabClick and
 * leaves the selection to the caller.
 */
package app.ui.lambda

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** A row of tab titles over a pager; the selected one is bold, a tap selects its page */
object PagerTabs {
    @Composable
    fun show(
        tabs: List<String>,
        selectedIndex: Int,
        tabFontSize: TextUnit,
        selectColor: Color,
        unSelectColor: Color,
        onTabClick: (Int) -> Unit,
        modifier: Modifier = Modifier,
        tabMargin: Dp,
    ) {
        // Titles sit tabMargin apart and scroll sideways when they are wider than the row.
        Row(
            modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(tabMargin),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            tabs.forEachIndexed { index, tab ->
                val selected = index == selectedIndex
                // An out-of-range selectedIndex, such as -1, leaves every title unselected.
                Text(
                    tab,
                    Modifier.clickable { onTabClick(index) },
                    color = if (selected) selectColor else unSelectColor,
                    fontSize = tabFontSize,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
    }
}
