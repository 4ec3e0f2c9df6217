package com.lt.dygzs.common.base.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The FragmentManager is the one the subclass passes in, handed on to the superclass, with the
 * page count and the function that builds each page.
 */
open class MyNoTitleFragmentAdapter protected constructor(
    fm: FragmentManager, private val count: Int, private val createFragment: (Int) -> Fragment
) :
    FragmentPagerAdapter(fm) {

    private val fragments = SparseArray<Fragment>()

    override fun getCount(): Int = count

    override fun getItem(position: Int): Fragment {
        return createFragment.invoke(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // Keeps the fragment the manager actually returned for the position.
        fragments.put(position, fragment)
        return fragment
    }

    // Pages are never destroyed; their fragments stay attached.
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    }

}
