/*
 * Drives a launch screen on behalf of a wrapped BaseActivity: it inflates one layout, shows
 * configured name, content and VIP text inside a Compose AndroidView, and on creation either runs
 * start-up initialisation and the splash ad at once or first awaits the guide. jumpAndFinish,
 * handed to the ad manager, starts the next screens and finishes the activity. The VIP label is
 * shown only when launch mode is 1 and VIP is enabled, and clicking it also jumps.
 */
package launch

import com.lt.dygzs.common.app.App
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.config.ActivityRouter
import app.config.SubModuleConfigHolder
import app.coroutine.cancelCurrentJob as cancelScopeAndThrow
import app.fragment.DebouncedClickListener as IntervalClickListener
import app.guide.Guide
import app.guide.awaitGuide
import app.retry.jump as launchActivity
import app.retry.setVisible
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.base.activity.BaseActivity
import com.lt.dygzs.common.base.activity.Main
import com.lt.dygzs.common.databinding.ActivityLaunchBinding
import com.lt.dygzs.common.utils.PreferenceStore
import com.lt.dygzs.common.utils.StatusBarUtil
import com.lt.dygzs.common.view.PreviewTextView

class LaunchActivity2(private val activity: BaseActivity) : BaseComposeActivity() {

    /**
     * Inflated on first use, so createView, updateVipView and showAd all share one binding whose
     * root is the view given to Compose.
     */
    private val bindingLazy = lazy { inflateBinding() }

    private fun inflateBinding(): ActivityLaunchBinding {
        return ActivityLaunchBinding.inflate(activity.layoutInflater, null, false)
    }

    private fun getBinding(): ActivityLaunchBinding {
        return bindingLazy.value
    }

    override fun isActive(): Boolean {
        return activity.isActive()
    }

    @Composable
    override fun ColumnScope.renderContent() {
        // factory builds the view once; update runs again on recomposition and re-applies VIP
        // visibility from the current config.
        AndroidView(
            factory = { createView(it) },
            modifier = Modifier.fillMaxSize(),
            update = { updateVipView(it) }
        )
    }

    private fun createView(context: Context): FrameLayout {
        val binding = getBinding()

        binding.nameText.text = SubModuleConfigHolder.getConfig().appInfo().userName()
        binding.contentText.text = SubModuleConfigHolder.getConfig().appInfo().contentText()
        binding.tvVip.text = SubModuleConfigHolder.getConfig().appInfo().vipText()
        val tvVip = binding.tvVip
        // The listener keeps this instance so a click can reach the private jumpAndFinish; 500 is
        // passed as its interval.
        tvVip.setOnClickListener(LaunchActivity2.ThrottledClickListener(500, tvVip, activity = this))

        return getBinding().root
    }

    private fun updateVipView(layout: FrameLayout) {
        //各种updateView
        if (SubModuleConfigHolder.getConfig().launchSetting().launchMode() == 1 && SubModuleConfigHolder.getConfig().isVipEnabled()) {
            getBinding().tvVip.setVisible(true)
        } else {
            getBinding().tvVip.setVisible(false)
        }
    }

    private fun jumpAndFinish() {
        exitWithAnimation()
        // When the launching intent sets justShowAd to true, no screen is started and the activity
        // is not finished here; only the exit animation runs.
        if (!activity.intent.getBooleanExtra("justShowAd", false)) {
            val intent = Intent(activity, Main::class.java)
            if (activity == null) {
                // 非Activity Context，需要添加Flag
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
            // Besides Main, mode 1 also opens the router's home class and any other mode the
            // configured launch class.
            if (SubModuleConfigHolder.getConfig().launchSetting().launchMode() == 1) {
                launchActivity(ActivityRouter.getHomeClazz())
            } else {
                launchActivity(SubModuleConfigHolder.getConfig().launchClazz())
            }
            activity.finish()
        }
    }

    private fun showVipAfterAd() {
        if (SubModuleConfigHolder.getConfig().launchSetting().launchMode() == 1 && SubModuleConfigHolder.getConfig().isVipEnabled()) {
            val vipText = getBinding().tvVip
            vipText.setVisible(true)
        }
    }

    private suspend fun showAd() {
        // Hands the ad manager this screen, jumpAndFinish, the llContent container and a lambda
        // showing the VIP label; when each callback fires is up to the ad manager.
        SubModuleConfigHolder.getConfig()
            .adManager
            .showAdSplash(
                this,
                ::jumpAndFinish,
                getBinding().llContent,
                { showVipAfterAd() },
            )
    }

    override fun isSessionValid(): Boolean {
        return false
    }

    override fun finishOrRun(onBackOrFinish: () -> Unit) {
        // 不使用基类的finish逻辑
    }

    override fun dispatchCreate() {
        super.dispatchCreate()

        StatusBarUtil.setImmersiveMode(activity)

        launchInScope {
            // 是否第一次打开app，显示引导页
            if (PreferenceStore.getBoolean(SubModuleConfigHolder.getConfig().splashConfig().firstLaunchKey())) {
                // If App.instance is null, initOnce is skipped and the ad still runs.
                App.instance?.initOnce()
                showAd()
            } else {
                // Suspends until the guide completes, so initialisation below never runs before
                // it.
                Guide.awaitGuide(this@LaunchActivity2)
                // Consent is known: the start-up work that waits for it runs now
                App.instance?.initOnce()
                // The ad's end already jumps on, as after a later launch.
                showAd()
                cancelScopeAndThrow()
            }
        }
    }

    class ThrottledClickListener(interval: Int, private val vipText: PreviewTextView, private val activity: LaunchActivity2) : IntervalClickListener(interval) {
        override fun onDebouncedClick(v: View) {
            // Does the same jump as the ad's end, then additionally opens the configured main
            // class.
            activity.jumpAndFinish()
            launchActivity(SubModuleConfigHolder.getConfig().mainClazz())
        }
    }
}
