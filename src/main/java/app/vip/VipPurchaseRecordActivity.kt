/*
 * Renders the details of one payment order as a Compose screen. The order comes from the nullable
 * `bean` property, which is filled by the JumpDataDelegate2 delegate. `dispatchCreate` closes the
 * screen with a toast when that order is missing, and `renderContent` returns early in the same
 * case, so the layout is only built with a real order. The layout is a header drawn over a
 * background image, showing the title bar and the payment status. A white card overlaps the image
 * and lists the title, amount, order number with a copy button, purchase account, payment method
 * and time. An `orderState` of 1 counts as paid: it switches the header, adds the payment-method
 * row and changes the time label.
 */
package app.vip

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import app.compose.theme.getAccentColor
import app.compose.theme.getDividerColor
import app.compose.theme.getHighlightColor
import app.compose.theme.getHintColor
import app.compose.theme.getOnPrimaryColor
import app.config.SubModuleConfigHolder
import app.i18n.LocalizedStrings.Companion.current as LocalizedStrings
import app.i18n.Painters
import app.state.UserState
import app.time.Clock
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.PayOrderInfo
import com.lt.dygzs.common.utils.ActionGuard
import com.lt.dygzs.common.utils.ClipboardUtil
import com.lt.dygzs.common.utils.StatusBarUtil
import com.lt.dygzs.common.utils.ToastUtils
import com.lt.dygzs.common.utils.reportError
import ui.compose.Line
import ui.compose.HeightSpacer as SpacerHeight
import ui.compose.WidthSpacer as SpacerWidth
import ui.compose.Text14Weighted
import ui.compose.Text16Weighted
import ui.compose.TopStatusBar

class VipPurchaseRecordActivity : BaseComposeActivity() {
    /**
     * Null means no order was passed in; both `dispatchCreate` and `renderContent` check it, and
     * every field shown below is read from it.
     */
    private val bean: PayOrderInfo? by JumpDataDelegate2<PayOrderInfo>()

    @Composable
    private fun drawTitleBar() {
        Box(
            modifier = Modifier.fillMaxWidth().height(45.dp), contentAlignment = Alignment.Center
        ) {
            Text(
                text = LocalizedStrings.orderDetailsTitle(),
                color = getAccentColor(),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )

            Row(
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Image(
                    painter = Painters.getBack(),
                    contentDescription = "back",
                    modifier = Modifier.clickable {
                        exitWithAnimation()
                    }.fillMaxHeight().padding(horizontal = 10.dp),
                    colorFilter = ColorFilter.tint(getAccentColor())
                )
            }
        }
    }

