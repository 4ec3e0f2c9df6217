/*
 * Shows the personalized recommendation settings screen. It has a title bar, a banner image, a
 * scrollable explanation and a row with a toggle icon. The switch state lives in one
 * MutableLiveData that three parts share. onInit registers PersistRecommendFlag as its observer,
 * so values it receives are written back to SpUtil. The composable reads the state through
 * observeAsState, and the icon's SaveSettingAction flips it.
 */
package com.lt.english._work.setting

import C0.HorizontalSpace
import C0.VerticalSpace
import E1.SpKeys
import L.Text
import L1.painterResource
import N.Image
import N.clickable
import N.rememberScrollState
import N.verticalScroll
import S.Column
import S.ColumnScope
import S.Row
import S.fillMaxWidth
import S.padding
import V_.dp
import V_.sp
import W.Composable
import W1.MutableLiveData
import a1.SpUtil
import android.os.Bundle
import com.lt.english.R
import com.lt.english.app.App
import com.lt.english.base.BaseComposeActivity
import f.Alignment
import f.Modifier
import k1.ContentText
import k1.DividerLine
import k1.ResourceImage
import k1.TitleBar
import oo.ContentScale
import q1.TextPrimary
import q1.TextSecondary
import q1.observeAsState
import v_.FontWeight

class RecommendSettingA : BaseComposeActivity() {

    /**
     * Seeded from the stored value under SpKeys.recommendKey, defaulting to true when nothing is
     * stored, so a first visit shows the switch as on.
     */
    private val recommendEnabled = MutableLiveData(SpUtil.get(SpKeys.recommendKey, true))

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // Registered before any click can happen, so every flip made by SaveSettingAction reaches
        // PersistRecommendFlag and is stored under the same key that seeds the field.
        observe(recommendEnabled, PersistRecommendFlag)
    }

    @Composable
    override fun ColumnScope.composeContent() {
        TitleBar("推荐管理")
        Image(painterResource(R.drawable.icon_key), "", Modifier.fillMaxWidth(), contentScale = ContentScale.___6())

        21.VerticalSpace()
        Text(
            "个性化推荐",
            Modifier.padding(start = 10.dp),
            color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.___6()
        )
        5.VerticalSpace()

        // weight(1f) gives the explanation the column's leftover height, and verticalScroll lets
        // long text scroll inside that space, so the toggle row below stays on screen.
        ContentText(
            """为向您提供更便捷,更优质,个性化的商品及服务,提升您的用户体验,我们会基于如下必要的信息向您提供商品或服务的个性化推荐和展示;
您在访问或使用${App.appName}网站或客户端时的服务日志,包括浏览记录,点击查看记录,搜索查询记录,收藏,交易,售后,关注分享信息,发布信息,以及IP地址,浏览器类型,电信运营商,使用语言,访问日期和时间.
您所使用的设备相关信息,包括设备型号,操作系统版本,设备设置,MAC地址及IMEI,IDFA,OAID等设备标识符,设备环境,移动应用列表等软硬件特征信息;
设备所在位置相关信息(包括您授权的GPS位置以及WLAN接入点,蓝牙和基站等传感器信息).
我们会基于以上信息提取您的偏好特征,并向您推荐您可能感兴趣的商品,服务或其他信息.


如果您不想看我们为您推荐的商品或服务等信息,您可以通过该页面底部按钮关闭个性化推荐功能,您可以随时开启和关闭此功能.""",
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        )
        15.VerticalSpace()
        DividerLine()
        10.VerticalSpace()

        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            10.HorizontalSpace()
            // weight(1f) gives the labels the row width left after the spacers and the icon, so
            // long text wraps instead of pushing the icon out.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = "个性化推荐",
                    color = TextPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.___6()
                )

                6.VerticalSpace()
                Text(
                    text = "开启后将展示个性化推荐,提升您的浏览和使用体验.",
                    color = TextSecondary,
                    fontSize = 12.sp
                )
                19.VerticalSpace()
            }
            30.HorizontalSpace()

            // The icon is btn_bg_auth when the state is true and btn_bg_auth_no otherwise; the
            // click handler flips the LiveData this State observes.
            val recommendState = recommendEnabled.observeAsState()
            // SaveSettingAction gets the LiveData itself rather than its current value, so each
            // click negates whatever value is held at that moment, and a null value becomes true.
            ResourceImage(
                resId = if (recommendState.value) R.drawable.btn_bg_auth else R.drawable.btn_bg_auth_no,
                modifier = Modifier
                    .align(Alignment.Z())
                    .clickable(onClick = SaveSettingAction(recommendEnabled))
            )
            10.HorizontalSpace()
        }
    }
}
