/*
 * Implements the picture selector's ImageEngine on top of Coil's singleton ImageLoader. Each load
 * first checks the context with ActivityCompatHelper.assertValidRequest and quietly returns if it
 * fails. Otherwise it enqueues an ImageRequest that targets the ImageView and is built from the
 * view's own context. The load variants differ only in decode size, scaling and transformations.
 */
package app.audio

import android.content.Context
import android.widget.ImageView
import app.retry.dimenToPixels
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import coil3.request.transformations
import coil3.size.Scale
import coil3.transform.RoundedCornersTransformation
import com.lt.dygzs.common.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

/**
 *    @desc: 用于加载图片的引擎类
 */
object PictureImageLoader : ImageEngine {
    override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
        // The passed context is used only for this check; the loader and the request both take
        // imageView.context.
        if (!ActivityCompatHelper.assertValidRequest(context)) return

        // A null imageView means nothing is loaded and no error is raised.
        if (imageView != null) {
            SingletonImageLoader.get(imageView.context).enqueue(ImageRequest.Builder(imageView.context).data(url)
                .target(imageView).build()
            )
        }
    }

    override fun loadImage(
        context: Context?, imageView: ImageView?, url: String?, maxWidth: Int, maxHeight: Int
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        if (imageView!=null){
            // Decoding is capped at maxWidth x maxHeight pixels, so a large source is not decoded
            // at full resolution.
            SingletonImageLoader.get(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context).data(url)
                    .target(imageView).size(maxWidth, maxHeight).build()
            )
        }

    }

    override fun loadAlbumCover(
        context: Context?, url: String?, imageView: ImageView
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        // Covers decode at 180x180, cropped to fill it, with the dp8 rounded corners.
        SingletonImageLoader.get(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context).data(url)
                .target(imageView).size(180, 180).scale(Scale.FILL).transformations(
                    RoundedCornersTransformation(dimenToPixels(R.dimen.dp8, null).toFloat())
                ).build()
        )
    }

    /**
     * The imageView here is non-null, so no null check is needed before building the request.
     */
    override fun loadGridImage(
        context: Context?, url: String?, imageView: ImageView
    ) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return
        // Grid thumbnails decode at 200x200 with Coil's default scale and no rounding, unlike
        // album covers.
        SingletonImageLoader.get(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context).data(url)
                .target(imageView).size(200, 200).build()
        )
    }

    /**
     * The context check is the only step here; Coil's queue is left untouched, as it is in
     * resumeRequests.
     */
    override fun pauseRequests(context: Context?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return

    }

    override fun resumeRequests(context: Context?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return

    }
}
