/*
 * Shows the details of one purchase order passed in through the launching Intent, or closes at
 * once when there is none. onCreate styles the status bar and checks that the order exists, and
 * ContentCompose then draws a header with the payment state over a background image, followed by a
 * white card of order fields. The order's state decides which rows and labels appear. The copy
 * button keeps its last-click time in remembered state so that rapid taps are ignored.
 */
package com.lt.english._work.vip

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lt.english.R
import com.lt.english.base.BaseComposeActivity
import com.lt.english.model.PayOrderInfo
import common.AppConfig
import common.UserManager
import env.isDebug
import ext.pxToDp
import spacer.HorizontalSpacer
import spacer.VerticalSpacer
import theme.PageBackground
import theme.TextPrimary
import theme.TextSecondary
import theme.ThemeColor
import theme.White
import utils.ClipboardUtils
import utils.StatusBarUtils
import utils.ToastUtils
import utils.logError
import widget.ContentText
import widget.DividerLine
import widget.ResImage
import widget.SmallText

class VipPurchaseRecordInfoA : BaseComposeActivity() {

    /**
     * Read once, on first access, from the "bean" extra. It is null when the extra is absent, and
     * both onCreate and ContentCompose check for that.
     */
    val payOrderInfo by lazy<PayOrderInfo?> { intent.getParcelableExtra("bean") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both branches make the status bar transparent, but they pick opposite icon modes. Only
        // the simple mode also paints the content root red behind the Compose content.
        if (AppConfig.isSimpleStatusBar()) {
            StatusBarUtils.setTransparent(this)
            StatusBarUtils.setLightMode(this)
            findViewById<View>(android.R.id.content).setBackgroundResource(R.color.red_F36558)
        } else {
            StatusBarUtils.setTransparent(this)
            StatusBarUtils.setDarkMode(this)
        }

        // With no order there is nothing to show, so the screen shows a data-error toast and
        // closes itself.
        if (payOrderInfo == null) {
            ToastUtils.show("数据错误")
            finish()
        }
    }

