/*
 * Shows the details of one VIP purchase order, which arrives as a PayOrderInfo Parcelable under
 * the intent extra "bean". If that extra is absent, initContent shows a toast and finishes the
 * screen, and ComposeContent also returns early so nothing is drawn. The layout stacks a
 * full-width background image, a header with the title bar and payment status, and a white card of
 * order fields drawn over the image. An orderState of 1 switches the header to the success
 * message, adds the payment channel row and changes the last label. The copy button hands its
 * clicks to ThrottledCopyClickListener, backed by remembered state.
 */
package com.lt.dygzs.common._work.vip

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resource.VipImages
import resource.VipStrings
import com.lt.dygzs.common.base.activity.BaseComposeActivity
import com.lt.dygzs.common.model.PayOrderInfo
import widget.Dividers
import widget.Labels
import session.UserSession
import util.Dimens
import theme.AppColors
import helper.ViewRouter
import helper.ToastUtil
import spacer.Spacers

class VipPurchaseRecordInfoA : BaseComposeActivity() {

    /**
     * Read once, on first access from either initContent or ComposeContent, then cached; null when
     * the extra is missing.
     */
    val payOrderInfo: PayOrderInfo? by lazy { intent.getParcelableExtra<PayOrderInfo>("bean") }

    @Composable
    override fun ColumnScope.ComposeContent() {
        // Returning before any layout leaves the content empty for a missing order while the
        // finish() issued in initContent takes effect.
        val info = payOrderInfo ?: return

        // Box children overlap in declaration order, so the header column draws over the image and
        // the card draws over both.
        Box(
            Modifier.fillMaxSize().background(AppColors.background()),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = VipImages.backgroundImage(),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // leaves room for the status bar
                Spacers.verticalDp(Dimens.pxToDp(ViewRouter.statusBarHeight()))
                Title()
                Spacers.vertical(25)
                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // Only state 1 counts as paid; every other value, unknown ones included, shows
                    // the pending title instead.
                    if (info.orderState == 1) {
                        Image(painter = VipImages.successIcon(), contentDescription = "")
                        Spacers.horizontal(2)
                        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            Text(VipStrings.paySuccessTitle() + "！", fontSize = 16.sp, color = Color.White)
                            Text(VipStrings.paySuccessSubtitle(), fontSize = 12.sp, color = Color.White)
                        }
                    } else {
                        Text(VipStrings.payPendingTitle(), fontSize = 16.sp, color = Color.White)
                    }
                }
            }
            // Padding comes first in the chain, so the card is inset 16dp at the sides and starts
            // 180dp down, overlapping the background image.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 180.dp, end = 16.dp)
                    .clip(RoundedCornerShape(7.dp))
                    .shadow(3.dp)
                    .background(Color.White)
            ) {
                Row(
                    modifier = Modifier.padding(start = 25.dp, top = 25.dp, end = 12.dp),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // weight(1f) gives the title all leftover width, which pushes the ¥ symbol and
                    // the amount to the right edge.
                    Labels.title(info.orderTitle ?: "", Modifier.weight(1f))
                    Labels.symbol("¥")
                    Text(info.orderMoney ?: "", fontSize = 18.sp, color = AppColors.textPrimary())
                }
                Spacers.vertical(16)
                Dividers.line(Modifier.padding(horizontal = 12.dp))
                Spacers.vertical(16)
                Row(horizontalArrangement = Arrangement.Start) {
                    Spacers.horizontal(24)
                    // The fixed 70dp label width lines up the value column across all detail rows.
                    Text(
                        VipStrings.orderIdLabel() + "：",
                        Modifier.width(70.dp),
                        fontSize = 13.sp,
                        color = AppColors.textSecondary()
                    )
                    Text(info.orderId ?: "", fontSize = 13.sp, color = AppColors.textPrimary())
                    Spacers.horizontal(8)
                    // Both remember calls keep the interaction source and the click timestamp
                    // across recompositions; a new listener is built each time but shares that
                    // state, so the 500 ms throttle persists.
                    Box(
                        modifier = Modifier
                            .size(width = 38.dp, height = 20.dp)
                            .border(1.dp, AppColors.accent(), CircleShape)
                            .clip(CircleShape)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = LocalIndication.current,
                                enabled = true,
                                onClick = ThrottledCopyClickListener(
                                    500,
                                    remember { mutableStateOf(0L) },
                                    this@VipPurchaseRecordInfoA,
                                    info
                                )
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(VipStrings.copyButton(), fontSize = 12.sp, color = AppColors.accent())
                    }
                }
                Spacers.vertical(8)
                Row(horizontalArrangement = Arrangement.Start) {
                    Spacers.horizontal(24)
                    Text(
                        VipStrings.accountLabel() + "：",
                        Modifier.width(70.dp),
                        fontSize = 13.sp,
                        color = AppColors.textSecondary()
                    )
                    // The account comes from the current session rather than from the order
                    // itself.
                    Text(UserSession.account(), fontSize = 13.sp, color = AppColors.textPrimary())
                }
                // The payment channel row appears only for paid orders.
                if (info.orderState == 1) {
                    Spacers.vertical(8)
                    Row(horizontalArrangement = Arrangement.Start) {
                        Spacers.horizontal(24)
                        Text(
                            VipStrings.paymentChannelLabel() + "：",
                            Modifier.width(70.dp),
                            fontSize = 13.sp,
                            color = AppColors.textSecondary()
                        )
                        Text(
                            when (info.payMethod) {
                                1 -> VipStrings.domesticPayName()
                                2 -> VipStrings.walletPayName()
                                3 -> "Google Pay"
                                4 -> "Apple Pay"
                                else -> VipStrings.otherPayName()
                            },
                            fontSize = 13.sp,
                            color = AppColors.textPrimary()
                        )
                    }
                }
                Spacers.vertical(8)
                Row(horizontalArrangement = Arrangement.Start) {
                    Spacers.horizontal(24)
                    Text(
                        if (info.orderState == 1) VipStrings.payTimeLabel() + "：" else VipStrings.payMethodLabel() + "：",
                        Modifier.width(70.dp),
                        fontSize = 13.sp,
                        color = AppColors.textSecondary()
                    )
                    Text(info.payDate ?: "", fontSize = 13.sp, color = AppColors.textPrimary())
                }
                Spacers.vertical(30)
            }
        }
    }

    /**
     * super runs before the router hooks; finish() does not stop this frame's composition, which
     * is why ComposeContent guards against null separately.
     */
    override fun initContent(bundle: Bundle?) {
        super.initContent(bundle)
        ViewRouter.attach(this)
        ViewRouter.observe(this)
        if (payOrderInfo == null) {
            ToastUtil.show(VipStrings.orderMissingTip())
            finish()
        }
    }

    /**
     * The centered title and a full-size row share one Box, so the back icon at the start never
     * shifts the title off center.
     */
    @Composable
    private fun Title() {
        Box(Modifier.fillMaxWidth().height(45.dp), contentAlignment = Alignment.Center) {
            Text(
                VipStrings.pageTitle(),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White,
                textAlign = TextAlign.Center
            )
            Row(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tapping the icon finishes the activity. clickable sits before padding in the
                // chain, so the padded area also responds to taps.
                Image(
                    painter = VipImages.backIcon(),
                    contentDescription = "back",
                    modifier = Modifier
                        .clickable { finish() }
                        .fillMaxHeight()
                        .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
        }
    }
}