    @Composable
    override fun ColumnScope.renderContent() {
        // With no order nothing is drawn; `dispatchCreate` has already shown the error toast and
        // started the exit, so this only guards the frames before the screen closes.
        val info = bean ?: return

        // The Box stacks its children, so the header Column and the card Column are both drawn on
        // top of the background image rather than below it.
        Box(
            modifier = Modifier.fillMaxSize().background(getHintColor()), contentAlignment = Alignment.TopStart
        ) {
            // Cropped to full width, so the image's height follows the screen width and is not
            // fixed.
            Image(
                painter = Painters.getVipInfoBg(),
                contentDescription = "",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                TopStatusBar()
                drawTitleBar()
                SpacerHeight(25)

                Row(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Only `orderState` 1 shows the success icon and messages; any other value,
                    // such as 0, shows the not-paid label instead.
                    if (info.orderState == 1) {
                        Image(
                            painter = Painters.getPaySuccess(),
                            contentDescription = "",
                        )
                        SpacerWidth(2)
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = LocalizedStrings.paymentSuccessMessage() + "！",
                                color = Color.White,
                                fontSize = 16.sp,
                            )
                            Text(
                                text = LocalizedStrings.thankYouMessage(),
                                color = Color.White,
                                fontSize = 12.sp,
                            )
                        }
                    } else {
                        Text(
                            text = LocalizedStrings.notPaidLabel(),
                            color = Color.White,
                            fontSize = 16.sp,
                        )
                    }
                }

            }
            // The 180 dp top padding is what places the card below the header text while still
            // overlapping the background image; the padding comes first in the chain, so the
            // rounded clip, shadow and white fill all sit inside those margins.
            Column(
                modifier = Modifier.padding(top = 180.dp,start = 16.dp, end = 16.dp).clip(RoundedCornerShape(7.dp)).shadow(3.dp).background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.padding(top = 25.dp, start = 25.dp, end = 12.dp),
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // `weight(1f)` gives the title all the width left over, which pushes the
                    // currency sign and amount to the end of the row; a null title is drawn as
                    // empty text.
                    Text16Weighted(info.orderTitle ?: "", Modifier.weight(1f))
                    // The currency sign is drawn only together with a non-empty amount, so a null
                    // or blank `orderMoney` never leaves a lone "¥".
                    if (!info.orderMoney.isNullOrEmpty()) {
                        Text14Weighted("¥")
                        Text(
                            text = info.orderMoney ?: "",
                            color = getHighlightColor(),
                            fontSize = 18.sp,
                        )
                    }
                }
                SpacerHeight(16)
                Line(Modifier.padding(horizontal = 12.dp))
                SpacerHeight(16)
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    SpacerWidth(24)
                    // Every label in the card is fixed at 70 dp, which lines up the value column
                    // across the order-number, account, payment-method and time rows.
                    Text(
                        text = LocalizedStrings.orderNumberLabel() + "：",
                        modifier = Modifier.width(70.dp),
                        color = getOnPrimaryColor(),
                        fontSize = 13.sp,
                    )
                    // Weighted so a long order number wraps within the leftover width and the copy
                    // button stays pinned at the row's end.
                    Text(
                        text = info.orderId ?: "",
                        modifier = Modifier.weight(1f),
                        color = getHighlightColor(),
                        fontSize = 13.sp,
                    )
                    SpacerWidth(8)
                    val interactionSource2 = remember { MutableInteractionSource() }
                    val indication2 = LocalIndication.current
                    // Kept with `remember`, so the last handled click time survives recomposition;
                    // starting at 0 lets the very first tap through.
                    val lastClickTime2 = remember {  mutableStateOf(0L) }
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier.padding(end = 12.dp).size(width = 38.dp, height = 20.dp).border(1.dp, getDividerColor(), CircleShape).clip(
                            CircleShape
                        ).clickable(
                            interactionSource = interactionSource2,
                            indication = indication2,
                            enabled = true,
                        ) {
                            val actionClickNow = Clock.now()
                            // Ignore clicks within 500 ms of the last handled one
                            if (actionClickNow - 500 >= lastClickTime2.value) {
                                val actionGuard = ActionGuard
                                try {
                                    // A null order id is copied as an empty string, and the toast
                                    // still reports success.
                                    ClipboardUtil.copy(info.orderId ?: "")
                                    ToastUtils.showToast(LocalizedStrings.copySuccessMessage())
                                } catch (throwable: Throwable) {
                                    // Any failure from the copy or the toast is reported first; it
                                    // is thrown again only when `requireConfig()` returns true,
                                    // and otherwise it is swallowed so the screen keeps running.
                                    throwable.reportError()
                                    if (SubModuleConfigHolder.config.subModuleConfig.requireConfig()) {
                                        throw throwable
                                    }
                                }
                                // The timestamp is updated after a successful copy or a swallowed
                                // failure, so both start the 500 ms window; a rethrown error skips
                                // this line.
                                lastClickTime2.value = actionClickNow
                            }
                        },
                    ) {
                        Text(
                            text = LocalizedStrings.copy(),
                            color = getDividerColor(),
                            fontSize = 12.sp,
                        )
                    }
                }
                SpacerHeight(8)
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    SpacerWidth(24)
                    Text(
                        text = LocalizedStrings.purchaseAccountLabel() + "：",
                        modifier = Modifier.width(70.dp),
                        color = getOnPrimaryColor(),
                        fontSize = 13.sp,
                    )
                    // The account name is taken from `UserState`, not from the order, so it shows
                    // the current user even for an order viewed later.
                    Text(
                        text = UserState.getDisplayName(),
                        color = getHighlightColor(),
                        fontSize = 13.sp,
                    )
                }
                // The payment-method row is added only for paid orders; unpaid ones go straight
                // from the account row to the time row.
                if (info.orderState == 1) {
                    SpacerHeight(8)
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        SpacerWidth(24)
                        Text(
                            text = LocalizedStrings.paymentMethod() + "：",
                            modifier = Modifier.width(70.dp),
                            color = getOnPrimaryColor(),
                            fontSize = 13.sp,
                        )
                        Text(
                            text = when (info.payMethod) {
                                1 -> LocalizedStrings.aliPayLabel()
                                2 -> LocalizedStrings.weChatPayLabel()
                                3 -> "Google Pay"
                                4 -> "Apple Pay"
                                5 -> LocalizedStrings.huaweiPayLabel()
                                else -> LocalizedStrings.unknownPaymentMethodMessage()
                            },
                            color = getHighlightColor(),
                            fontSize = 13.sp,
                        )
                    }
                }
                SpacerHeight(8)
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    SpacerWidth(24)
                    // Only the label depends on the state ("payment time" when paid, "creation
                    // time" otherwise); the value beside it is always `payDate`.
                    Text(
                        text = if (info.orderState == 1) LocalizedStrings.paymentTime() + "：" else LocalizedStrings.creationTimeLabel() + "：",
                        modifier = Modifier.width(70.dp),
                        color = getOnPrimaryColor(),
                        fontSize = 13.sp,
                    )
                    Text(
                        text = info.payDate ?: "",
                        color = getHighlightColor(),
                        fontSize = 13.sp,
                    )
                }
                SpacerHeight(30)
            }
        }
    }

    /**
     * Makes the status bar transparent with dark icons, so the header's background image can
     * extend behind it, then checks that an order was passed in.
     */
    override fun dispatchCreate() {
        super.dispatchCreate()

        StatusBarUtil.setTransparentStatusBar()
        StatusBarUtil.applyDarkStatusBarIcons()

        // A missing order shows the data-error toast and closes the screen; `renderContent`
        // returns early for the same null, so nothing is drawn meanwhile.
        if (bean == null) {
            ToastUtils.showToast(LocalizedStrings.dataErrorMessage())
            exitWithAnimation()
        }
    }
}
