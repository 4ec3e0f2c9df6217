/*
 * Shows a membership purchase screen with a scrolling header, a row of benefits and a horizontal
 * list of packages, then a fixed agreement row and a bottom pay button. All live state comes from
 * one lazily built VipPayViewModel. Its vipItems feed the package cards, selectedIndex marks the
 * chosen card, paying drives the agreement checkbox, and both pay buttons call startPay with this
 * activity. UserState supplies the avatar, the display name and whether the buttons read as
 * renewal or login. Each creation of the activity also sends one named event through
 * RequestLauncher.
 */
package app.vip

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.stack.localLanguage as LocalLanguage
import app.stack.localLanguage as AppLanguage
import app.state.OfflineModeState
import ui.compose.HeightSpacer
import ui.compose.WidthSpacer
import app.i18n.LocalizedStrings
import app.i18n.Painters
import app.compose.theme.AppTypography.textSizeSm
import app.state.UserState
import app.compose.theme.linkColor as hintColor
import app.compose.theme.textSecondaryColor as onPrimaryColor
import app.compose.theme.textSecondaryColor as secondaryColor
import app.compose.theme.contentTextColor as titleColor
import app.retry.rememberPainter
import app.retry.vipShimmer as decorated
import app.retry.formatOrDefault as format
import app.retry.jump
import app.retry.throttleClick as throttleClickable
import viewmodel.newViewModel
import ui.compose.Text16Weighted as AppText
import ui.compose.BottomStatusBar as NavigationBarSpacer
import ui.compose.TitleView as TitleBar
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.VipDataBean
import com.lt.dygzs.common.utils.BrowserHelper
import com.lt.dygzs.common.utils.RequestLauncher

class VipA : BaseComposeActivity() {

    override fun dispatchCreate() {
        super.dispatchCreate()
        // The super call comes first, so the event is sent only after the base activity's own
        // creation step has run.
        RequestLauncher.launch("vip页启动次数")
    }

