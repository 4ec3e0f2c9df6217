/*
 * Shows a horizontal strip of picked photo paths. Each photo is drawn square and cropped, with a
 * close icon that removes it. An add tile follows while fewer than showSize photos are present.
 * The add tile calls requestGalleryPermission and appends the result to the same
 * SnapshotStateList, so removals and additions both recompose the row. Both click handlers drop
 * clicks that come within 500 ms of the last handled one and run their action inside
 * ActionGuard.run.
 */
package ui.compose

import androidx.compose.ui.Modifier
import app.audio.requestGalleryPermission
import app.compose.theme.AppShapes
import app.compose.theme.getTextPrimaryColor
import app.i18n.MPainters
import ui.compose.WidthSpacer as spacer
import app.retry.rememberPainter
import app.time.Clock
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ActionGuard
import com.lt.dygzs.common.utils.ScreenConfig
import com.lt.dygzs.common.utils.SizeConverter

@Composable
fun BaseComposeActivity.SelectPhotoLazyRow(photos: SnapshotStateList<String>, itemSpaces: Dp, showSize: Int = 4){

    // The screen width is read on every composition, but itemWidth below is keyed only on
    // showSize, so a width change alone does not recompute it.
    val screenWidth = with(SizeConverter) { ScreenConfig.instance.toDpWidth() }
    // Splits the width left after both itemSpaces margins, showSize - 1 gaps of 5 dp and 1 dp of
    // slack. For example, a 360 dp screen with itemSpaces 16 and showSize 4 gives (360 - 32 - 15 -
    // 1) / 4 = 78 dp per tile. The row height uses the same value, so tiles are square.
    val itemWidth = remember(showSize) { (screenWidth - itemSpaces * 2f - (5.dp * (showSize - 1).toFloat()) - 1.dp) / showSize.toFloat() }

    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .height(itemWidth),
    ) {
        // index is the photo's position at composition time, and the close handler below captures
        // it.
        itemsIndexed(photos){ index, img ->
            Box(contentAlignment = Alignment.TopStart){
                Image(
                    painter = rememberPainter(img),
                    contentDescription = "",
                    modifier = Modifier
                        .size(itemWidth)
                        .clip(AppShapes.regularShape),
                    contentScale = ContentScale.Crop,
                )
                val painter = MPainters.getClose()
                val interactionSource = remember { MutableInteractionSource() }
                val indication = LocalIndication.current
                // This remembered time belongs to this item slot, so each close icon has its own
                // 500 ms window.
                var lastClickTime by remember { mutableStateOf(0L) }
                // Padding comes before clickable, so the tappable area is the inner 20 dp square
                // at the tile's top-right corner.
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier
                        .size(25.dp)
                        .align(Alignment.TopEnd)
                        .padding(start = 5.dp, bottom = 5.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = indication,
                        ) {
                            val  currentTime = Clock.now()
                            // ignore clicks within 500 ms of the last handled one
                            if(currentTime - 500 >= lastClickTime){
                                ActionGuard.run {
                                    // Removing shifts later photos down one place. The list change
                                    // recomposes the row, so the remaining tiles get fresh
                                    // indices.
                                    photos.removeAt(index)
                                }
                                // The time is updated only when a click is handled, so ignored
                                // clicks do not extend the window.
                                lastClickTime = currentTime
                            }
                        },
                )
            }
            // Adds a gap after indices below showSize - 1; with showSize 4 these are 0, 1 and 2.
            // The last photo of a full row gets no trailing gap.
            if(index < showSize - 1){
                spacer(5)
            }
        }
        // The add tile is hidden once the list reaches showSize; with 4 of 4 photos only the
        // photos are shown.
        if(photos.size < showSize){
            item {
                val interactionSource = remember { MutableInteractionSource() }
                val indication = LocalIndication.current
                var lastClickTime by remember { mutableStateOf(0L) }
                Box(
                    modifier = Modifier
                        .size(itemWidth)
                        .clickable(interactionSource = interactionSource, indication = indication) {
                            val currentTime = Clock.now()
                            // ignore clicks within 500 ms of the last handled one
                            if(currentTime - 500 >= lastClickTime){
                                ActionGuard.run {
                                    // Passes the remaining room, for example 4 - 1 = 3, and
                                    // appends whatever selectedItems the callback delivers.
                                    this@SelectPhotoLazyRow.requestGalleryPermission(
                                        showSize - photos.size
                                    ) { selectedItems ->
                                        photos.addAll(selectedItems)
                                    }
                                }
                                lastClickTime = currentTime
                            }
                        }
                        .background(getTextPrimaryColor(), shape = AppShapes.shapes.large),
                    contentAlignment = Alignment.TopStart
                ) {

                    // The add icon is centred in a 30 dp box on the tile's background.
                    Image(
                        painter = MPainters.getAddImage(),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(30.dp)
                    )

                }
            }
        }
    }
}
