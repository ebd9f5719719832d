/*
 * Gives every Animator.AnimatorListener callback an empty default, so implementers override only
 * the callbacks they need.
 */
package animation

import android.animation.Animator

interface DefaultAnimatorListener : Animator.AnimatorListener {
	override fun onAnimationStart(animation: Animator) {}
	override fun onAnimationEnd(animation: Animator) {}
	override fun onAnimationCancel(animation: Animator) {}
	override fun onAnimationRepeat(animation: Animator) {}
}
