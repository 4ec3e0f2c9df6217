/*
 * Shows a purchase-record screen: a title over a paged list, where each entry is a rounded card
 * with the order date, payment state, title, time and amount. The list loads through the data
 * loader, and each card is keyed by the order id. Tapping a card goes through ThrottledClick,
 * which opens VipPurchaseRecordActivity with the order under "bean" and drops repeat taps within
 * 500 ms.
 */
package app.vip

import androidx.compose.ui.Modifier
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.theme.getAccentColor
import app.compose.theme.getDividerColor
import app.compose.theme.getHighlightColor
import app.compose.theme.getHintColor
import app.net.ApiClient
import app.coroutine.substringBefore
import app.i18n.LocalizedStrings.Companion.current as LocalizedStrings
import ui.compose.HeightSpacer
import app.retry.requestData
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.PayOrderInfo
import ui.compose.Text12Alt
import ui.compose.Text12Plain
import ui.compose.Text14Weighted
import ui.compose.Text16Weighted
import ui.compose.httpLazyColumn
import ui.compose.rememberDataLoader
import ui.compose.TitleView

internal class VipPurchaseRecordActivity2 : BaseComposeActivity() {
    @Composable
    override fun ColumnScope.renderContent() {
        TitleView(LocalizedStrings.purchaseRecordLabel())
        // Items whose id is null all use the key -1.
        httpLazyColumn(
            dataLoader = rememberDataLoader { orderId -> ApiClient.api.deleteComment(orderId).requestData() },
            key = { _, data -> data.id ?: -1 },
            scaffoldModifier = Modifier.background(getHintColor()),
            item = { _, data -> renderOrderItem(data) },
        )
    }

    @Composable
    private fun renderOrderItem(info: PayOrderInfo) {
        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current
        // Remembered per card, so each card has its own throttle window that lasts across
        // recompositions, even though ThrottledClick is rebuilt on every one.
        val lastClick = remember { mutableStateOf(0L) }
        val click = ThrottledClick(
            lastClick = lastClick,
            jumpAction = { put("bean", info) },
        )

        // Modifier order matters: the first padding sits outside the clip and click area, so the
        // gap between cards is not tappable. Clipping comes before background and clickable, so
        // the ripple follows the 9 dp corners. The last padding only insets the content.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp)
                .clip(RoundedCornerShape(9.dp))
                .background(getAccentColor())
                .clickable(interactionSource, indication, onClick = click)
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Recomputed only when info changes; a null payDate shows as an empty string.
                Text12Alt(
                    remember(info) { info.payDate?.substringBefore(" ") ?: "" },
                    Modifier.weight(1f)
                )
                Text(
                    remember(info) {
                        // Only orderState 1 counts as paid; every other value, including null,
                        // shows the unpaid text.
                        if (info.orderState == 1) LocalizedStrings.paymentSuccessMessage() else LocalizedStrings.unpaidText()
                    },
                    color = getDividerColor(),
                    fontSize = 14.sp,
                )
            }

            HeightSpacer(12)

            Text16Weighted(info.orderTitle ?: "")
            HeightSpacer(12)

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                // The label switches between payment time and creation time on the same orderState
                // rule, but both show payDate.
                Text12Plain(
                    remember(info) {
                        "${if (info.orderState == 1) LocalizedStrings.paymentTime() else LocalizedStrings.creationTimeLabel()}：${info.payDate}"
                    },
                    Modifier.weight(1f)
                )

                val orderMoney = info.orderMoney
                // The whole amount group (label, currency sign, value) is left out when orderMoney
                // is null or empty.
                if (!orderMoney.isNullOrEmpty()) {
                    Text12Plain(LocalizedStrings.actualPaymentAmountLabel() + "：")
                    Text14Weighted("¥")
                    Text(orderMoney, color = getHighlightColor(), fontSize = 18.sp)
                }
            }
        }
    }
}
