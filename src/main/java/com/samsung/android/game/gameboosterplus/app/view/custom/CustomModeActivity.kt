/*
 * Lets the user edit one game's custom settings (performance mode, graphics level, maximum frame
 * rate, VRR rate, brightness and the frame booster toggle) and hands each change to
 * CustomModeViewModel. onViewCreated registers observers, prepares the seek bars and loads the
 * game named in the launching intent. When the view model publishes a UserCustomDomainModel,
 * notifyPopulate fills the views and only then attaches the seek bar listeners, so the first round
 * of programmatic progress values does not flow back as edits. Brightness controls follow a
 * separate (permission, auto-brightness) status pair that is refreshed on every resume. Settings
 * are saved through the view model when the user presses back.
 */
package com.samsung.android.game.gameboosterplus.app.view.custom

import android.animation.ValueAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity

import androidx.activity.viewModels
import androidx.appcompat.widget.SeslSeekBar
import androidx.core.animation.addListener

import b.b.s.j0
import c.b.a.h_2
import c.e.a.a.a.a.d0.PerformanceMode
import c.e.a.a.a.a.d0.ImageLoader
import c.e.a.a.a.a.e0.b.BaseActivity
import c.e.a.a.a.a.e0.b.OptionToggles
import c.e.a.a.a.a.x.CustomModeBinding
import c.e.a.a.a.a.z.LiveDataUtils
import c.e.a.a.a.a.z.ViewUtils
import c.e.a.a.a.b.AppEvent
import c.e.a.a.a.b.EventBus
import c.e.a.a.a.b.g.GameLabUtils
import c.e.a.a.a.c.g.GameInfo
import c.e.a.a.a.c.g.GameLabAction
import c.e.a.a.a.c.g.UserCustomDomainModel
import c.e.a.a.a.a.w.DialogBuilder
import com.samsung.android.game.gameboosterplus.R
import com.samsung.android.game.gameboosterplus.app.base.SeslFrameRoundView
import e.a.u.b_2
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.roundToInt

class CustomModeActivity : BaseActivity() {

    /**
     * Unsynchronized lazy: the first access inflates the layout, so every access must come from
     * the thread that makes the first one.
     */
    private val binding: CustomModeBinding by lazy(LazyThreadSafetyMode.NONE) {
        CustomModeBinding.inflate(layoutInflater)
    }
    private val viewModel: CustomModeViewModel by viewModels()

    /**
     * Built on first use, which is either the first click on performanceModeButton or the first
     * populatePerformanceMode call, anchored at the end side of that button.
     */
    private val popupMenu: j0 by lazy {
        j0(this, binding.performanceModeButton, Gravity.END).apply {
            c(R.menu.performance_options_menu)
            d(-resources.getDimensionPixelSize(R.dimen.margin_16dp), 0)
        }
    }

    /**
     * Held from subscribeEvents so that onDestroy can call f() on it.
     */
    private var subscription: b_2? = null

    override fun provideRootView(): SeslFrameRoundView = binding.root

    override fun onViewCreated(savedInstanceState: Bundle?) {
        Timber.j("onViewCreated: restore ${savedInstanceState != null}")
        LiveDataUtils.observe(this, viewModel.userCustomModel, ::notifyPopulate)
        LiveDataUtils.observe(this, viewModel.gameLabEvent, ::notifyGameLabEvent)
        LiveDataUtils.observe(this, viewModel.brightnessStatus, ::notifyBrightnessStatus)
        binding.root.setRoundedCorners(12)
        setupHeader()
        hideGameHeaderButtons()
        setupMenuButton()
        setupGraphicsSeek()
        setupFpsSeek()
        setupVrrSeekPadding()
        setupBrightnessSeek()
        setupFrameBooster()
        // On a fresh start, or when a restored view model has nothing loaded, the game is loaded
        // again; otherwise the LiveData observers receive the model the view model already holds.
        if (savedInstanceState == null || !viewModel.isLoaded()) {
            loadGame()
        }
        subscribeEvents()
    }

