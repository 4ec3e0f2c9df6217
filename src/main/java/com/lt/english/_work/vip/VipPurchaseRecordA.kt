/*
 * Shows a paged list of the user's purchase orders from the API, each as a tappable card that
 * opens VipPurchaseRecordInfoA with the order passed as the "bean" extra. ContentCompose draws the
 * top bar, then an HttpLazyColumn that calls pay_getOrders for each page and renders every order
 * through Item. Item shows one order's date, payment state, title and amount, treating orderState
 * 1 as paid and any other value as unpaid.
 */
package com.lt.english._work.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ApiClient
import com.lt.english.base.BaseComposeActivity
import com.lt.english.model.PayOrderInfo
import spacing.VerticalSpace
import theme.colorBackground
import theme.colorCard
import theme.colorPrice
import theme.colorStatus
import util.await
import util.clickJump
import util.substringBeforeOrNull
import widget.HintText
import widget.HttpLazyColumn
import widget.NormalText
import widget.SmallText
import widget.TitleText
import widget.TopBar

class VipPurchaseRecordA : BaseComposeActivity() {

    @Composable
    private fun Item(
        x: PayOrderInfo,
    ) {
        // The first padding is the outer margin, and the last pads the content inside the card.
        // The clip comes before background so the card color gets rounded corners, and the click
        // area also ends at those corners.
        Column(
            Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                .clip(RoundedCornerShape(9.dp))
                .background(colorCard)
                .clickJump<VipPurchaseRecordInfoA> {
                    putExtra("bean", x)
                }
                .padding(12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Only the date part of the pay time
                NormalText(
                    remember(x) { x.payDate?.substringBeforeOrNull(" ") ?: "" },
                    Modifier.weight(1f)
                )
                // The text is remembered per order, so it is rebuilt only when a different
                // PayOrderInfo is shown. orderState 1 gives the paid label, and any other value,
                // including null, gives the unpaid label.
                Text(
                    remember(x) { if (x.orderState == 1) "支付成功" else "未支付" },
                    color = colorStatus,
                    fontSize = 14.sp
                )
            }
            VerticalSpace(12)
            TitleText(x.orderTitle ?: "")
            VerticalSpace(12)
            Row(verticalAlignment = Alignment.Bottom) {
                // The label uses the same state test as the status text, so an unpaid order is
                // labeled with its creation time.
                HintText(
                    remember(x) { (if (x.orderState == 1) "支付时间：" else "创建时间：") + x.payDate },
                    Modifier.weight(1f)
                )
                HintText("实付金额：")
                SmallText("¥")
                // A null amount shows as empty text after the currency sign.
                Text(x.orderMoney ?: "", color = colorPrice, fontSize = 18.sp)
            }
        }
    }

    @Composable
    override fun ColumnScope.ContentCompose() {
        TopBar("购买记录")
        HttpLazyColumn(
            fetch = { page -> ApiClient.service().pay_getOrders(page).await() },
            // Orders without an id share the key -1
            key = { _, it -> it.id ?: -1 },
            modifier = Modifier.background(colorBackground)
        ) { _, info ->
            Item(info)
        }
    }
}
