/*
 * Shows a set of prebuilt views as swipeable pages, with a styled tab strip above them that takes
 * each page's title. The pages come from items, which VPAdapter wraps directly, so callers fill
 * that list with title and view pairs before setupViews runs. An optional image resource id in the
 * "ivId" argument reveals an image and the view beside it.
 */
package com.lt.dygzs.common.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import extensions.loadImage
import extensions.setVisible
import com.lt.dygzs.common.base.fragment.BaseBindingFragment
import com.lt.dygzs.common.databinding.FragmentViewpagerBinding

class ViewPagerFragmentOfView: BaseBindingFragment<FragmentViewpagerBinding>(){

    override fun FragmentViewpagerBinding.setupViews(savedInstanceState: Bundle?) {
        // A missing bundle or key falls back to 0, which leaves both views hidden.
        val ivId=arguments?.getInt("ivId")?:0
        if(ivId!=0){
            viewRight.setVisible(true)
            iv.setVisible(true)
            iv.loadImage(ivId, this@ViewPagerFragmentOfView, false)
        }

        // The adapter holds the items list itself, not a copy, so its page count follows that
        // list.
        vp.adapter=VPAdapter(items)
        // With a limit of 100, pages up to 100 positions from the current one stay attached, so
        // destroyItem seldom removes a page.
        vp.offscreenPageLimit=100

        // Linked after the adapter is set; the tab labels come from getPageTitle.
        tabStrip.setViewPager(vp)
        val dm= resources.displayMetrics

        tabStrip.setIsAlignment(true)
        tabStrip.setUnderlineEqualText(true)
        tabStrip.setShouldExpand(true)
        // Dip and sp values become pixels through the display metrics. On a density of 2, the 2 dp
        // indicator is 4 px and the 0 dp underline is 0 px.
        tabStrip.setUnderlineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, dm).toInt())
        tabStrip.setIndicatorHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, dm).toInt())
        tabStrip.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, dm).toInt())
        tabStrip.setTextColor(Color.parseColor("#989898"))
        tabStrip.setIndicatorColor(Color.parseColor("#5797FF"))
        tabStrip.setSelectedTextColor(Color.parseColor("#282828"))
        tabStrip.setTabBackground(0)
        tabStrip.setDividerColor(Color.parseColor("#DCDCDC"))
    }

    companion object

    // Each bean holds a page title and the page's view
    class VPAdapter(private val beans: ArrayList<Pair<String, View>>) : PagerAdapter() {
        override fun getPageTitle(position: Int): String {
            val bean=beans[position]
            return bean.first
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }

        override fun getCount(): Int {
            return beans.size
        }
        /**
         * The view itself is the page key, which isViewFromObject matches by equality. addView
         * fails if the view already has a parent.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val bean=beans[position]
            val p=bean.second

                container.addView(p)

            return p
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }
    }
    /**
     * Each pair is a tab title and the view shown for that page.
     */
    val items=ArrayList<Pair<String, View>>()
}
