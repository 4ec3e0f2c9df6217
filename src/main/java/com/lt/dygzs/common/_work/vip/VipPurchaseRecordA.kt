/*
 * Lists the user's VIP purchase orders as tappable cards under a title bar, loading pages through
 * pay_getOrders and awaiting each call via Requests. Each card shows the date, paid state, title,
 * time and amount of one PayOrderInfo. A tap goes through ItemClickHandler, which has
 * putPayOrderExtra attach the order and then opens the detail screen, ignoring repeat taps on the
 * same card within 500 ms.
 */
package com.lt.dygzs.common._work.vip

import android.content.Intent
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import spacing.VerticalSpace
import textutils.firstSegment
import strings.VipStrings
import com.lt.dygzs.common.base.activity.BaseComposeActivity
import com.lt.dygzs.common.model.PayOrderInfo
import widgets.ContentText
import widgets.HintText
import widgets.HttpLazyColumn
import widgets.SymbolText
import widgets.TitleBar
import widgets.TitleText
import ext.Requests
import app.AppGlobals
import colors.AppColors

class VipPurchaseRecordA : BaseComposeActivity() {

    @Composable
    override fun ColumnScope.ComposeContent() {

        TitleBar(this@VipPurchaseRecordA, VipStrings.purchaseRecordTitle())
        // The arguments are the page loader, a row key taken from the order id (or -1 when the id
        // is null), the list modifier, and the row content.
        HttpLazyColumn(
            { page ->
                val f =
                    AppGlobals.api().pay_getOrders(page)
                Requests.await(f)
            },
            { _, b: PayOrderInfo ->
                b.id ?: -1
            },
            Modifier
                .background(AppColors.pageBackground())
        ) { _, b: PayOrderInfo ->
            renderOrderItem(b)
        }
    }


    /**
     * Passed as ItemClickHandler's onStart, so it runs after the intent targets
     * VipPurchaseRecordInfoA and before the activity is started; the order travels under the key
     * "bean".
     */
    private fun putPayOrderExtra(data: PayOrderInfo, intent: Intent) {
        intent.putExtra("bean", data)
    }

    @Composable
    private fun renderOrderItem(info: PayOrderInfo) {
        // Holds the last accepted tap time for this card only, kept across recompositions; because
        // it starts at 0, a tap is dropped only when the clock reads below 500.
        val lts = remember { mutableStateOf(0L) }
        val interactionSource = remember { MutableInteractionSource() }
        val indication: Indication = LocalIndication.current
        // Modifier order matters: the first padding is a margin outside the tap area, the clip
        // keeps the ripple and white background inside the rounded corners, and the last padding
        // insets the content within the tap area.
        Column(
            Modifier
                .padding(start = 16.dp, end = 16.dp, top = 12.dp)
                .clip(RoundedCornerShape(9.dp))
                .background(Color.White)
                .clickable(interactionSource, indication, true, null, null,
                    ItemClickHandler(
                        500,
                        lts,
                        { putPayOrderExtra(info, it) },
                        true
                    )
                )
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                ContentText(remember(info) { info.payDate?.firstSegment(" ") ?: "" }, Modifier.weight(1f))
                // An orderState of 1 counts as paid; any other value, null included, shows the
                // unpaid label.
                Text(
                    remember(info) { if (info.orderState == 1) VipStrings.paidStatus() else VipStrings.unpaidStatus() },
                    color = AppColors.highlight(),
                    fontSize = 14.sp,
                )
            }
            VerticalSpace(12)
            TitleText(info.orderTitle ?: "")
            VerticalSpace(12)
            Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.Start) {
                // Only the label follows orderState; the time shown is always the full payDate,
                // printed as "null" when it is missing.
                HintText(
                    remember(info) {
                        "${
                            if (info.orderState == 1) VipStrings.payTimeLabel() else VipStrings.orderTimeLabel()
                        }：${
                            info.payDate
                        }"
                    }, Modifier.weight(1f)
                )
                HintText("${VipStrings.amountLabel()}：")
                SymbolText("¥")
                // A null orderMoney leaves only the ¥ sign before an empty text.
                Text("${info.orderMoney ?: ""}", color = AppColors.price(), fontSize = 18.sp)
            }
        }
    }

}
