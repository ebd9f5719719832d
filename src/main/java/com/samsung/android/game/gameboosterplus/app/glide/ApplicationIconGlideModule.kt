/*
 * A Glide AppGlideModule whose registerComponents hands the registry the String and Drawable class
 * pair together with an ApplicationIconLoader built from the given context.
 */
package com.samsung.android.game.gameboosterplus.app.glide

import android.content.Context
import android.graphics.drawable.Drawable
import com.booster.core.client.module.app.icon.ApplicationIconLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule

class ApplicationIconGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.o(String::class.java, Drawable::class.java, ApplicationIconLoader(context))
    }
}
