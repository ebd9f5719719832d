/*
 * Stateless helpers that enable, disable, show or hide groups of views on the bound performance
 * options layout, so each seek bar changes together with its min and max labels.
 * CustomModeController calls them while applying feature flags, VRR ranges and brightness status.
 * Apart from reading the brightness checkbox, they only write view state.
 */
package app.controller

import android.view.View
import app.binding.PerformanceOptionsBinding
import extension.disable
import extension.enable
import extension.hide
import extension.show
import app.logging.Logger

object CustomModeViewBinder {

    /**
     * When available, the seek bar follows the checkbox: checked enables it, unchecked disables
     * it, and the info icon is hidden. When unavailable, everything is disabled and the info icon
     * appears, so tapping it can open the permission or display-settings dialog.
     */
    fun setBrightnessAvailable(binding: PerformanceOptionsBinding, enabled: Boolean) {
        Logger.info("setBrightnessAvailable: $enabled")
        binding.brightnessCheckBox.isEnabled = enabled
        if (enabled) {
            binding.brightnessCheckBox.enable()
            if (binding.brightnessCheckBox.isChecked) {
                binding.brightnessSeek.enable()
                binding.brightnessSeekMinText.enable()
                binding.brightnessSeekMaxText.enable()
            } else {
                binding.brightnessSeek.disable()
                binding.brightnessSeekMinText.disable()
                binding.brightnessSeekMaxText.disable()
            }
            binding.brightnessInfo.hide()
        } else {
            binding.brightnessCheckBox.disable()
            binding.brightnessSeek.disable()
            binding.brightnessSeekMinText.disable()
            binding.brightnessSeekMaxText.disable()
            binding.brightnessInfo.show()
        }
    }

    fun setFpsSeekEnabled(binding: PerformanceOptionsBinding, enabled: Boolean) {
        if (enabled) {
            binding.fpsSeek.enable()
            binding.fpsSeekMinText.enable()
            binding.fpsSeekMaxText.enable()
        } else {
            binding.fpsSeek.disable()
            binding.fpsSeekMinText.disable()
            binding.fpsSeekMaxText.disable()
        }
    }

    /**
     * The switch and its divider are shown or removed together; GONE also frees their layout
     * space.
     */
    fun setFrameBoostVisible(binding: PerformanceOptionsBinding, enabled: Boolean) {
        binding.switcherFrameBoost.setVisibility(if (enabled) View.VISIBLE else View.GONE)
        binding.dividerFrameBoost.setVisibility(if (!enabled) View.GONE else View.VISIBLE)
    }

    fun setGraphicsSeekEnabled(binding: PerformanceOptionsBinding, enabled: Boolean) {
        if (enabled) {
            binding.graphicsSeek.enable()
            binding.graphicsSeekMinText.enable()
            binding.graphicsSeekMaxText.enable()
        } else {
            binding.graphicsSeek.disable()
            binding.graphicsSeekMinText.disable()
            binding.graphicsSeekMaxText.disable()
        }
    }

    /**
     * The menu button is disabled, while the title and description are only dimmed to 0.3 alpha.
     */
    fun setPerformanceOptionsEnabled(binding: PerformanceOptionsBinding, enabled: Boolean) {
        if (enabled) {
            binding.performanceOptions.enable()
            binding.performanceOptionsTitle.alpha = 1.0f
            binding.performanceOptionsDescription.alpha = 1.0f
        } else {
            binding.performanceOptions.disable()
            binding.performanceOptionsTitle.alpha = 0.3f
            binding.performanceOptionsDescription.alpha = 0.3f
        }
    }

    /**
     * Hiding also disables the seek bar and labels. For a single rate, populateVrr shows the
     * container again after this call, leaving only the controls disabled.
     */
    fun setVrrVisible(binding: PerformanceOptionsBinding, enabled: Boolean) {
        if (enabled) {
            binding.vrrContainer.show()
            binding.vrrSeek.enable()
            binding.vrrSeekMinText.enable()
            binding.vrrSeekMaxText.enable()
        } else {
            binding.vrrContainer.hide()
            binding.vrrSeek.disable()
            binding.vrrSeekMinText.disable()
            binding.vrrSeekMaxText.disable()
        }
    }
}
