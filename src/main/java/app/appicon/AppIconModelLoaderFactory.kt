/*
 * Glide factory that gives every registration an AppIconLoader bound to the same context; it does
 * not use multiFactory, and teardown has nothing to free.
 */
package app.appicon

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

internal class AppIconModelLoaderFactory(private val context: Context) : ModelLoaderFactory<String, Drawable> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, Drawable> = AppIconLoader(context)

    override fun teardown() {}
}
