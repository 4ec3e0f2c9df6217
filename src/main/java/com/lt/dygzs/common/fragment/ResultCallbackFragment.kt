/*
 * Headless fragment that starts an intent for result on behalf of an activity or fragment T and
 * hands the result back to a callback. jumpForResult checks that the intent resolves, records T's
 * class (and, for a fragment T, its host activity's class), stores the callback both in a static
 * map keyed by T's class and in a field, and keeps the intent. onCreate later starts that intent
 * with request code 965. onActivityResult looks up the live T again by class through
 * ActivityStack, so it still works after T was recreated, then removes this fragment and invokes
 * the callback.
 */
package com.lt.dygzs.common.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.config.SubModuleConfigHolder
import app.retry.findActivityFragment as findFragment
import app.stack.ActivityStack
import app.common.ApplicationHolder
import com.lt.dygzs.common.base.active.BaseActiveWithPageAndroid
import com.lt.dygzs.common.base.activity.BaseActivity
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.ToastUtils

class ResultCallbackFragment<T : BaseActiveWithPageAndroid> : Fragment() {

    /**
     * Fallback used only when the static map no longer holds an entry for fragmentClass.
     */
    private var callback: ((T, Intent?) -> Unit)? = null
    private var fragmentClass: Class<*>? = null
    private var activityClass: Class<*>? = null
    /**
     * Started once in onCreate and then set to null; it is not saved to the bundle, so a restored
     * instance never relaunches it.
     */
    private var pendingIntent: Intent? = null
    /**
     * True: the callback fires only on RESULT_OK; false: it fires for any result code.
     */
    private var resultOk: Boolean = true

    /**
     * 从Activity移除自己
     */
    private fun removeFromActivity() {
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }


    /**
     * 执行跳转
     */
    fun jumpForResult(
        t: T,
        callback: (T, Intent?) -> Unit,
        intent: Intent,
        resultOk: Boolean
    ): ResultCallbackFragment<T>? {
        val name = intent.resolveActivity(ApplicationHolder.context.packageManager)
        // No activity handles the intent, so nothing is stored and the caller gets null.
        if (name == null) {
            ToastUtils.showToast(SubModuleConfigHolder.getConfig().strings.noIntentActivity)
            LogUtil.error("请求的intent找不到:$intent")
            return null
        }
        var puppet: Class<*>? = null
        // A fragment T is found later through its host activity, so the host class is recorded; if
        // the host is not a BaseActivity, the cast fails, is reported, and puppet stays null.
        if (t is Fragment) {
            try {
                puppet = (t.activity as BaseActivity).javaClass
            } catch (e: Throwable) {
                LogUtil.reportError(e)
                if (SubModuleConfigHolder.getConfig().subModuleConfig.isRethrow()) {
                    throw e
                }
            }
            activityClass = puppet
        }
        fragmentClass = t.javaClass
        // 以映射的方式保存
        pendingCallbacks[fragmentClass] = callback as (BaseActiveWithPageAndroid, Intent?) -> Unit
        this.callback = callback
        pendingIntent = intent
        this.resultOk = resultOk

        return this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Removing the map entry makes the callback fire once; the field is the fallback; with
        // neither, the result is dropped.
        val callback = pendingCallbacks.remove(fragmentClass) ?: this.callback ?: return

        val clazz = activityClass ?: fragmentClass as Class<BaseActivity>
        // 触发的Activity
        val findActivity = (if (activityClass == null) {
            ActivityStack.findActivity(clazz.kotlin)
        } else {
            val fragmentClazz = fragmentClass as Class<out Fragment>
            val find = ActivityStack.findActivity(clazz.kotlin) as BaseActivity?
            find?.findFragment(fragmentClazz)
        }) as? T ?: return
        // Removes this fragment through the manager that matches T's kind: supportFragmentManager
        // for an activity, childFragmentManager for a fragment.
        when (findActivity) {
            is FragmentActivity -> findActivity.supportFragmentManager.beginTransaction().remove(this)
                .commitAllowingStateLoss()

            is Fragment -> findActivity.childFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()

            else -> {
                throw IllegalStateException("请检查jumpForResult()中的泛型T是否有问题")
            }
        }

        try {
            // Puts both codes into the result so the callback can read them; a null result stays
            // null.
            data?.putExtra("ResultCallbackFragment_requestCode", requestCode)
            data?.putExtra("ResultCallbackFragment_resultCode", resultCode)
            // OK
            if (resultCode == Activity.RESULT_OK && requestCode == 965) {
                callback.invoke(findActivity, data)
            } else if (!this@ResultCallbackFragment.resultOk && requestCode == 965) {
                // 不管什么结果都回调
                callback.invoke(findActivity, data)
            }
        } catch (e: Throwable) {
            LogUtil.reportError(e)
            if (SubModuleConfigHolder.getConfig().subModuleConfig.isRethrow()) {
                throw e
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance and its fields across configuration changes.
        retainInstance = true
        // A null class means this is a new instance restored from saved state, so the keys and
        // flag come from the bundle, and the callback can come only from the static map.
        if (fragmentClass == null) {
            fragmentClass = savedInstanceState?.getSerializable("clazz") as? Class<*>
            activityClass = savedInstanceState?.getSerializable("mActivityClazz") as? Class<*>
            resultOk = savedInstanceState?.getBoolean("resultOk") ?: true
        }
        // Gives up when there is no activity, or the activity is both finishing and destroyed, and
        // drops the pending callback as well.
        if (activity?.isFinishing != false && activity?.isDestroyed != false) {
            removeFromActivity()
            pendingCallbacks.remove(fragmentClass)
            LogUtil.error("ResultCallbackFragment2.onCreate 45 : activity is finishing")
            return
        }
        pendingIntent?.let {
            try {
                // A failure to start is logged and reported but never rethrown here.
                startActivityForResult(it, 965)
            } catch (e: Exception) {
                LogUtil.reportError(e)
            }
        }
        pendingIntent = null

    }

    /**
     * 系统回收后恢复Bundle
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Class objects are Serializable, so the lookup keys survive a restore while the callback
        // and intent do not.
        outState.putSerializable("clazz", fragmentClass)
        outState.putSerializable("mActivityClazz", activityClass)
        outState.putBoolean("resultOk", resultOk)
        super.onSaveInstanceState(outState)
    }


    companion object {
        private val pendingCallbacks = HashMap<Class<*>?, (BaseActiveWithPageAndroid, Intent?) -> Unit>()
    }
}
