/*
 * Accepts model strings of the form "icon:<package>" or "large:<package>" and turns each into an
 * AppIconFetcher; "large:" turns on the launcher-activity lookup. For example, "large:a.b" yields
 * package "a.b" with isLarge true. The full model string is the cache key, so the two forms are
 * cached separately.
 */
package app.appicon

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey

internal class AppIconLoader(private val context: Context) : ModelLoader<String, Drawable> {

    override fun handles(model: String): Boolean = model.startsWith(ICON_PREFIX) || model.startsWith(LARGE_PREFIX)

    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: Options,
    ): ModelLoader.LoadData<Drawable> {
        val isLarge = model.startsWith(LARGE_PREFIX)
        val prefix = if (isLarge) LARGE_PREFIX else ICON_PREFIX
        val packageName = model.substring(prefix.length)
        return ModelLoader.LoadData(
            ObjectKey(model),
            AppIconFetcher(context, packageName, isLarge, width, height),
        )
    }

    companion object {
        val ICON_PREFIX = "icon:"
        val LARGE_PREFIX = "large:"
    }
}
