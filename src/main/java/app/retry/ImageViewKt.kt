/*
 * Loads images into any View with Coil. loadImage first checks that both the fragment's activity
 * and the view's activity are alive. It then builds transformations from the crop flag and the
 * isYuan corner setting, picks a placeholder and enqueues the request on the singleton loader. The
 * same isYuan string shapes both the transformation and the generated placeholder, so the two
 * match. The remaining helpers set backgrounds and visibility.
 */
package app.retry

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.audio.ShapeAndSelectUtil
import app.base.getApp
import app.image.transform.CenterCropTransformation
import coil3.Image
import coil3.SingletonImageLoader
import coil3.asImage
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.target.ImageViewTarget
import coil3.transform.CircleCropTransformation
import coil3.transform.RoundedCornersTransformation
import coil3.transform.Transformation
import com.lt.dygzs.common.R
import com.lt.dygzs.common.utils.media.coil.ViewTarget

private val placeholderResId = R.drawable.load_error

fun <T : View> T.loadImage(
    data: Any?,
    fragment: Fragment,
    shouldCenterCrop: Boolean = true,
    isYuan: String = "",
    maxSize: Int = 0,
    saveCache: Boolean = false,
    errorResId: Int = placeholderResId,
    needCenterCrop: Boolean = false,
    placeholderColor: String = "#f6f6f6"
): T {
    // The check `fragment.activity?.isDestroyed != false` also returns early when the fragment has
    // no activity, because null is not equal to false.
    if (data == null || fragment.activity?.isDestroyed != false) return this
    if (activityOf(this).isDestroyed) return this
    val context = context
    // With saveCache, the drawable currently shown (ImageView content or background) becomes the
    // placeholder, so the old image stays visible while the new one loads.
    val storedDrawable = (if (this is ImageView) this.drawable else this.background)
        .takeIf { saveCache }
    val transformations = ArrayList<Transformation>()
    if (shouldCenterCrop) {
        transformations.add(CenterCropTransformation())
    }
    when {
        // isYuan forms: "true" gives a circle, and comma-separated radii such as "8,8,0,0" set the
        // top-left, top-right, bottom-left and bottom-right corners. A single number sets all four
        // corners. Non-numeric text or fewer than four listed values throws.
        isYuan == "true" -> {
            transformations.add(CircleCropTransformation())
        }
        isYuan.contains(',') -> {
            val radii = isYuan.split(',').map { it.toFloat() }
            transformations.add(RoundedCornersTransformation(radii[0], radii[1], radii[2], radii[3]))
        }
        isYuan.isNotEmpty() -> {
            transformations.add(RoundedCornersTransformation(isYuan.toFloat()))
        }
    }
    val imageRequest = ImageRequest.Builder(context)
        .data(data)
        .target(if (this is ImageView) ImageViewTarget(this) else ViewTarget(this))
        .transformations(transformations)
        .error { errorResult(errorResId) }
    val placeholderDrawable = storedDrawable ?: run {
        // A placeholder is generated only when placeholderColor is non-empty and, in the usual
        // case, the view is already laid out with a positive width and height; otherwise the
        // request has no placeholder.
        if (placeholderColor.isNotEmpty() && (width > 0 && height > 0 || width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.MATCH_PARENT)
        ) {
            // 没有可复用的 drawable 时，按圆角设置生成占位 drawable
            when {
                // 没有圆角就不采用图形drawable
                isYuan.isEmpty() -> {
                    ColorDrawable(placeholderColor.parseColorString())
                }
                // 圆形
                isYuan == "true" -> {
                    ShapeAndSelectUtil.createDrawable(getApp(), placeholderColor)
                }
                // 矩形圆角
                else -> {
                    // Color and corners are joined with a dash into one string, for example
                    // "#f6f6f6-8,8,0,0".
                    ShapeAndSelectUtil.createDrawable(
                        getApp(),
                        "$placeholderColor-$isYuan"
                    )
                }
            }
        } else {
            null
        }
    }
    if (placeholderDrawable != null) {
        imageRequest.placeholder { placeholderResult(placeholderDrawable) }
    }
    val requestBuild = imageRequest.build()
    // enqueue works asynchronously, so the view is returned before the image arrives.
    SingletonImageLoader.get(context).enqueue(requestBuild)
    return this
}

private fun placeholderResult(placeholderDrawable: Drawable) = placeholderDrawable.asImage()

fun View.setBackgroundFromData(data: String): View {
    background = ShapeAndSelectUtil.createDrawable(context, data)
    return this
}

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Returns null when ResourcesCompat yields no drawable, in which case no error image is shown.
 */
private fun View.errorResult(resId: Int): Image? {
    val drawable: Drawable? =
        ResourcesCompat.getDrawable(resources, resId, null)
    if (drawable != null) {
        return drawable.asImage()
    }
    return null
}
