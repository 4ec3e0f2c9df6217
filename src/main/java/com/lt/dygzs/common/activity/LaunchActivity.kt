/*
 * Start-up activity that decides, before anything is drawn, whether to go straight into the app or
 * to show the Compose launch screen. A launcher start that lands on a task where this activity is
 * not the root finishes at once. When the stored first-run flag is true and privacy is accepted,
 * one-time initialisation runs, Main and then a configured destination are started, and this
 * activity finishes. Otherwise LaunchActivity2 is shown inside the app theme.
 */
package com.lt.dygzs.common.activity

import com.lt.dygzs.common.app.App
import android.content.Intent
import android.os.Bundle
import android.os.Process
import androidx.activity.compose.setContent
import app.config.ActivityRouter
import app.config.SubModuleConfigHolder
import app.compose.theme.MyTheme
import app.retry.jump as launchActivity
import com.lt.dygzs.common.base.activity.BaseActivity
import com.lt.dygzs.common.base.activity.Main
import com.lt.dygzs.common.utils.PreferenceStore
import launch.LaunchActivity2

class LaunchActivity : BaseActivity() {

    override fun createContentView(savedInstanceState: Bundle?): Any? {
        return null
    }

    override fun bindViews(savedInstanceState: Bundle?) {
        if (!isTaskRoot) {
            val intent: Intent? = intent
            if (intent != null) { //如果是通过点击桌面图标启动本App而且本Activity不是主Activity的就finish()
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                    return
                }
            }
        }

        // Raises the Java thread priority and also sets the Linux thread priority to -20, the most
        // urgent value, for the rest of this start-up path.
        Thread.currentThread().priority = Thread.MAX_PRIORITY
        Process.setThreadPriority(-20)

        // The first-run key is read with a default of false, so a missing entry, like refused
        // privacy, leads to the launch screen.
        if (PreferenceStore.getBoolean(
                SubModuleConfigHolder.config.storage().firstRunKey(),
                false
            ) && SubModuleConfigHolder.config.isPrivacyAccepted()
        ) {
            // Consent is known: the start-up work that waits for it runs now
            App.instance?.initOnce()
            startActivity(Intent(this, Main::class.java))
            // Mode 1 goes to the router's home class, and any other mode value goes to the
            // configured start class.
            if (SubModuleConfigHolder.config.launchConfig().mode() == 1) {
                launchActivity(clazz = ActivityRouter.homeClazz)
            } else {
                launchActivity(clazz = SubModuleConfigHolder.config.startClazz())
            }
            // Finishing here removes this activity from the back stack, so back from the
            // destination does not return to it.
            finish()
            return
        }
        // Reached when the flag is false or unset, or privacy is not accepted; the launch screen
        // gets this activity and renders inside MyTheme.
        val launchActivity2 = LaunchActivity2(this)
        setContent {
            MyTheme {
                launchActivity2.showToCompose()
            }
        }
    }


    /**
     * 禁止返回
     */
    override fun onBackPressed() {
    }
}
