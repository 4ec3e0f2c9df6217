/*
 * Acts on an update, chosen by the bean's flags. When isStore is 1, it opens the app's market page
 * and closes the dialog unless isForceUpdate is 1. Otherwise, if the activity is a BaseActivity,
 * it starts DownloadService with the channel-prefixed file path, a name built from downloadBase
 * and the version, and the md5. The download reports through UpdateDownloadCallback. The dialog
 * then shows the loading text and progress bar and hides its dismiss button.
 */
package app.update

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.config.ChannelInfo
import app.config.SubModuleConfigHolder
import app.retry.hide
import app.retry.setBackgroundFromData
import app.retry.show
import com.lt.dygzs.common.R
import com.lt.dygzs.common.base.activity.BaseActivity
import com.lt.dygzs.common.base.dialog.BaseDialog
import com.lt.dygzs.common.databinding.DUpdateAppBinding
import com.lt.dygzs.common.model.MUpdateBean
import com.lt.dygzs.common.service.DownloadService
import compose.dialog.DialogDismisser

object UpdatePrompt {
    fun showUpdatePrompt(binding: DUpdateAppBinding, activity: Activity, bean: MUpdateBean, baseDialog: BaseDialog) {
        if (bean.isStore == 1) {
            activity.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + activity.packageName)
                ).apply {
                    addFlags(268435456)
                }
            )
            // A forced update leaves the dialog open over the store page, so the user cannot skip
            // it.
            if (bean.isForceUpdate != 1) {
                DialogDismisser.dismissSafely(baseDialog)
                return
            }
            return
        }

        // Any other Activity type does nothing here: no download starts and the dialog is
        // unchanged.
        val baseActivity = activity as? BaseActivity
        if (baseActivity != null) {
            DownloadService.launch(
                baseActivity,
                ChannelInfo.getChannelName() + bean.file?.path,
                SubModuleConfigHolder.getConfig().strings.downloadBase + bean.version,
                DownloadService.DownloadServiceBitmapCreater(R.drawable.ic_launcher, null),
                DownloadService.DownloadServiceBitmapCreater(R.drawable.ic_launcher, null),
                bean.md5,
                UpdateDownloadCallback(binding, bean, baseDialog)
            )
            show(binding.tvLoading)
            show(binding.pb)
            // A forced update hides the update button so the download cannot be started twice.
            // Otherwise the button is relabelled, and a click closes the dialog after a 500 ms
            // debounce while the download keeps running.
            if (bean.isForceUpdate == 1) {
                hide(binding.tvUpdate)
            } else {
                binding.tvUpdate.setText(SubModuleConfigHolder.getConfig().strings.updateNowText)
                setBackgroundFromData(binding.tvUpdate, "#CCFFB319-5")
                binding.tvUpdate.setOnClickListener(
                    DelayedClickListener(
                        500,
                        binding.tvUpdate,
                        baseDialog,
                    ))
            }
            hide(binding.tvDismiss)
        }
    }
}
