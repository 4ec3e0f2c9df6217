package app.update

import app.fragment.DownloadListener
import app.retry.show
import com.lt.dygzs.common.base.dialog.BaseDialog
import com.lt.dygzs.common.databinding.DUpdateAppBinding
import com.lt.dygzs.common.model.MUpdateBean
import compose.dialog.DialogDismisser

class UpdateDownloadCallback(private val binding: DUpdateAppBinding, private val bean: MUpdateBean, private val dialog: BaseDialog): DownloadListener {
    override fun onProgress(progress: Float) {
        // Scales by 10000; for example, a progress of 0.25 sets the bar to 2500.
        binding.pb.progress = (progress * 10000).toInt()
    }

    override fun onFinish() {
        // Only an isForceUpdate of exactly 0 closes the dialog, so a forced update keeps it open
        // after finishing.
        if (bean.isForceUpdate == 0) {
            DialogDismisser.dismissSafely(dialog)
        }
    }

    override fun onError(e: Exception?) {
        // The same rule applies on error: a forced update leaves the dialog open, and shows its
        // update button again so the download can be retried.
        if (bean.isForceUpdate == 0) {
            DialogDismisser.dismissSafely(dialog)
        } else {
            show(binding.tvUpdate)
        }
    }
}
