/*
 * Drives a screen of per-game performance settings. It reads the game's package and flags from the
 * launching intent and asks the view model for that game's stored settings. When a model arrives
 * through notifyPopulate, it enables or hides each section by supported feature, moves every seek
 * bar, switch and menu check to the stored values, then attaches listeners that send user changes
 * back to the view model. setupViews must run first: it wires the menu button, pads the seek bars,
 * starts collecting brightness status while the activity is started, and then triggers the data
 * load. CustomModeViewBinder applies the enable and visibility changes.
 */
package app.controller

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.provider.Settings
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SeslSeekBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.PerformanceOptionsBinding
import app.ui.util.JsonMapper
import com.samsung.android.game.gameboosterplus.R
import com.samsung.android.game.gameboosterplus.app.view.custom.CustomModeViewModel
import dialog.GameDialogs
import domain.model.UiEvent
import domain.model.UserCustomModel
import extension.disable
import extension.enable
import extension.show
import app.logging.Logger
import option.PerformanceOption
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Holds no state of its own beyond the lazily built popup menu; setting values live in the view
 * model and the bound views.
 */
class CustomModeController(
    private val activity: FragmentActivity,
    private val viewModel: CustomModeViewModel,
    private val binding: PerformanceOptionsBinding,
) {

    /**
     * Built on first use, so the menu is inflated only when selectPerformanceOption or the options
     * button needs it; the same instance keeps its checked item between shows.
     */
    private val optionsMenu: Lazy<PopupMenu> = lazy {
        PopupMenu(activity, binding.performanceOptions, Gravity.END).apply {
            inflate(R.menu.performance_options_menu)
        }
    }

    /**
     * Only code 12 is handled; any other code is logged and ignored. The work is posted to the
     * root view's queue, so it runs on the UI thread after the current work.
     */
    fun notifyGameLabEvent(event: UiEvent.JsonResult) {
        Logger.debug("notifyGameLabEvent() called with: event = [$event]")
        when (event.code) {
            // 12 carries the auto brightness state
            12 -> {
                binding.root.post {
                    applyBrightnessEvent(event)
                }
            }
        }
    }

    /**
     * Parses the event's JSON into the auto-brightness flag and passes it to the view model, which
     * owns the brightness status.
     */
    private fun applyBrightnessEvent(event: UiEvent.JsonResult) {
        val autoBrightness = JsonMapper.parseAutoBrightness(event.json)
        viewModel.updateBrightnessStatus(autoBrightness)
    }

    /**
     * Order matters: feature flags first enable or hide sections, then the stored values move the
     * controls. Listeners are attached last, so on the first call setting the stored progress does
     * not report back to the view model as a user change.
     */
    fun notifyPopulate(model: UserCustomModel) {
        Logger.info("notifyPopulate: model $model")
        populateOptions(model.supportedFeatures)
        populateSettings(model)
        setupSeekListeners()
    }

    /**
     * The sign carries the check state and the magnitude carries the level. Brightness -40 checks
     * the box and sets progress 40. A magnitude below the seek bar's min, such as 0, is raised to
     * that min.
     */
    fun populateBrightness(brightness: Int) {
        Logger.info("populateBrightness: brightness $brightness")
        // A negative brightness marks the custom brightness as checked
        binding.brightnessCheckBox.isChecked = brightness < 0
        val brightChange = abs(brightness).coerceAtLeast(binding.brightnessSeek.min)
        Logger.info("populateBrightness: brightChange $brightChange")
        binding.brightnessSeek.progress = brightChange
    }

    /**
     * Takes each value from model.mode, except the VRR range, which comes from the model itself.
     */
    fun populateSettings(model: UserCustomModel) {
        val settings = model.mode
        selectPerformanceOption(settings.siopMode)
        populateGraphics(settings.textureScale)
        populateFps(settings.maxFps)
        populateBrightness(settings.brightness)
        populateVrr(settings.maxVrr, model.vrrSupportedRange)
        setFrameBoostChecked(settings.isGfiEnabled)
    }

    /**
     * The seek bar works in tenths: maxFps 12 gives progress 120, and the fps listener maps 120
     * back to 12.
     */
    fun populateFps(maxFps: Int) {
        Logger.info("populateFps: maxFps $maxFps")
        binding.fpsSeek.progress = maxFps * 10
    }

    /**
     * When fromMode yields null for an unknown mode, the menu check and the description stay
     * unchanged.
     */
    fun selectPerformanceOption(mode: Int) {
        val option = PerformanceOption.fromMode(mode)
        if (option != null) {
            getOptionsMenu().menu.findItem(option.menuItemId)?.isChecked = true
            binding.performanceOptionsDescription.setText(option.description)
        }
    }

    /**
     * Each pair is a feature key and whether that feature is supported. Keys not matched here are
     * ignored, and a feature absent from the list leaves its section as the layout defines it.
     */
    fun populateOptions(list: List<Pair<String, Boolean>>) {
        list.forEach {
            when (it.first) {
                "gfi" -> CustomModeViewBinder.setFrameBoostVisible(binding, it.second)
                "siop_mode" -> CustomModeViewBinder.setPerformanceOptionsEnabled(binding, it.second)
                "resolution" -> CustomModeViewBinder.setGraphicsSeekEnabled(binding, it.second)
                "dfs" -> CustomModeViewBinder.setFpsSeekEnabled(binding, it.second)
                "vrr" -> CustomModeViewBinder.setVrrVisible(binding, it.second)
            }
        }
    }

    /**
     * The seek bar moves over indexes into vrrSupportedRange, not over rates. Range [60, 90, 120]
     * with maxVrr 90 gives max 2 and progress 1. maxVrr 144 is not in the range, so it falls back
     * to the last index, 2. A single rate such as [120] spans 0 to 1, sits at 1 and shows labels 0
     * and 120.
     */
    fun populateVrr(maxVrr: Int, vrrSupportedRange: IntArray) {
        Logger.info("populateVrr: maxVrr $maxVrr vrrSupportedRange ${vrrSupportedRange.joinToString(",")}")
        val isSingleRate = vrrSupportedRange.size == 1
        // -100 means no VRR value is set
        if (maxVrr != -100 && vrrSupportedRange.isNotEmpty()) {
            if (isSingleRate) {
                // A single supported rate keeps the container visible with the seek bar disabled
                CustomModeViewBinder.setVrrVisible(binding, false)
                binding.vrrContainer.show()
            } else {
                CustomModeViewBinder.setVrrVisible(binding, true)
                binding.vrrSeek.keyProgressIncrement = 1
            }
            // A single rate still gets max 1, so the thumb can sit at the far end; with several
            // rates the last index is the max.
            binding.vrrSeek.max = if (isSingleRate) 1 else vrrSupportedRange.size - 1
            binding.vrrSeek.min = 0
            binding.vrrSeek.setTickMark(activity.getDrawable(R.drawable.seekbar_tick_mark))
            var vrrChange = vrrSupportedRange.indexOf(maxVrr)
            if (vrrChange == -1 || isSingleRate) {
                vrrChange = if (isSingleRate) 1 else vrrSupportedRange.size - 1
            }
            binding.vrrSeekMinText.text = (if (isSingleRate) 0 else vrrSupportedRange[0]).toString()
            binding.vrrSeekMaxText.text = vrrSupportedRange[vrrSupportedRange.size - 1].toString()
            Logger.info("populateVrr: vrrChange $vrrChange")
            binding.vrrSeek.progress = vrrChange
        } else {
            // Also hides VRR when the range is empty, even if populateOptions showed it earlier.
            CustomModeViewBinder.setVrrVisible(binding, false)
        }
    }

    /**
     * The launching intent must carry game_package_name; without it the !! throws. The duplicate
     * state is set before the data request.
     */
    fun readIntentExtras() {
        val packageName = activity.intent.getStringExtra("game_package_name")!!
        val isSecure = activity.intent.getBooleanExtra("game_is_secure", false)
        val isDuplicated = activity.intent.getBooleanExtra("game_is_duplicate", false)
        viewModel.setDuplicateState(isDuplicated, packageName)
        viewModel.getCustomData(packageName, isSecure)
    }

    /**
     * Reached when permission is granted but auto brightness is on. The positive button opens
     * system display settings, and the flag keeps that screen out of recent apps.
     */
    fun showDisplaySettingsDialog() {
        val successMessage = activity.getString(R.string.turn_off_auto_brightness_to_use_custom)
        val settings = activity.getString(R.string.GPLUG_SETTINGS)
        val cancel = activity.getString(R.string.GPLUG_CANCEL)
        val dialog = GameDialogs.create(
            activity,
            message = successMessage,
            positiveText = settings,
            negativeText = cancel,
            onPositive = {
                activity.startActivity(Intent(Settings.ACTION_DISPLAY_SETTINGS).apply {
                    flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                })
            }
        )
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Reached when write-settings permission is missing; confirming asks the view model to request
     * it.
     */
    fun showPluginsDialog() {
        val message = activity.getString(R.string.allow_game_plugins_system_settings)
        val ok = activity.getString(R.string.GPLUG_OK)
        val cancel = activity.getString(R.string.GPLUG_CANCEL)
        val alertDialogCancel = GameDialogs.create(
            activity,
            message = message,
            positiveText = ok,
            negativeText = cancel,
            onPositive = {
                viewModel.requestPermissionWriteSettings()
            }
        )
        alertDialogCancel.setCancelable(true)
        alertDialogCancel.show()
    }

    /**
     * Brightness controls are usable only with write permission and auto brightness off. Every
     * other case disables them and shows the info icon.
     */
    fun updateBrightnessStatus(writePermission: Boolean, isAutoBrightness: Boolean) {
        Logger.info("updateBrightnessStatus writePermission $writePermission isAutoBrightness $isAutoBrightness")
        if (writePermission) {
            if (isAutoBrightness) {
                CustomModeViewBinder.setBrightnessAvailable(binding, false)
            } else {
                CustomModeViewBinder.setBrightnessAvailable(binding, true)
            }
        } else {
            CustomModeViewBinder.setBrightnessAvailable(binding, false)
        }
    }

    /**
     * isPressed separates a tap on the checkbox from a programmatic change. A tap fades the seek
     * bar and its labels between 0.3 and 1.0 alpha over 200 ms, and BrightnessAnimatorListener
     * enables or disables them only when the fade ends. Otherwise the state switches at once with
     * no alpha change.
     */
    fun brightnessFeatureEnable(enabled: Boolean, isPressed: Boolean) {
        if (isPressed) {
            val animator = ValueAnimator().apply {
                setFloatValues(
                    if (enabled) 0.3f else 1.0f,
                    (if (enabled) 1.0f else 0.3f)
                )
                addUpdateListener { animation -> applyAlphaAnimation(animation) }
                addListener(BrightnessAnimatorListener(enabled, this@CustomModeController))
                duration = 200
            }
            animator.start()
        } else {
            if (enabled) {
                binding.run { brightnessSeek.enable(); brightnessSeekMinText.enable(); brightnessSeekMaxText.enable() }
            } else {
                binding.run { brightnessSeek.disable(); brightnessSeekMinText.disable(); brightnessSeekMaxText.disable() }
            }
        }
    }

    /**
     * Copies the animator's current float to all three brightness views, so they fade together.
     */
    private fun applyAlphaAnimation(animation: ValueAnimator) {
        val alpha = animation.animatedValue as Float
        binding.apply {
            brightnessSeek.alpha = alpha
            brightnessSeekMinText.alpha = alpha
            brightnessSeekMaxText.alpha = alpha
        }
    }

    fun setupViews() {
        setupOptionsButton()
        setupGraphicsSeek()
        setupFpsSeek()
        setupVrrSeek()
        setupBrightnessSeek()
        // The brightness section follows the permission and auto-brightness state, and shows a
        // stored brightness that changed elsewhere.
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Runs in a child coroutine so both collections proceed together; the outer
                // collect would otherwise suspend before reaching it. filterNotNull skips the
                // status until one is known.
                launch { viewModel.brightnessStatus.filterNotNull().collect(::notifyBrightnessStatus) }
                viewModel.vrrChange.collect(::populateBrightness)
            }
        }
        // Called last, after every view is wired, so the data request follows setup.
        readIntentExtras()
    }

    fun setupBrightnessSeek() {
        // Half the thumb height, used as start and end padding, keeps the thumb inside the bar at
        // both ends; every seek bar gets the same padding.
        val thumbPadding = binding.brightnessSeek.thumbHeight / 2
        binding.brightnessSeek.setPaddingRelative(
            thumbPadding,
            binding.brightnessSeek.paddingTop,
            thumbPadding,
            binding.brightnessSeek.paddingBottom
        )
        binding.brightnessInfo.setOnClickListener(::onBrightnessInfoClick)
        binding.brightnessCheckBox.setOnCheckedChangeListener(::onBrightnessCheckedChanged)

        binding.apply {
            // The labels are fixed at 10% and 100% and are not read from the seek bar's range.
            brightnessSeekMinText.text =
                activity.getString(R.string.percent_str, 10)
            brightnessSeekMaxText.text =
                activity.getString(R.string.percent_str, 100)
        }
    }

    fun setupFpsSeek() {
        val thumbPadding = binding.fpsSeek.thumbHeight / 2
        binding.fpsSeek.setPaddingRelative(
            thumbPadding,
            binding.fpsSeek.paddingTop,
            thumbPadding,
            binding.fpsSeek.paddingBottom
        )
    }

    fun setupGraphicsSeek() {
        val thumbPadding = binding.graphicsSeek.thumbHeight / 2
        binding.graphicsSeek.setPaddingRelative(
            thumbPadding,
            binding.graphicsSeek.paddingTop,
            thumbPadding,
            binding.graphicsSeek.paddingBottom
        )
        binding.apply {
            // Fixed labels of 30% and 100%, independent of the seek bar's range.
            graphicsSeekMinText.text =
                activity.getString(R.string.percent_str, 30)
            graphicsSeekMaxText.text =
                activity.getString(R.string.percent_str, 100)
        }
    }

    /**
     * Graphics and fps progress are divided by 10 and rounded, reversing populateGraphics and
     * populateFps; progress 74 reports 7. VRR reports the index into the supported range, and
     * brightness reports the raw progress. fromUser is not checked, so programmatic progress
     * changes report too.
     */
    fun setupSeekListeners() {
        binding.graphicsSeek.setOnSeekBarChangeListener(object : SeslSeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeslSeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeslSeekBar?) {}
            override fun onProgressChanged(seekBar: SeslSeekBar?, progress: Int, fromUser: Boolean) {
                viewModel.onTextureScaleChanged((progress / 10F).roundToInt())
            }
        })
        binding.fpsSeek.setOnSeekBarChangeListener(object : SeslSeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeslSeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeslSeekBar?) {}
            override fun onProgressChanged(seekBar: SeslSeekBar?, progress: Int, fromUser: Boolean) {
                viewModel.onFpsChanged((progress / 10F).roundToInt())
            }
        })
        binding.vrrSeek.setOnSeekBarChangeListener(object : SeslSeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeslSeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeslSeekBar?) {}
            override fun onProgressChanged(seekBar: SeslSeekBar?, progress: Int, fromUser: Boolean) {
                viewModel.onVrrChanged(progress)
            }
        })
        binding.brightnessSeek.setOnSeekBarChangeListener(object : SeslSeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeslSeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeslSeekBar?) {}
            override fun onProgressChanged(seekBar: SeslSeekBar?, progress: Int, fromUser: Boolean) {
                viewModel.onBrightnessChanged(progress)
            }
        })
        binding.switcherFrameBoost.switcher.setOnCheckedChangeListener(::onFrameBoostChanged)
    }

    fun setupVrrSeek() {
        val thumbPadding = binding.vrrSeek.thumbHeight / 2
        binding.vrrSeek.setPaddingRelative(
            thumbPadding,
            binding.vrrSeek.paddingTop,
            thumbPadding,
            binding.vrrSeek.paddingBottom
        )
    }

    /**
     * The pair is (write permission granted, auto brightness on).
     */
    fun notifyBrightnessStatus(pair: Pair<Boolean, Boolean>) {
        Logger.debug("notifyBrightnessStatus() called with: pair = [$pair]")
        updateBrightnessStatus(pair.first, pair.second)
    }

    /**
     * No dialog appears before a status is known, or when permission is granted and auto
     * brightness is off. A missing permission takes precedence over auto brightness.
     */
    private fun onBrightnessInfoClick(view: View) {
        viewModel.brightnessStatus.value?.let { pair ->
            when {
                !pair.first -> showPluginsDialog()
                pair.second -> showDisplaySettingsDialog()
            }
        }
    }

    /**
     * Checking stores -1 and unchecking stores 1, matching populateBrightness, where a negative
     * value means checked. The fade runs only when the change came from a press.
     */
    private fun onBrightnessCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val brightness = if (isChecked) -1 else 1
        viewModel.onRevertBrightness(brightness)
        brightnessFeatureEnable(isChecked, binding.brightnessCheckBox.isPressed)
    }

    private fun onFrameBoostChanged(button: CompoundButton, isChecked: Boolean) {
        viewModel.onGfiChanged(isChecked)
    }

    fun setFrameBoostChecked(checked: Boolean) {
        binding.switcherFrameBoost.switcher.isChecked = checked
    }

    /**
     * Same tenths scale as fps: textureScale 7 becomes progress 70.
     */
    fun populateGraphics(textureScale: Int) {
        binding.graphicsSeek.progress = textureScale * 10
    }

    private fun getOptionsMenu(): PopupMenu = optionsMenu.value

    fun setupOptionsButton() {
        binding.performanceOptions.setOnClickListener(::onOptionsButtonClick)
    }

    /**
     * The listener is set again on every open and replaces the previous one on the shared menu.
     */
    private fun onOptionsButtonClick(view: View) {
        getOptionsMenu().apply {
            setOnMenuItemClickListener(::onOptionsMenuItemClick)
            show()
        }
    }

    /**
     * Unknown item ids are consumed without change; returning true marks the click handled either
     * way. The view model is updated before the check and the description move.
     */
    private fun onOptionsMenuItemClick(item: MenuItem): Boolean {
        val option = PerformanceOption.fromMenuItemId(item.itemId) ?: return true
        viewModel.onSiopModeChanged(option.mode)
        selectPerformanceOption(option.mode)
        return true
    }

    /**
     * Only onAnimationEnd acts, applying the final enabled state. Android calls onAnimationEnd
     * after onAnimationCancel, so a cancelled fade still leaves the views in the right state.
     */
    class BrightnessAnimatorListener(
        private val enabled: Boolean,
        private val controller: CustomModeController
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            if (enabled) {
                controller.binding.run { brightnessSeek.enable(); brightnessSeekMinText.enable(); brightnessSeekMaxText.enable() }
            } else {
                controller.binding.run { brightnessSeek.disable(); brightnessSeekMinText.disable(); brightnessSeekMaxText.disable() }
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
