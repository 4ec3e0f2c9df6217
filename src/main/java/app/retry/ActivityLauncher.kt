/*
 * Extension helpers for two jobs: searching an activity's fragment tree, and starting an activity
 * for a result through a ResultCallbackFragment. For results, startActivityWithCallback and
 * jumpForResult build an Intent and hand it to startForResult. startForResult asks
 * ResultCallbackFragment.jumpForResult for a fragment and adds any it gets to pageFragmentManager,
 * so the fragment can later deliver the finishing intent. ActivityLauncher does the same for a
 * BaseActivity through its supportFragmentManager. The two search functions walk the tree
 * depth-first, skip null entries and stop at the first match.
 */
package app.retry

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.common.ApplicationHolder
import com.lt.dygzs.common.base.active.BaseActiveWithPageAndroid
import com.lt.dygzs.common.fragment.ResultCallbackFragment
import com.lt.dygzs.common.base.activity.BaseActivity
import kotlin.reflect.KClass

fun FragmentActivity.anyActivityFragmentMatches(block: (Fragment) -> Boolean): Boolean {
    return supportFragmentManager.anyFragmentMatches(block)
}

fun BaseActiveWithPageAndroid.startForResult(intent: Intent, flag: Boolean = true, callback: (Int, Intent?) -> Unit) {
    // The result code is read from the "ResultCallbackFragment_resultCode" extra; with no data
    // intent, or no such extra, the callback gets 0.
    val value = ResultCallbackFragment<BaseActiveWithPageAndroid>().jumpForResult(this, { _, data -> callback(data?.getIntExtra("ResultCallbackFragment_resultCode", 0) ?: 0, data) }, intent, flag)
    // Only a returned fragment is added, tagged "ResultCallbackFragment"; commitAllowingStateLoss
    // lets the add go through even after the activity's state was saved.
    if (value != null) {
        pageFragmentManager.beginTransaction().add(value, "ResultCallbackFragment").commitAllowingStateLoss()
    }
}

/** Opens [clazz] from this activity, its intent set up by [build]; [callback] gets the intent it finishes with */
fun <A : android.app.Activity> A.jumpForResult(clazz: kotlin.reflect.KClass<*>, build: Intent.() -> Unit = {}, callback: A.(Intent?) -> Unit) =
    (this as BaseActiveWithPageAndroid).startForResult(Intent(this, clazz.java).apply(build)) { _, data -> callback(data) }

/** Searches the fragment tree depth-first for a fragment of exactly [clazz]. */
fun FragmentManager.findFragment(clazz: Class<*>): Fragment? {
    // Each fragment is checked before its children, so a matching parent is returned ahead of a
    // matching child.
    for (fragment in fragments) {
        if (fragment == null) {
            continue
        } else
            if (fragment.javaClass == clazz) {
                return fragment
            } else {
                val findQFragment = fragment.childFragmentManager.findFragment(clazz)
                if (findQFragment != null) {
                    return findQFragment
                }
            }
    }
    return null
}

fun BaseActiveWithPageAndroid.startActivityWithCallback(
    classOfTheActivityToJumpTo: KClass<*>,
    block: ((Intent) -> Unit)? = null,
    flag: Boolean = true,
    callback: (Int, Intent?) -> Unit
) {
    // The intent is built on the application context, not the activity; block may add extras to it
    // before it is started.
    val stringIntent = Intent(ApplicationHolder.context, classOfTheActivityToJumpTo.java)
    block?.invoke(stringIntent)
    startForResult(stringIntent, flag, callback)
}

fun FragmentActivity.findActivityFragment(clazz: Class<*>): Fragment? = supportFragmentManager.findFragment(clazz)

/** Returns true as soon as [block] matches any fragment in the tree, checked depth-first. */
fun FragmentManager.anyFragmentMatches(block: (Fragment) -> Boolean): Boolean {
    for (fragment in fragments) {
        if (fragment == null) {
            continue
        } else
            if (block(fragment)) {
                return true
            } else {
                val anyFragmentMatches = fragment.childFragmentManager.anyFragmentMatches(block)
                if (anyFragmentMatches) {
                    return anyFragmentMatches
                }
            }
    }
    return false
}

/** Opens an activity for its result and hands the result to the page that asked, found again by class. */
object ActivityLauncher {
    fun jumpForResult(active: BaseActivity, intent: Intent, resultOk: Boolean, callback: BaseActivity.(Intent?) -> Unit) {
        val fragment = ResultCallbackFragment<BaseActivity>().jumpForResult(active, { activity, data -> activity.callback(data) }, intent, resultOk)
        if (fragment != null) {
            active.supportFragmentManager.beginTransaction().add(fragment, "ResultCallbackFragment").commitAllowingStateLoss()
        }
    }
}
