/*
 * Shows an app update dialog on the top activity from an UpdateBean, with helpers that copy the
 * bean and its file info into the M types passed to the update prompt. Dismissing records the
 * version code as ignored, updating hands off to UpdatePrompt, and a forced update hides the
 * dismiss button.
 */
package com.lt.dygzs.common.utils

import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.viewbinding.ViewBinding
import app.config.SubModuleConfigHolder
import app.fragment.DebouncedClickListener as ThrottledClickListener
import app.i18n.LocalizedStrings
import app.retry.hide
import app.stack.ActivityStack
import com.lt.dygzs.common.databinding.DUpdateAppBinding
import com.lt.dygzs.common.model.FileInfoBean
import com.lt.dygzs.common.model.MFileInfoBean
import com.lt.dygzs.common.model.MUpdateBean
import com.lt.dygzs.common.model.UpdateBean
import compose.dialog.DialogDismisser
import app.update.UpdatePrompt as UpdateDialogHelper

fun FileInfoBean.toMFileInfoBean() = MFileInfoBean(this.path, this.file_class,this.fileSize )
fun UpdateBean.toMUpdateBean() = MUpdateBean(this.version, this.versionCode, this.content, this.md5, this.file?.toMFileInfoBean(), this.systemType, this.isForceUpdate, this.isStore)
fun UpdateChecker.showUpdateDialog(b: UpdateBean) {
    val activity = ActivityStack.top() ?: return
    // No dialog is shown over an activity that is finishing or destroyed.
    if (activity.isFinishing || activity.isDestroyed) return
    // Filled in when the dialog window is created
    lateinit var binding: ViewBinding
    // binding is assigned inside this callback, so it is read only in let, which runs only when a
    // dialog is returned.
    DialogHelper.createWindowDialog(activity, DialogHelper.WindowPosition.CenterVertical) { dialogWindow: Window ->
        binding = DUpdateAppBinding.inflate(
            dialogWindow.layoutInflater,
            dialogWindow.decorView as ViewGroup,
            false
        )
        dialogWindow.setContentView(binding.root, binding.root.layoutParams)
    }?.let { dialog ->
        val vb = binding as DUpdateAppBinding
        // The dialog closes only through its buttons.
        dialog.setCancelable(false)
        vb.titleText.text =
            "${LocalizedStrings.current.discoverNewVersionText}V${b.version}"
        vb.contentText.text = b.content
        b.file?.run {
            vb.tvUpdate.text = "${LocalizedStrings.current.updateImmediatelyText}(${SizeFormatter.format(this.fileSize.toLong())})"
        }
        // When isForceUpdate equals 1, only the update button is left.
        if (b.isForceUpdate == 1) {
            hide(vb.tvDismiss)
        }
        vb.tvDismiss.setOnClickListener(object : ThrottledClickListener(500) {
            override fun onDebouncedClick(v: View) {
                PreferenceStore.putInt(SubModuleConfigHolder.config.keys().ignoredVersionKey(), b.versionCode)
                DialogDismisser.dismissSafely(dialog)
            }
        })
        vb.tvUpdate.setOnClickListener(object : ThrottledClickListener(500) {
            override fun onDebouncedClick(v: View) {
                UpdateDialogHelper.showUpdatePrompt(vb, activity, b.toMUpdateBean(), dialog)
            }
        })
    }
}
