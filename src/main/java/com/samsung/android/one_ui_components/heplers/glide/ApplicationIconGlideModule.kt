/*
 * A Glide module that puts AppIconModelLoaderFactory ahead of the registered String-to-Drawable
 * loaders, so Glide tries it first for String models before any default loader.
 */
package com.samsung.android.one_ui_components.heplers.glide

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import app.appicon.AppIconModelLoaderFactory

class ApplicationIconGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(String::class.java, Drawable::class.java, AppIconModelLoaderFactory(context))
    }
}
