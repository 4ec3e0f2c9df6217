/*
 * Base fragment that runs each Android lifecycle callback inside applicationCatching, logs it, and
 * then calls a matching onFragment* hook for subclasses. The view comes from inflateView if that
 * returns one. Otherwise it comes from createContentView, which may give a layout id or a ready
 * View. Lifecycle state is kept in lifecycleEvent and firstRun. Registered FragmentObserver
 * instances are told of view creation, start, stop and view destruction, and are dropped when the
 * view goes. onBackPressed tries the registered checks before interceptBackPressed.
 */
package com.lt.dygzs.common.base.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lt.dygzs.common.base.active.BaseActiveWithPageAndroid
import com.lt.dygzs.common.base.activity.BaseActivity
import com.lt.dygzs.common.utils.ActionGuard.applicationCatching
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.ServiceRegistry
import lifecycle.LifecycleEvent

abstract class BaseFragment : Fragment(), BaseActiveWithPageAndroid {
    /**
     * This is a var so onCreateView can swap in a fresh MainScope when this one is no longer
     * active; getLifecycleRegistry returns whichever scope is current.
     */
    private var lifecycleRegistry: CoroutineScope = MainScope()
    override fun getLifecycleRegistry(): CoroutineScope = lifecycleRegistry
    override val destroyActions: ArrayList<() -> Unit> = ArrayList()
    open val backPressedChecks: ArrayList<() -> Boolean> = ArrayList()
    override val lifecycleObservers: ArrayList<FragmentObserver> = ArrayList()
    /**
     * Starts as ON_ANY, then becomes ON_CREATE in onViewCreated, ON_START in onStart, ON_STOP in
     * onStop, and ON_DESTROY in onDestroyView rather than onDestroy.
     */
    open var lifecycleEvent: LifecycleEvent = LifecycleEvent.ON_ANY
    /**
     * Taken once from the runtime class, so a subclass logs and unregisters under its own simple
     * name.
     */
    val thisName: String = this::class.java.simpleName
    override val className: String get() = thisName

    open fun interceptBackPressed(activity: BaseActivity): Boolean = false

    /**
     * Set in onAttach from requireActivity; reading it earlier throws, and onCreateView passes it
     * to createContentView as the context.
     */
    lateinit var mActivity: FragmentActivity
        protected set
    private var firstRun = true

    // Inactive until the view has been created, or once the host activity is missing, finishing or destroyed
    fun isInactive(): Boolean {
        // With no activity, activity?.isFinishing is null, and null != false is true, so a
        // detached fragment counts as inactive.
        return firstRun || activity?.isFinishing != false || activity?.isDestroyed != false
    }

    override fun isActive(): Boolean = !isInactive()

    lateinit var mView: View
        protected set

    open fun onFragmentAttach(context: Context) = Unit
    open fun onFragmentDetach() = Unit
    open fun inflateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null
    abstract fun createContentView(context: Context, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Any
    open fun onFragmentCreate(savedInstanceState: Bundle?) = Unit
    abstract fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?)
    open fun onFragmentActivityCreated(savedInstanceState: Bundle?) = Unit
    open fun onFragmentStart() = Unit
    open fun onFragmentResume() = Unit
    open fun onFragmentPause() = Unit
    open fun onFragmentStop() = Unit
    open fun onFragmentSaveState(outState: Bundle) = Unit
    open fun onFragmentDestroyView() = Unit
    open fun onFragmentDestroy() = Unit

    override val pageFragmentManager: FragmentManager get() = childFragmentManager

