package com.lt.dygzs.common.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Each page is a prebuilt View from views, with the title at the same index in titles.
 */
class MyViewPagerAdapter(private val views: List<View>, private val titles: Array<String>) : PagerAdapter() {

    override fun getCount(): Int {
        return views.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The removed view stays in the list and is added again when its page comes back.
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // Identity check, since instantiateItem returns the page view itself.
        return view === o
    }
}
