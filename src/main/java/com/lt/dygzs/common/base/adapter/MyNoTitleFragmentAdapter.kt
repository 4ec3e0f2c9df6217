package com.lt.dygzs.common.base.adapter

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The FragmentManager is the one the subclass passes in, handed on to the superclass.
 */
open class MyNoTitleFragmentAdapter protected constructor(fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    private var count: Int = 0
    private lateinit var createFragment: (Int) -> Fragment
    private lateinit var fragments: SparseArray<Fragment>

    /**
     * Stays zero, showing no pages, until count is assigned.
     */
    override fun getCount(): Int = count

    override fun getItem(position: Int): Fragment {
        return createFragment.invoke(position)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // Throws if fragments was never initialised, because it is lateinit.
        fragments.put(position, fragment)
        return fragment
    }

    // Pages are never destroyed; their fragments stay attached.
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    }

}
