// Stand-in for the uCrop library (its build is not served here), written from this app's callers:
// it crops a picture to the asked aspect ratio around its centre, without a screen to move the
// frame, and returns the cropped file.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import java.io.File

class UCrop private constructor(private val source: Uri, private val destination: Uri) {
    private var aspectX = 0f
    private var aspectY = 0f

    fun withAspectRatio(x: Float, y: Float): UCrop = apply {
        aspectX = x
        aspectY = y
    }

    fun getIntent(context: Context): Intent = Intent(context, UCropActivity::class.java)
        .putExtra(EXTRA_INPUT, source).putExtra(EXTRA_OUTPUT, destination)
        .putExtra(EXTRA_ASPECT_X, aspectX).putExtra(EXTRA_ASPECT_Y, aspectY)

    companion object {
        internal const val EXTRA_INPUT = "com.yalantis.ucrop.InputUri"
        internal const val EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri"
        internal const val EXTRA_ASPECT_X = "com.yalantis.ucrop.AspectRatioX"
        internal const val EXTRA_ASPECT_Y = "com.yalantis.ucrop.AspectRatioY"

        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)

        @Suppress("DEPRECATION")
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT)
    }
}

/** Crops the picture as soon as it starts, and finishes with the output (or cancelled) */
class UCropActivity : Activity() {
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT)?.path
        val output = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT)
        val bitmap = input?.let(BitmapFactory::decodeFile)
        if (bitmap == null || output?.path == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0f)
        val y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0f)
        var width = bitmap.width
        var height = bitmap.height
        if (x > 0f && y > 0f) {
            if (width * y > height * x) width = (height * x / y).toInt() else height = (width * y / x).toInt()
        }
        val cropped = Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
        // Always writes PNG at quality 100, whatever the file name; uCrop defaults to JPEG.
        File(output.path!!).outputStream().use { cropped.compress(Bitmap.CompressFormat.PNG, 100, it) }
        setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT, output))
        finish()
    }
}