    @Composable
    override fun ColumnScope.ContentCompose() {
        // Returns without drawing anything when there is no order, which matches the finish() in
        // onCreate. From here on, orderInfo is treated as non-null.
        val orderInfo = payOrderInfo ?: return
        // The Box stacks its children. The background image, the header column and the card all
        // start at the top-left, and the 180dp top padding on the card makes it overlap the lower
        // part of the header.
        Box(modifier = Modifier.fillMaxSize().background(PageBackground)) {
            ResImage(2131165501, Modifier.fillMaxWidth(), ContentScale.FillWidth)
            Column {
                // Pushes the title below the transparent status bar. The height is converted from
                // px to dp and truncated, so 72px at density 3 gives 24.
                VerticalSpacer(StatusBarUtils.getStatusBarHeight().pxToDp().toInt())
                Title()
                VerticalSpacer(25)

                // 1. 支付状态区域
                Row(modifier = Modifier.align(Alignment.CenterHorizontally), verticalAlignment = Alignment.Bottom) {
                    // Only state 1 gets the success icon and the "payment successful, thank you"
                    // text. Every other value shows "not yet paid".
                    if (orderInfo.orderState == 1) {
                        ResImage(2131165379)
                        HorizontalSpacer(2)
                        Column {
                            Text(text = "支付成功！", color = White, fontSize = 16.sp)
                            Text(text = "感谢您的购买", color = White, fontSize = 12.sp)
                        }
                    } else {
                        Text(text = "尚未支付", color = White, fontSize = 16.sp)
                    }
                }
            }

            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 180.dp, end = 16.dp)
                    .clip(RoundedCornerShape(7.dp))
                    .shadow(3.dp)
                    .background(White)
            ) {
                // 2. 商品信息区域
                Row(
                    modifier = Modifier.padding(start = 25.dp, top = 25.dp, end = 12.dp),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // The weight lets the title take all leftover width, which pushes the currency
                    // sign and amount to the right edge. Null title or amount fields show as empty
                    // text.
                    ContentText(orderInfo.orderTitle ?: "", Modifier.weight(1f))
                    SmallText("¥")
                    Text(text = orderInfo.orderMoney ?: "", color = TextPrimary, fontSize = 18.sp)
                }
                VerticalSpacer(16)
                DividerLine(Modifier.padding(horizontal = 12.dp))
                VerticalSpacer(16)

                // 3. 订单详细信息区域
                Row {
                    HorizontalSpacer(24)
                    Text(text = "订单编号：", modifier = Modifier.width(70.dp), color = TextSecondary, fontSize = 13.sp)
                    Text(text = orderInfo.orderId ?: "", color = TextPrimary, fontSize = 13.sp)
                    HorizontalSpacer(8)
                    // Supplying our own interaction source and the current indication gives the
                    // copy pill the standard ripple. Because the clip comes before the clickable
                    // modifier, the ripple is cut to the circle.
                    val interactionSource = remember { MutableInteractionSource() }
                    val indication = LocalIndication.current
                    // Remembered so it survives recomposition. It starts at 0, so the first tap
                    // always passes the 500ms check below.
                    var lastClickTime by remember { mutableStateOf(0L) }
                    Box(
                        modifier = Modifier
                            .size(38.dp, 20.dp)
                            .border(1.dp, ThemeColor, CircleShape)
                            .clip(CircleShape)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = indication,
                                enabled = true,
                                onClickLabel = null,
                                role = null
                            ) {
                                // 500ms 内的重复点击不处理
                                val currentTimeMillis = System.currentTimeMillis()
                                // With lastClickTime at 1000, a tap at 1300 is dropped and a tap
                                // at 1500 is handled.
                                if (currentTimeMillis - 500 >= lastClickTime) {
                                    // A failing copy is logged and the user sees no toast. In
                                    // debug builds the error is rethrown so it surfaces.
                                    try {
                                        ClipboardUtils.copyText(this@VipPurchaseRecordInfoA, orderInfo.orderId ?: "")
                                        ToastUtils.show("复制成功")
                                    } catch (e: Throwable) {
                                        logError(e)
                                        if (isDebug()) {
                                            throw e
                                        }
                                    }
                                    // Set after the try/catch, so a failed copy still starts a new
                                    // 500ms window.
                                    lastClickTime = currentTimeMillis
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = "复制", color = ThemeColor, fontSize = 12.sp)
                    }
                }
                VerticalSpacer(8)
                Row {
                    HorizontalSpacer(24)
                    Text(text = "购买账号：", modifier = Modifier.width(70.dp), color = TextSecondary, fontSize = 13.sp)
                    // The account comes from the signed-in user, not from the order.
                    Text(text = UserManager.getAccount(), color = TextPrimary, fontSize = 13.sp)
                }
                // The payment-method row exists only for state 1. Unpaid orders skip it and its
                // spacer, so the rows below move up.
                if (orderInfo.orderState == 1) {
                    VerticalSpacer(8)
                    Row {
                        HorizontalSpacer(24)
                        Text(text = "支付方式：", modifier = Modifier.width(70.dp), color = TextSecondary, fontSize = 13.sp)
                        // Codes 1 to 4 map to named methods. Any other value falls back to the
                        // unknown-method text.
                        val payMethodText = when (orderInfo.payMethod) {
                            1 -> "支付宝支付"
                            2 -> "微信支付"
                            3 -> "Google Pay"
                            4 -> "Apple Pay"
                            else -> "未知支付方式"
                        }
                        Text(text = payMethodText, color = TextPrimary, fontSize = 13.sp)
                    }
                }
                VerticalSpacer(8)
                Row {
                    HorizontalSpacer(24)
                    // The label reads "payment time" for paid orders and "creation time"
                    // otherwise. The value shown is the same payDate field in both cases.
                    Text(
                        text = if (orderInfo.orderState == 1) "支付时间：" else "创建时间：",
                        modifier = Modifier.width(70.dp),
                        color = TextSecondary,
                        fontSize = 13.sp
                    )
                    Text(text = orderInfo.payDate ?: "", color = TextPrimary, fontSize = 13.sp)
                }
                VerticalSpacer(30)
            }
        }
    }

    @Composable
    private fun Title() {
        // The title text is centred across the full 45dp bar. The Row is drawn over it, so the
        // back icon sits at the start edge without shifting the text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "订单详情",
                color = White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Tapping the icon closes the screen. The horizontal padding is inside the
                // clickable modifier, so it widens the tap area, and the icon is tinted white to
                // show against the header.
                Image(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = "back",
                    modifier = Modifier
                        .clickable { finish() }
                        .fillMaxHeight()
                        .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                    colorFilter = ColorFilter.tint(White)
                )
            }
        }
    }
}
