/*
 * Supplies ViewPager pages as fragments built on demand by createFragment, one page per title,
 * with titles[position] as the tab label. Because of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only
 * the current page is resumed. instantiateItem records each fragment the manager hands back in
 * fragments.
 */
package com.lt.dygzs.common.base.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

open class MyFragmentAdapter(
    fm: FragmentManager, private var titles: Array<String>, private val createFragment: (Int) -> Fragment
) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var fragments = SparseArray<Fragment>()

    override fun getCount(): Int = titles.size

    /**
     * The superclass calls this only when the FragmentManager has no fragment for the position
     * yet, so a restored page need not pass through createFragment.
     */
    override fun getItem(position: Int): Fragment {
        return createFragment.invoke(position)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments.put(position, fragment)
        return fragment
    }

    // Pages are never destroyed; their fragments stay attached.
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    }
}