    /**
     * any stops at the first check that returns true, so later checks and interceptBackPressed are
     * skipped; with an empty list, only interceptBackPressed decides.
     */
    open fun onBackPressed(activity: BaseActivity): Boolean {
        // 1.执行注册回调
        // 2.执行实现
        return backPressedChecks.any {
            it.invoke()
        } || interceptBackPressed(activity)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) = applicationCatching {
        LogUtil.info("${thisName}#onActivityCreated()", "fragment")
        super.onActivityCreated(savedInstanceState)
        onFragmentActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) = applicationCatching {
        LogUtil.info("${thisName}#onAttach()", "fragment")
        super.onAttach(context)
        mActivity = requireActivity()
        onFragmentAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) = applicationCatching {
        LogUtil.info("${thisName}#onCreate()", "fragment")
        super.onCreate(savedInstanceState)
        onFragmentCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        applicationCatching {
            // A fragment whose view is created again gets a new MainScope if the old one is no
            // longer active.
            if (!lifecycleRegistry.isActive) {
                lifecycleRegistry = MainScope()
            }
            LogUtil.info("${thisName}#onCreateView()", "fragment")
            // A non-null result from inflateView wins: createContentView is skipped and mView is
            // not assigned on this path.
            var inflateView = inflateView(inflater, container, savedInstanceState)
            if (inflateView != null) {
                return inflateView
            }
            // An Int is inflated as a layout resource with attachToRoot false, leaving the
            // attaching to the fragment system; a View is used as is; anything else throws.
            val contentView: View = when (val contentView =
                createContentView(mActivity, inflater, container, savedInstanceState)) {
                is Int -> inflater.inflate(contentView, container, false)
                is View -> contentView
                else -> throw RuntimeException("Fragment没有View,如果不需要View请考虑直接继承Fragment")
            }
            mView = contentView
            return mView
        }
        // Reached only if the applicationCatching block ends without returning a view.
        return null
    }

    override fun onDestroy() = applicationCatching {
        LogUtil.info("${thisName}#onDestroy()", "fragment")
        super.onDestroy()
        onFragmentDestroy()
    }

    override fun onDestroyView() = applicationCatching {
        LogUtil.info("${thisName}#onDestroyView()", "fragment")
        super.onDestroyView()
        lifecycleEvent = LifecycleEvent.ON_DESTROY
        onFragmentDestroyView()
        ServiceRegistry.unregister(this, thisName)
        // Observers are told after the subclass hook and the ServiceRegistry unregistration, and
        // are then cleared, so each new view needs its observers registered again.
        lifecycleObservers.forEach {
            it.onFragmentViewDestroyed(this)
        }
        lifecycleObservers.clear()
    }

    override fun onDetach() = applicationCatching {
        LogUtil.info("${thisName}#onDetach()", "fragment")
        super.onDetach()
        onFragmentDetach()
    }

    override fun onPause() = applicationCatching {
        LogUtil.info("${thisName}#onPause()", "fragment")
        super.onPause()
        onFragmentPause()
    }

    override fun onResume() = applicationCatching {
        LogUtil.info("${thisName}#onResume()", "fragment")
        super.onResume()
        onFragmentResume()
    }

    override fun onSaveInstanceState(outState: Bundle) = applicationCatching {
        LogUtil.info("${thisName}#onSaveInstanceState()", "fragment")
        super.onSaveInstanceState(outState)
        onFragmentSaveState(outState)
    }

    override fun onStart() = applicationCatching {
        LogUtil.info("${thisName}#onStart()", "fragment")
        super.onStart()
        lifecycleEvent = LifecycleEvent.ON_START
        onFragmentStart()
        lifecycleObservers.forEach {
            it.onFragmentStarted(this)
        }
    }


    override fun onStop() = applicationCatching {
        LogUtil.info("${thisName}#onStop()", "fragment")
        super.onStop()
        lifecycleEvent = LifecycleEvent.ON_STOP
        onFragmentStop()
        lifecycleObservers.forEach {
            it.onFragmentStopped(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = applicationCatching {
        LogUtil.info("${thisName}#onViewCreated()", "fragment")
        // Cleared before the hooks run, so isActive can already be true inside
        // onFragmentViewCreated and the observer callbacks.
        firstRun = false
        super.onViewCreated(view, savedInstanceState)
        lifecycleEvent = LifecycleEvent.ON_CREATE
        onFragmentViewCreated(view, savedInstanceState)
        lifecycleObservers.forEach {
            it.onFragmentViewCreated(this)
        }
    }

}

/** Told of a fragment's view and start events. */
interface FragmentObserver {
    /**
     * Default empty bodies let an observer override only the events it needs.
     */
    fun onFragmentViewCreated(fragment: BaseFragment) {}
    fun onFragmentStarted(fragment: BaseFragment) {}
    fun onFragmentStopped(fragment: BaseFragment) {}
    fun onFragmentViewDestroyed(fragment: BaseFragment) {}
}
