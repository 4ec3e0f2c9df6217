/*
 * Glide app module that keeps the builder's defaults and turns off manifest module parsing.
 */
package com.lt.english.model

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.module.AppGlideModule

class MyGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
    }

    override fun isManifestParsingEnabled(): Boolean = false
}
