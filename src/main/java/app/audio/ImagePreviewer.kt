/*
 * Shows a list of image paths in PictureSelector's preview screen, started from the activity on
 * top of the stack at position i.
 */
package app.audio

import android.content.Context
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import app.stack.ActivityStack

object ImagePreviewer {
    class PreviewEventListener : OnExternalPreviewEventListener {
        /**
         * Both preview events are left unhandled: delete does nothing and long-press download
         * returns false.
         */
        override fun onPreviewDelete(position: Int) {}

        override fun onLongPressDownload(context: Context?, media: LocalMedia?): Boolean {
            return false
        }
    }

    fun previewImages(i: Int, photoPaths: List<String>) {
        PictureSelector.create(ActivityStack.top())
            .openPreview()
            .setImageEngine(PictureImageLoader)
            .setExternalPreviewEventListener(PreviewEventListener())
            .startActivityPreview(
                i, false,
                photoPaths
                    .map { LocalMedia().apply { path = it } }
                    .let(::ArrayList)
            )
    }
}
