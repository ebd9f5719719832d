/*
 * Screen that shows an app name and plays a raw animation resource, both passed in by start as
 * Intent extras. The lifecycle drives playback: onStart rewinds to the first frame with the
 * buttons swapped, onResume resumes playback, and onStop pauses and cancels it. A listener swaps
 * which buttons show at the start and end of each run. The first and second buttons close the
 * screen, and the image button replays the animation.
 */
package com.samsung.android.one_ui_components.activities

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.RawRes
import androidx.appcompat.app.AppCompatActivity
import app.binding2.LottieLayoutBinding
import animation.DefaultAnimatorListener

class WelcomeActivity : AppCompatActivity() {
    private val binding: LottieLayoutBinding by lazy(LazyThreadSafetyMode.NONE) {
        LottieLayoutBinding.inflate(layoutInflater)
    }

    companion object {
        fun start(activity: Activity, appName: String, @RawRes animation: Int) {
            val intent = Intent(activity, WelcomeActivity::class.java).apply {
                // With CLEAR_TOP, if this activity already sits in the task, the activities above
                // it are removed rather than a second copy being stacked.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("app_name", appName)
                putExtra("animation", animation)
            }

            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        resumeAnimation()
    }

    override fun onStart() {
        super.onStart()
        playAnimation()
    }

    /**
     * Playback stops while the screen is hidden; the next onStart rewinds and sets up the
     * animation again.
     */
    override fun onStop() {
        super.onStop()
        binding.animationView.apply {
            pauseAnimation()
            cancelAnimation()
        }
    }

    private fun initViews() {
        binding.titleText.text = intent.getStringExtra("app_name")

        binding.firstButton.setOnClickListener {
            finishWelcome()
        }

        binding.secondButton.setOnClickListener {
            finishWelcome()
        }

        binding.imageButton.setOnClickListener {
            restartAnimation()
        }
    }

    /**
     * The first button is always in the opposite state to the other two: passing false shows only
     * the first button, and passing true shows the image and second buttons and hides the first.
     */
    private fun setButtonsVisible(visible: Boolean) {
        binding.imageButton.visibility = if (visible) View.VISIBLE else View.GONE
        binding.secondButton.visibility = if (visible) View.VISIBLE else View.GONE
        binding.firstButton.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun finishWelcome() {
        finish()
    }

    /**
     * Replay does not wait for onResume, because the activity is already resumed; playAnimation
     * rewinds and resumeAnimation starts the run.
     */
    private fun restartAnimation() {
        playAnimation()
        resumeAnimation()
    }

    /**
     * The animation is set again from the extra on each call, so a replay restarts the same
     * resource.
     */
    private fun playAnimation() {
        setButtonsVisible(false)

        binding.animationView.apply {
            setAnimation(intent.getIntExtra("animation", 0))

            addAnimatorListener(
                object : DefaultAnimatorListener {
                    // Only once a run ends does the replay button appear, with the second button
                    // beside it.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        setButtonsVisible(true)
                    }

                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        setButtonsVisible(false)
                    }
                }
            )

            // Progress 0 rewinds to the first frame, so the resumeAnimation that follows plays the
            // whole animation from the start.
            progress = 0f
        }
    }

    private fun resumeAnimation() {
        binding.animationView.resumeAnimation()
    }
}
