package image

import android.widget.ImageView
import app.appicon.AppIconLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority

/**
 * Loads a package's app icon through the app icon loader that the Glide module registers.
 */
object AppIconImageLoader {
    fun load(packageName: String, view: ImageView, priority: Priority) {
        // The model is the prefix plus the package name, the string form the registered loader
        // handles.
        Glide.with(view).load(AppIconLoader.ICON_PREFIX + packageName).priority(priority).into(view)
    }
}