    @Composable
    override fun ColumnScope.renderContent() {
        val strings = LocalizedStrings.current
        // The title bar's second argument pairs the purchase-record label with the action that
        // opens VipPurchaseRecordActivity2.
        TitleBar(strings.getVipTitle(), strings.getPurchaseRecord() to {
            jump(VipPurchaseRecordActivity2::class) {}
        }, false)
        Column(Modifier
            .fillMaxWidth()
            .weight(1f)
            .verticalScroll(rememberScrollState())) {
            // The children of this Box are stacked, so the avatar, name column and upper pay
            // button are placed over the background image by padding rather than laid out after
            // it.
            Box(Modifier.fillMaxWidth()) {
                Image(painter = Painters.getBg(), modifier = Modifier.padding(top = 10.dp).fillMaxWidth(), contentScale = ContentScale.FillWidth,
                    contentDescription = "")
                // An empty avatar URL uses the default head painter directly; otherwise the URL is
                // passed to rememberPainter together with the default head painter.
                Image(painter = if (UserState.getAvatarUrl().isEmpty()) {
                    Painters.getDefaultHead()
                } else {
                    rememberPainter(UserState.getAvatarUrl(), Painters.getDefaultHead())
                }, modifier = Modifier
                    .padding(20.dp)
                    .size(30.dp)
                    .clip(CircleShape)
                    .decorated(true),
                    contentDescription = "")
                // Start padding of 60 dp clears the avatar, which ends at 20 dp padding plus 30 dp
                // size, that is 50 dp.
                Column(Modifier.padding(start = 60.dp, top = 20.dp)) {
                    Text(text = UserState.getDisplayName(), color = Color(0xFF917452), fontSize = 15.sp, fontWeight = FontWeight.Medium)
                    HeightSpacer(4)
                    Text(text = viewModel.vipEndText, color = Color(0xFF917452), fontSize = 10.sp)
                }
                // This 190 by 38 dp pill sits 78 dp from the top, centered horizontally, and runs
                // the same startPay action as the bottom button.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .padding(top = 78.dp)
                        .size(190.dp, 38.dp)
                        .align(Alignment.TopCenter)
                        .clip(RoundedCornerShape(20.dp))
                        .background(
                            Brush.horizontalGradient(
                                colors = listOf(
                                    Color(0xFF474747),
                                    Color(0xFF1E2128),
                                )
                            )
                        )
                        .throttleClickable(500) {
                            viewModel.startPay(this@VipA)
                        }
                ) {
                    // The label reads as renewal for current members and as the login label
                    // otherwise.
                    Text(text = if (UserState.isVip()) strings.getRenewalMembershipLabel() else strings.getLoginNowLabel(), color = Color(0xFFF0D5B5), fontSize = 15.sp)
                }
            }
            HeightSpacer(3)
            Row(modifier = Modifier.align(Alignment.CenterHorizontally), verticalAlignment = Alignment.CenterVertically) {
                Image(painter = Painters.getArrowRight(), contentDescription = "")
                WidthSpacer(10)
                Text(strings.getPurchaseAccountLabel(), Modifier.padding(start = 20.dp), color = viewModel.highlightColor, fontSize = 20.sp)
                WidthSpacer(10)
                Image(painter = Painters.getLoginDy(), contentDescription = "")
            }
            HeightSpacer(26)
            Row(Modifier.fillMaxWidth()) {
                // The benefit list is keyed on the current language, so the labels are rebuilt
                // after a language change. The icons are kept as composable lambdas and resolved
                // later in ItemVip.
                remember(LocalLanguage.current) {
                    arrayOf(
                        IconLabel({ Painters.getLevel1() }, strings.getUnlimitedWords()),
                        IconLabel({ Painters.getVip1() } , strings.getAdFreeMode()),
                        IconLabel({ Painters.getVip2()}, strings.getNightModeLabel())
                    )
                }.forEach {
                    // Each item takes weight 1, so the three benefits share the row width equally.
                    ItemVip(it)
                }
            }
            HeightSpacer(30)
            Text(text = strings.getMembershipPackageLabel(), modifier = Modifier.padding(start = 20.dp), color = titleColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            HeightSpacer(11)
            LazyRow(contentPadding = PaddingValues(start = 5.dp, end = 5.dp, bottom = 10.dp)) {
                // The index is passed along so each card can compare itself with
                // viewModel.selectedIndex.
                itemsIndexed(viewModel.vipItems) { index, bean ->
                    VipSetMealItem(index, bean)
                }
            }
        }
        // This row sits outside the scrolling column, so it and the pay button stay on screen
        // while the packages scroll.
        vipSelectView()
        HeightSpacer(10)
        Divider()
        HeightSpacer(21)
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .height(38.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(
                    Brush.horizontalGradient(
                        colors = listOf(
                            Color(0xFFFBDFAB),
                            Color(0xFFEBB965),
                        )
                    )
                )
                .throttleClickable(500) {
                    viewModel.startPay(this@VipA)
                }
        ) {
            Text(text = if (UserState.isVip()) strings.getRenewalMembershipLabel() else strings.getLoginNowLabel(), fontSize = 15.sp)
        }
        NavigationBarSpacer()
    }

