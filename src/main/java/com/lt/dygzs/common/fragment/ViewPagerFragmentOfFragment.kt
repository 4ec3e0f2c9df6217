/*
 * Fragment that reads its arguments, shows an optional image at the top right, and fills a
 * ViewPager with child fragments through MyFragmentAdapter, using the "titles" array and the
 * "createFragment" function. It then links the tab strip to the pager and styles it, converting dp
 * and sp sizes to pixels with the display metrics.
 */
package com.lt.dygzs.common.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import ext.loadImage
import ext.setVisible
import util.check
import com.lt.dygzs.common.base.adapter.MyFragmentAdapter
import com.lt.dygzs.common.base.fragment.BaseBindingFragment
import com.lt.dygzs.common.databinding.FragmentViewpagerBinding
import com.lt.dygzs.common.utils.listener.CreateFragmentFunction

/**
 * 对应layout文件如果有修改，这里也需要手动同步
 * 参数：
 * ivId：有值代表右上角显示一个图片
 * titles:Array<String>:标题
 * createFragment：创建Fragment的回调
 */
class ViewPagerFragmentOfFragment :
    BaseBindingFragment<FragmentViewpagerBinding>() {

    override fun FragmentViewpagerBinding.bindView(
        savedInstanceState: Bundle?
    ) {

        // A missing key also gives 0 from getInt, so in both cases the image views keep the
        // layout's own visibility.
        val ivId = arguments?.getInt("ivId") ?: 0
        if (ivId != 0) {
            viewRight.setVisible(true)
            iv.setVisible(true)
            iv.loadImage(ivId, this@ViewPagerFragmentOfFragment, false)
        }

        // Null arguments, or a missing titles or createFragment entry, make these casts throw.
        val titles: Array<String> = arguments?.getSerializable("titles") as Array<String>
        val createFragment = arguments?.getSerializable("createFragment") as CreateFragmentFunction

        createFragment.check()

        // The adapter gets the titles and createFragment to build each page.
        vp.adapter = object : MyFragmentAdapter(childFragmentManager, titles, createFragment) {}
        // Keeps every page within 100 of the current one created and alive; for ordinary tab
        // counts, that means all pages.
        vp.setOffscreenPageLimit(100)
        tabStrip.setViewPager(vp)
        val dm: DisplayMetrics = resources.displayMetrics
        tabStrip.setIsAlignment(true)
        tabStrip.setUnderlineEqualText(true)
        tabStrip.setShouldExpand(true)
        // Sizes convert through the display metrics: an underline of 0dp gives 0px, and with
        // density 3.0 the 2dp indicator gives 6px; the 14sp text scales by scaledDensity in the
        // same way.
        tabStrip.setUnderlineHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                dm
            ).toInt()
        )
        tabStrip.setIndicatorHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, dm
            ).toInt()
        )
        tabStrip.setTextSize(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                14f, dm
            ).toInt()
        )
        tabStrip.setTextColor(Color.parseColor("#989898"))
        tabStrip.setIndicatorColor(Color.parseColor("#5797FF"))
        tabStrip.setSelectedTextColor(Color.parseColor("#282828"))
        tabStrip.setTabBackground(0)
        tabStrip.setDividerColor(Color.parseColor("#DCDCDC"))
    }

    companion object

}
