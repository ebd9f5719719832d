package extension

import android.view.View

// The one set of show/hide/enable/disable helpers; a disabled view is dimmed to the 0.3 alpha the
// custom mode panel fades to.
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE, not INVISIBLE: the view also gives up its layout space.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.enable() {
    isEnabled = true
    alpha = 1.0f
}

fun View.disable() {
    isEnabled = false
    alpha = 0.3f
}