    /**
     * Runs on each model delivery; setupSeekListeners comes last so the progress values set by
     * populateSettings are in place before any listener exists.
     */
    private fun notifyPopulate(model: UserCustomDomainModel) {
        Timber.j("notifyPopulate: model $model")
        val progressBar = binding.progressBar
        ViewUtils.hide(progressBar)
        binding.contentLayout.setRoundedCorners(15)
        populateHeader(model.game)
        populateOptions(model.options)
        populateSettings(model)
        setupSeekListeners()
    }

    /**
     * first is the write-settings permission and second is whether auto-brightness is on, matching
     * the parameter order of updateBrightnessStatus.
     */
    private fun notifyBrightnessStatus(status: Pair<Boolean, Boolean>) {
        Timber.a("notifyBrightnessStatus() called with: pair = [$status]")
        updateBrightnessStatus(status.first, status.second)
    }

    /**
     * Only action 12 is handled; the state update is posted to the root view, so it runs after the
     * current UI-thread message finishes.
     */
    private fun notifyGameLabEvent(event: GameLabAction.EventAction) {
        Timber.a("notifyGameLabEvent() called with: event = [$event]")
        if (event.action == 12) {
            binding.root.post {
                val brightness = GameLabUtils.isEnabled(event.value)
                viewModel.updateGameLabState(brightness)
            }
        }
    }

    private fun hideGameHeaderButtons() {
        ViewUtils.hide(binding.gameHeader.btnPlay)
        ViewUtils.hide(binding.gameHeader.btnStatistics)
    }

    private fun setupHeader() {
        hideGameHeaderButtons()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.s(true)
        binding.appBar.setExpanded(false)
        binding.contentLayout.setRoundedCorners(15)
    }

    private fun setupMenuButton() {
        // The item listener is registered again on every click before popupMenu.f() is called. A
        // menu item id with no PerformanceMode match is ignored, and the lambda returns true
        // either way.
        binding.performanceModeButton.setOnClickListener {
            popupMenu.e { value ->
                PerformanceMode.fromMenuItemId(value.itemId)?.let {
                    viewModel.setPerformanceMode(it.value)
                    populatePerformanceMode(it.value)
                }
                true
            }
            popupMenu.f()
        }
    }

    private fun setupGraphicsSeek() {
        binding.graphicsSeek.apply {
            // Start and end padding equal to half the thumb height leave room for the half of the
            // thumb that reaches past either end of the track; the other three seek bars use the
            // same inset.
            val margin = thumbHeight / 2
            setPaddingRelative(margin, paddingTop, margin, paddingBottom)
        }
        // Only the 30% and 100% labels are set here; the seek bar range is not changed.
        val leftText = getString(R.string.percent_str, 30)
        binding.graphicsMinText.text = leftText
        val rightText = getString(R.string.percent_str, 100)
        binding.graphicsMaxText.text = rightText
    }

