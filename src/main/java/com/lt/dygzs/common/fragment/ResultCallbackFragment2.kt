package com.lt.dygzs.common.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.config.SubModuleConfigHolder
import com.lt.dygzs.common.utils.LogUtil

/**
 * Simpler variant: the caller sets callback and pendingIntent directly, onCreate starts the intent
 * with request code 965, and onActivityResult removes the fragment and delivers the data once.
 * Because the callback is a plain field, a recreated instance has none and launches nothing.
 */
class ResultCallbackFragment2 : Fragment() {

    var callback: ((Intent?) -> Unit)? = null
    var pendingIntent: Intent? = null
    /**
     * Private and only ever set to true here, so the callback runs only for RESULT_OK with request
     * code 965.
     */
    private var resultOk: Boolean = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        if (resultOk && resultCode == Activity.RESULT_OK && requestCode == 965) {
            callback?.invoke(data)
        } else if (!resultOk && requestCode == 965) {
            callback?.invoke(data)
        }
        // Cleared so a repeated result cannot fire the callback again.
        callback = null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        // With no callback there is nothing to receive the result, so the intent is dropped.
        if (callback == null) {
            pendingIntent = null
            return
        }
        if (activity?.isFinishing != false && activity?.isDestroyed != false) {
            pendingIntent = null
            return
        }
        pendingIntent?.let {
            try {
                startActivityForResult(it, 965);
            } catch (e: Throwable) {
                LogUtil.reportError(e)
                if (SubModuleConfigHolder.getConfig().subModuleConfig.isRethrow()) {
                    throw e
                }
            } finally {
                // Cleared whether the start succeeded or failed.
                pendingIntent = null
            }
        }

    }
}
