package util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Shows and hides views with a short fade.
 */
object ViewAnimator {
    private const val DURATION_MS = 200L

    fun show(view: View) {
        // A fade-out still running must not hide the view when it ends.
        view.animate().setListener(null).cancel()
        if (view.visibility == View.VISIBLE && view.alpha == 1f) return
        // Only a hidden view starts from 0; a half-faded visible view fades up from its current
        // alpha.
        if (view.visibility != View.VISIBLE) view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(DURATION_MS)
    }

    fun hide(view: View) {
        // A view that is GONE or INVISIBLE is left as it is; no fade runs.
        if (view.visibility != View.VISIBLE) return
        view.animate().alpha(0f).setDuration(DURATION_MS).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Alpha goes back to 1 so a later plain visibility change shows the view opaque.
                view.visibility = View.GONE
                view.alpha = 1f
            }
        })
    }

    fun setVisible(view: View, visible: Boolean) = if (visible) show(view) else hide(view)
}