    private fun setupBrightnessSeek() {
        binding.brightnessSeek.apply {
            val margin = thumbHeight / 2
            setPaddingRelative(margin, paddingTop, margin, paddingBottom)
        }
        // No write permission opens the plugin settings dialog; permission with auto-brightness on
        // opens the auto-brightness dialog; permission with auto-brightness off does nothing.
        // Clicks before any status has arrived are ignored.
        binding.brightnessLayout.setOnClickListener {
            viewModel.brightnessStatus.value?.let {
                if (!it.first) {
                    showPluginSettingsDialog()
                } else if (it.second) {
                    showAutoBrightnessDialog()
                }
            }
        }
        // Brightness mode -1 means auto and 1 means manual. This listener is attached before the
        // model arrives, so populateBrightness setting isChecked also triggers it; isPressed is
        // false in that case, so the seek bar changes state without animation.
        binding.autoBrightnessCheck.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setBrightnessMode(if (isChecked) -1 else 1)
            animateBrightnessSeek(
                isChecked,
                binding.autoBrightnessCheck.isPressed
            )
        }
        val leftText = getString(R.string.percent_str, 10)
        binding.brightnessMinText.text = leftText
        val rightText = getString(R.string.percent_str, 100)
        binding.brightnessMaxText.text = rightText
    }

    private fun setupFpsSeek() {
        binding.fpsSeek.apply {
            val margin = thumbHeight / 2
            setPaddingRelative(margin, paddingTop, margin, paddingBottom)
        }
    }

    private fun setupVrrSeekPadding() {
        binding.vrrSeek.apply {
            val margin = thumbHeight / 2
            setPaddingRelative(margin, paddingTop, margin, paddingBottom)
        }
    }

    private fun setupFrameBooster() {
        binding.frameBooster.title.text = getString(R.string.frame_booster_title)
        binding.frameBooster.summary.text = getString(R.string.frame_booster_description)
        // Tapping the row flips the toggle, and the toggle's own listener from setupSeekListeners
        // reports the change.
        binding.frameBooster.container.setOnClickListener {
            binding.frameBooster.toggle.isChecked = !binding.frameBooster.toggle.isChecked
        }
    }

    private fun setupSeekListeners() {
        binding.graphicsSeek.setOnSeekBarChangeListener(object : SeslSeekBar.a {
            override fun a(seekBar: SeslSeekBar) {
            }

            override fun b(seekBar: SeslSeekBar) {
            }

            override fun c(seekBar: SeslSeekBar, progress: Int, fromUser: Boolean) {
                // Progress is ten times the stored level: a level of 7 is shown as 70, dragging to
                // 74 gives 7.4 and stores 7, and 75 gives 7.5 and stores 8.
                viewModel.setGraphicsLevel((progress / 10f).roundToInt())
            }
        })
        binding.fpsSeek.setOnSeekBarChangeListener(object : SeslSeekBar.a {
            override fun a(seekBar: SeslSeekBar) {
            }

            override fun b(seekBar: SeslSeekBar) {
            }

            override fun c(seekBar: SeslSeekBar, progress: Int, fromUser: Boolean) {
                // Same scale as graphics: a progress of 600 stores 60, and 605 stores 61.
                viewModel.setMaxFps((progress / 10f).roundToInt())
            }
        })
        binding.vrrSeek.setOnSeekBarChangeListener(object : SeslSeekBar.a {
            override fun a(seekBar: SeslSeekBar) {
            }

            override fun b(seekBar: SeslSeekBar) {
            }

            override fun c(seekBar: SeslSeekBar, progress: Int, fromUser: Boolean) {
                // The progress is an index into the supported range set in populateVrr; the view
                // model stores the rate at that index.
                viewModel.onVrrChanged(progress)
            }
        })
        binding.brightnessSeek.setOnSeekBarChangeListener(object : SeslSeekBar.a {
            override fun a(seekBar: SeslSeekBar) {
            }

            override fun b(seekBar: SeslSeekBar) {
            }

            override fun c(seekBar: SeslSeekBar, progress: Int, fromUser: Boolean) {
                // Unlike graphics and fps, progress is passed to the view model unscaled.
                viewModel.setBrightness(progress)
            }
        })
        binding.frameBooster.toggle.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setFrameBooster(isChecked)
        }
    }

    private fun populateHeader(game: GameInfo) {
        Timber.j("populateHeader: game $game")
        binding.gameHeader.gameName.text = game.name
        // Embedded icon bytes take priority; the URL is loaded only when the game carries no icon
        // data.
        if (game.hasIconData) {
            val bitmap = BitmapFactory.decodeByteArray(game.iconData, 0, game.iconData.size)
            binding.gameHeader.gameIcon.setImageBitmap(bitmap)
        } else {
            val url = game.iconUrl
            val imageView = binding.gameHeader.gameIcon
            ImageLoader.loadImage(url, imageView, h_2.IMMEDIATE)
        }
    }

    private fun populatePerformanceMode(modeValue: Int) {
        val mode = PerformanceMode.fromValue(modeValue)
        if (mode != null) {
            // The checked menu item and the label text both follow the stored mode; a value with
            // no PerformanceMode match changes neither.
            popupMenu.a().findItem(mode.menuItemId)?.isChecked = true
            binding.performanceModeText.setText(mode.title)
        }
    }

    private fun populateSettings(model: UserCustomDomainModel) {
        // Runs after populateOptions, so populateVrr can override the enabled state that the "vrr"
        // option set.
        val custom = model.settings
        populatePerformanceMode(custom.performanceMode)
        populateGraphics(custom.graphics)
        populateFps(custom.maxFps)
        populateVrr(custom.maxVrr, model.vrrSupportedRange)
        populateBrightness(custom.brightness)
        populateFrameBooster(custom.frameBooster)
    }

    private fun populateOptions(options: List<Pair<String, Boolean>>) {
        // Entries are applied in list order, so a repeated key ends with its last value; unknown
        // keys are skipped.
        options.forEach {
            when (it.first) {
                "resolution" -> OptionToggles.setResolutionEnabled(binding, it.second)
                "siop_mode" -> OptionToggles.setSiopEnabled(binding, it.second)
                "dfs" -> OptionToggles.setDfsEnabled(binding, it.second)
                "gfi" -> OptionToggles.setGfiEnabled(binding, it.second)
                "vrr" -> OptionToggles.setVrrEnabled(binding, it.second)
                else -> Unit
            }
        }
    }

    private fun populateGraphics(graphics: Int) {
        binding.graphicsSeek.progress = graphics * 10
    }

    private fun populateFps(fps: Int) {
        Timber.j("populateFps: maxFps $fps")
        binding.fpsSeek.progress = fps * 10
    }

    private fun populateVrr(vrr: Int, vrrSupportedRange: IntArray) {
        Timber.j("populateVrr: maxVrr $vrr vrrSupportedRange ${vrrSupportedRange.joinToString(",")}")
        // A single supported rate is treated as fixed: the control is shown dimmed and disabled
        // rather than hidden.
        val fixedMax = vrrSupportedRange.size == 1
        // -100 marks a game without a stored VRR value
        if (vrr != -100 && vrrSupportedRange.isNotEmpty()) {
            if (fixedMax) {
                OptionToggles.setVrrEnabled(binding, false)
                ViewUtils.dim(binding.vrrContainer)
            } else {
                OptionToggles.setVrrEnabled(binding, true)
                binding.vrrSeek.v(1)
            }
            // The seek bar indexes the supported list. With [48, 60, 120], max is 2, a stored 60
            // selects index 1, and a stored 90 (not in the list) falls back to index 2. With a
            // fixed [60], max is 1, the progress is 1, and the labels read "0" and "60".
            val max = if (fixedMax) 1 else vrrSupportedRange.size - 1
            binding.vrrSeek.max = max
            binding.vrrSeek.min = 0
            binding.vrrSeek.tickMark = getDrawable(R.drawable.seekbar_tick_mark)
            val vrrChange = vrrSupportedRange.indexOf(vrr).let {
                // Select last if not found or it's fixedMax
                if (it == -1 || fixedMax) {
                    if (fixedMax) 1 else vrrSupportedRange.size - 1
                } else {
                    it
                }
            }
            // In the fixed case the start label shows 0 because index 0 has no matching list
            // entry.
            binding.vrrMinText.text = (if (fixedMax) 0 else vrrSupportedRange[0]).toString()
            binding.vrrMaxText.text = vrrSupportedRange[vrrSupportedRange.size - 1].toString()
            Timber.j("populateVrr: vrrChange $vrrChange")
            binding.vrrSeek.progress = vrrChange
        } else {
            OptionToggles.setVrrEnabled(binding, false)
        }
    }

    private fun populateFrameBooster(isActive: Boolean) {
        binding.frameBooster.toggle.isChecked = isActive
    }

    private fun populateBrightness(brightness: Int) {
        Timber.j("populateBrightness: brightness $brightness")
        val isAuto = brightness < 0
        binding.autoBrightnessCheck.isChecked = isAuto
        // Brightness is stored with its sign as the auto flag: -80 checks auto and shows 80. Any
        // value below the seek bar's minimum is raised to that minimum.
        val brightChange = abs(brightness).coerceAtLeast(binding.brightnessSeek.min)
        Timber.j("populateBrightness: brightChange $brightChange")
        binding.brightnessSeek.progress = brightChange
    }

    private fun loadGame() {
        // The package name extra is required; the !! throws if the launching intent lacks it. The
        // secure flag defaults to false.
        val packageName = intent.getStringExtra("game_package_name")!!
        val isSecure = intent.getBooleanExtra("game_is_secure", false)
        viewModel.loadGame(packageName, isSecure)
    }

    private fun updateBrightnessStatus(writePermission: Boolean, isAutoBrightness: Boolean) {
        Timber.j("updateBrightnessStatus writePermission $writePermission isAutoBrightness $isAutoBrightness")
        // The slider is enabled only when write permission is granted and auto-brightness is off;
        // both other cases disable it.
        if (writePermission) {
            if (isAutoBrightness) {
                OptionToggles.setBrightnessEnabled(binding, false)
            } else {
                OptionToggles.setBrightnessEnabled(binding, true)
            }
        } else {
            OptionToggles.setBrightnessEnabled(binding, false)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.j("onResume: ")
        // Refreshing on resume picks up permission or auto-brightness changes made in the system
        // screens that the dialogs below open.
        viewModel.refreshBrightnessStatus()
        viewModel.refreshGameLabState()
    }

    private fun showAutoBrightnessDialog() {
        val message = getString(R.string.turn_off_auto_brightness_to_use_custom)
        val dialog = DialogBuilder(this)
            .setMessage(message)
            .setPositiveButton(R.string.GPLUG_SETTINGS) { dp: DialogInterface, _: Int ->
                dp.dismiss()
                // Opens the system display settings, where auto-brightness can be turned off, and
                // excludes that screen from recents.
                with(Intent(Settings.ACTION_DISPLAY_SETTINGS)) {
                    flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    startActivity(this)
                }
            }
            .setNegativeButton(R.string.button_cancel) { dp: DialogInterface, _: Int -> dp.dismiss() }
            .create()
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun showPluginSettingsDialog() {
        val message = getString(R.string.allow_game_plugins_system_settings)
        val dialog = DialogBuilder(this)
            .setMessage(message)
            .setPositiveButton(R.string.button_ok) { dp: DialogInterface, _: Int ->
                dp.dismiss()
                // The permission request goes through the view model. The new state is read back
                // by refreshBrightnessStatus when this activity resumes.
                viewModel.requestWriteSettings()
            }
            .setNegativeButton(R.string.button_cancel) { dp: DialogInterface, _: Int -> dp.dismiss() }
            .create()
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun animateBrightnessSeek(isAuto: Boolean, isFromUser: Boolean) {
        // Only a press on the checkbox animates; programmatic changes from populateBrightness
        // switch the enabled state at once.
        if (isFromUser) {
            // Animate seekbar transparency
            val animator = ValueAnimator.ofFloat(if (isAuto) 1f else 0.3f, if (isAuto) 0.3f else 1f)
            animator.addUpdateListener {
                val updatedValue = it.animatedValue as Float
                binding.brightnessSeek.alpha = updatedValue
                binding.brightnessMinText.alpha = updatedValue
                binding.brightnessMaxText.alpha = updatedValue
            }
            // The enabled state changes only when the 200 ms fade ends, so the slider keeps its
            // old state while it fades.
            animator.addListener(
                onEnd = {
                    if (isAuto) {
                        ViewUtils.disable(binding.brightnessSeek)
                    } else {
                        ViewUtils.enable(binding.brightnessSeek)
                    }
                }
            )
            animator.duration = 200
            animator.start()
        } else {
            if (isAuto) {
                ViewUtils.disable(binding.brightnessSeek)
            } else {
                ViewUtils.enable(binding.brightnessSeek)
            }
        }
    }

    private fun subscribeEvents() {
        subscription = EventBus.listen(AppEvent::class.java).j {
            Timber.a("Event received: $it")
            // Events that arrive before a game has loaded are dropped, so they cannot change
            // brightness on an empty model.
            if (!viewModel.isLoaded()) return@j
            when (it) {
                is AppEvent.ValueEvent -> {
                    viewModel.setBrightness(it.value)
                }
            }
        }
    }

    override fun onBackPressed() {
        Timber.j("onBackPressed: ")
        // The callback sets RESULT_OK for the caller once the view model has finished saving.
        viewModel.saveSettings {
            Timber.j("onStop: RESULT_OK")
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.f()
    }

    companion object
}
