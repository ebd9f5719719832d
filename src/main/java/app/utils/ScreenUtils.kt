package app.utils

import android.content.Context
import android.view.WindowInsets
import android.view.WindowManager

object ScreenUtils {
    /**
     * Width of what covers the left edge of the screen in reverse landscape (navigation bar,
     * display cutout), by which window content is shifted from the global coordinates.
     */
    fun getLandscapeOffset(context: Context): Int {
        // Without a window manager the result is 0, meaning no offset.
        val windowManager = context.getSystemService(WindowManager::class.java) ?: return 0
        // Ignoring visibility keeps the offset the same while the bar is hidden.
        // currentWindowMetrics needs Android 11 or later.
        val insets = windowManager.currentWindowMetrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout())
        return insets.left
    }
}