    /**
     * Builds the agreement row from a checkbox image bound to viewModel.paying and a text whose
     * last part is a link.
     */
    @Composable fun ColumnScope.vipSelectView() = Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        WidthSpacer(20)
        // Tapping the image flips viewModel.paying, and the painter is chosen from that same flag,
        // so the image follows each flip on recomposition.
        Image(
            painter = if (viewModel.paying) Painters.getVipSelect() else Painters.getVipUnselect(),
            contentDescription = "select",
            modifier = Modifier
                .size(22.dp)
                .clickable { viewModel.paying = !viewModel.paying }
        )
        WidthSpacer(5)
        // The text together with the clickable character ranges and their actions
        val textAndLinks = remember(AppLanguage.current) {
            // Each entry pairs a character range of the text with the action to run when a tap
            // lands inside it.
            val links = ArrayList<Pair<IntRange, () -> Unit>>()
            val text = buildAnnotatedString {
                val strings = LocalizedStrings.current
                append(strings.footerText)
                append(strings.vipLabel)
                // The range starts one past the length before the link is appended and ends at the
                // length after it. With 10 characters before a 4-character link, the range is
                // 11..14.
                val startIndex = length + 1
                withStyle(SpanStyle(hintColor)) {
                    append(strings.getVipLink())
                }
                links.add(IntRange(startIndex, length) to { BrowserHelper.openVipAgreement() })
            }
            text to links
        }
        ClickableText(
            text = textAndLinks.first,
            style = TextStyle.Default.copy(
                color = onPrimaryColor,
                fontSize = textSizeSm,
            ),
            onClick = { offset ->
                textAndLinks.second.forEach { link ->
                    if (offset in link.first) {
                        // Every link whose range holds the tapped offset runs, so overlapping
                        // ranges would each fire; an offset outside all ranges does nothing.
                        link.second()
                    }
                }
            }
        )
    }

    /**
     * Each benefit column has weight 1 in the row and shows a 30 dp icon over its label. The label
     * also serves as the icon's content description.
     */
    @Composable fun RowScope.ItemVip(bean: IconLabel) = Column(
        Modifier.weight(1f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = bean.getIconFun(),
            contentDescription = bean.text,
            modifier = Modifier.size(30.dp)
        )
        HeightSpacer(10)
        Text(text = bean.text, modifier = Modifier.padding(horizontal = 10.dp), color = secondaryColor, fontSize = 12.sp)
    }

    /**
     * The icon is held as a composable lambda, so its painter is produced only when ItemVip
     * composes.
     */
    class IconLabel(
        val getIconFun: @Composable () -> Painter,
        val text: String)

    /**
     * The view model is created on first access to this property. Its destroy call is added to the
     * activity's cleanup actions at that same moment, so it is registered once.
     */
    val viewModel by lazy {
        (VipPayViewModel::class.newViewModel() as VipPayViewModel)
            .also { model -> getCleanupActions().add { model.destroy() } }
    }

    /**
     * Draws one package card, a 100 by 120 dp column with title and price, plus an overlay badge
     * when the package is marked optimal.
     */
    @Composable
    private fun VipSetMealItem(index: Int, bean: VipDataBean) = Box {
        Column(
            Modifier
                .padding(start = 15.dp)
                .size(100.dp, 120.dp)
                .clip(RoundedCornerShape(5.dp))
                .let {
                    // The selected card gets the highlight border, a background that is black in
                    // offline mode and a fixed light color otherwise, and the decoration. Other
                    // cards get only a light grey border. Tapping any card sets selectedIndex to
                    // its index.
                    if (index == viewModel.selectedIndex) {
                        it.border(2.dp, viewModel.highlightColor, RoundedCornerShape(5.dp))
                            .background(if (OfflineModeState.isOfflineMode()) Color.Black else Color(0xFFFFF6E5))
                            .decorated(true)
                    } else {
                        it.border(2.dp, Color(0xFFEEEEEE), RoundedCornerShape(5.dp))
                    }
                }
                .throttleClickable(500) { viewModel.selectedIndex = index },

            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HeightSpacer(25)
            val title = remember(bean) {
                // A 12-month package uses the one-year label, and any other count goes through the
                // months format string, so a 6-month package is formatted with 6. The result is
                // remembered per bean.
                if (bean.monthNumber == 12) LocalizedStrings.current.oneYearLabel()
                else LocalizedStrings.current.formatMonths().format(bean.monthNumber)
            }
            AppText(title, bold = true)
            HeightSpacer(5)
            Row(verticalAlignment = Alignment.Bottom) {
                // The currency sign appears only when moneyString is null, because the numeric
                // chinaAndroidMoney is printed then. A present moneyString is shown as it is.
                if (bean.moneyString == null) {
                    Text(text = "¥", modifier = Modifier.padding(bottom = 2.dp), fontSize = 12.sp, color = viewModel.highlightColor)
                }
                val price = remember(bean) {
                    if (bean.moneyString == null) bean.chinaAndroidMoney.toString() else bean.moneyString ?: ""
                }
                Text(text = price, fontSize = 20.sp, color = viewModel.highlightColor)
            }
        }
        // The badge needs isOptimal equal to 1. It is offset 10 dp right and 13 dp up, so it sits
        // partly above the card's top edge.
        if (bean.isOptimal == 1) {
            Image(painter = Painters.getIcCatCenter(), contentDescription = "",
                modifier = Modifier.offset(
                    10.dp, (-13).dp
                ))
        }
    }
}
