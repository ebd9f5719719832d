/*
 * Drives a welcome screen around animationView: onResume attaches an animator listener whose start
 * and end callbacks hide and then reveal the replay and next buttons, while start's alpha goes
 * from 1 to 0. Replay resets progress to 0 and calls t again; next and start both record
 * completion through AppSettings, set RESULT_OK and finish. Back finishes and removes the task.
 */
package com.samsung.android.game.gameboosterplus.app.view.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.os.Bundle
import android.view.View
import com.booster.core.client.module.app.activity.base.BaseActivity
import com.booster.core.client.module.app.databinding.ActivityWelcomeBinding
import com.booster.core.client.module.app.util.ViewUtils
import com.booster.core.client.module.common.settings.AppSettings

class WelcomeActivity : BaseActivity() {
    private val bindingLazy: ActivityWelcomeBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityWelcomeBinding.inflate(layoutInflater)
    }

    override fun getRootView(): View = binding.root

    override fun initView(savedInstanceState: Bundle?) {
        bindClickListeners()
        resetAnimation()
    }

    val binding: ActivityWelcomeBinding
        get() = bindingLazy

    fun completeWelcome() {
        AppSettings.setWelcomeCompleted(this)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * nextButton copies replayButton's resulting visibility, so both show or hide together; start
     * fades instead, with alpha 0 while replay shows.
     */
    fun setReplayVisible(visible: Boolean) {
        ViewUtils.setVisible(binding.replayButton, visible)
        binding.nextButton.visibility = binding.replayButton.visibility
        binding.startButton.alpha = if (visible) 0.0f else 1.0f
    }

    fun resetAnimation() {
        setReplayVisible(false)
        binding.animationView.setProgress(0.0f)
    }

    fun bindClickListeners() {
        binding.replayButton.setOnClickListener {
            resetAnimation()
            binding.animationView.t()
        }
        binding.nextButton.setOnClickListener { completeWelcome() }
        binding.startButton.setOnClickListener { completeWelcome() }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // finishAndRemoveTask runs first so the whole task goes, not only this activity.
        finishAndRemoveTask()
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // The listener is attached and t called only while next is GONE; any other visibility
        // leaves the screen as it was on resume.
        if (binding.nextButton.visibility == View.GONE) {
            val listener = object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    setReplayVisible(false)
                }

                override fun onAnimationEnd(animation: Animator) {
                    setReplayVisible(true)
                }
            }
            binding.animationView.d(listener)
            binding.animationView.t()
        }
    }

    override fun onStop() {
        super.onStop()
        binding.animationView.f()
        binding.animationView.u()
    }
}
