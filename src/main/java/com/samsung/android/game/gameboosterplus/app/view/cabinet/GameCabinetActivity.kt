/*
 * Shows one game's settings screen: a header with the game title and icon, four preset mode items,
 * an auto-mode switch, a custom-mode switch that swaps the preset list for a custom settings
 * panel, and an apply button. onViewCreated wires the views, reads the launching intent's extras
 * and asks GameCabinetViewModel for the game's data. observeViewModel collects that view model's
 * flows, plus the custom view model, error and event flows, while the activity is started. Each
 * game model emission posts applyModelAfterLayout, which fills the mode items, selects the current
 * mode and only then attaches the mode listeners. Mode changes go to viewModel.onModeSelected, and
 * the apply button's enabled state is recomputed from both view models.
 */
package com.samsung.android.game.gameboosterplus.app.view.cabinet

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.appcompat.widget.AppCompatImageView
import com.samsung.android.game.gameboosterplus.R
import app.binding.GameCabinetBinding
import app.binding.ModeItemBinding
import app.controller.CustomModeController
import mapper.ModeMapper
import app.logging.Logger
import util.PriorityModeChecker
import util.ViewAnimator
import app.cabinet.ErrorChannel
import events.EventBus
import events.HandlerEvent
import app.handler.MessageHandler
import app.ui.dialog.DialogBuilder
import app.ui.dialog.TooltipPopup
import app.ui.util.PreferenceStore
import com.samsung.android.game.gameboosterplus.app.view.custom.CustomModeViewModel
import com.samsung.android.game.gameboosterplus.app.view.statistics.StatisticsActivity
import com.samsung.android.game.gameboosterplus.app.view.base.BaseGameActivity
import domain.model.GameCabinetModel
import domain.model.GameMode
import domain.model.GameModel
import app.signal.ErrorState
import domain.model.UiEvent
import com.samsung.android.one_ui_components.view.SeslConstraintRoundView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Holds two view models from viewModels(): GameCabinetViewModel for the game and its preset modes,
 * and CustomModeViewModel for the custom panel, which customModeController drives.
 */
open class GameCabinetActivity : BaseGameActivity() {

	/**
	 * Inflated on first access with no synchronization, which assumes all access is on the main
	 * thread; rootView and every setup step share this one instance.
	 */
	private val binding: GameCabinetBinding by lazy(LazyThreadSafetyMode.NONE) {
		GameCabinetBinding.inflate(layoutInflater)
	}
	/**
	 * The last auto-mode hint toast, kept so the next hint can cancel it before showing a new one.
	 */
	private var toast: Toast? = null
	override val viewModel: GameCabinetViewModel by viewModels()
	private val customModeViewModel: CustomModeViewModel by viewModels()
	/**
	 * Must be assigned before onViewCreated runs, because observeViewModel calls
	 * mainHandler.events().
	 */
	lateinit var mainHandler: MessageHandler
	/**
	 * Empty until initModeItems runs, so every loop over the preset items does nothing before that
	 * call.
	 */
	private var modeItems: List<ModeItemBinding> = emptyList()

	/**
	 * Built on first use, which is setupViews at the end of onViewCreated unless a collected flow
	 * reaches it first.
	 */
	private val customModeController: CustomModeController by lazy {
		CustomModeController(
			activity = this,
			viewModel = customModeViewModel,
			binding = binding.customRootView,
		)
	}

	override val rootView: SeslConstraintRoundView get() = binding.root

	/**
	 * initModeItems must run first, because initModesRadioGroup attaches a click listener to each
	 * item in modeItems.
	 */
	override fun onViewCreated(savedInstanceState: Bundle?) {
		Logger.debug("onViewCreated: ")
		initModeItems()
		setupToolbar()
		initGameHeader()
		initModesRadioGroup()
		setupApplyButton()
		requestData()
		observeViewModel()
		customModeController.setupViews()
	}

	/**
	 * Each time the activity becomes the top resumed activity, the custom view model re-checks
	 * brightness and VRR status; losing that position does nothing.
	 */
	override fun onTopResumedActivityChanged(isTopResumedActivity: Boolean) {
		if (isTopResumedActivity) {
			customModeViewModel.checkBrightnessStatus()
			customModeViewModel.checkVrrChange()
		}
	}

	private fun updateGameHeader(cabinetModel: GameCabinetModel) {
		val gameModel = cabinetModel.gameModel
		binding.gameHeader.gameTitle.text = gameModel.title
		with(binding.gameHeader) {
			setGameIcon(stackView, gameModel)
		}

		// Posting defers the mode setup to a later main-thread message, so it runs after the views
		// queued so far; every model emission posts again.
		binding.root.post {
			applyModelAfterLayout(cabinetModel, gameModel)
		}
	}

	/**
	 * Modes are selected before initListeners, so on the first emission the programmatic radio
	 * checks do not reach onModeRadioChecked. The custom panel is shown if the current mode is
	 * custom or the custom switch is already on.
	 */
	private fun applyModelAfterLayout(cabinetModel: GameCabinetModel, gameModel: GameModel) {
		populateModes(cabinetModel.modes)
		setCurrentModeSelected(gameModel.currentMode, gameModel.recommendedMode, gameModel.isAutoMode)
		initListeners()
		setModeRootVisible(GameMode.isCustomMode(gameModel.currentMode) || binding.customModeSwitch.switcher.isChecked)
	}

	/**
	 * applyForAll is captured by both lambdas: the dialog's checkbox updates it, and the positive
	 * button passes its latest value to onApplyClick as isDuplicate.
	 */
	private fun onApplyButtonClick(view: View) {
		val dlg = DialogBuilder(this)
		var applyForAll = false
		dlg.setTitleRes(R.string.apply_game_settings_dialog_title)
		dlg.setSubtitleRes(R.string.game_terminated_dialog_description)
		if (PriorityModeChecker.isPriorityModeOn(this)) {
			dlg.setNote(getPriorityWarning())
		}
		dlg.setPositiveButtonRes(R.string.GPLUG_CHANGE) { onApplyClick(applyForAll) }
		dlg.setNegativeButtonRes(R.string.button_cancel) {}
		dlg.setOnCheckedChangeListener { _, isChecked -> applyForAll = isChecked }
		dlg.createDialog().show()
	}

	/**
	 * Records the auto state first, then re-runs mode selection with the current model; a null
	 * model skips the view update.
	 */
	private fun onAutoModeCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		viewModel.onAutoModeSelected(isChecked)
		viewModel.gameModelState.value?.gameModel?.let { model ->
			onCurrentModeAutoChanged(model.currentMode, model.recommendedMode, isChecked)
		}
	}

	/**
	 * Unchecks are ignored; they arrive when the loop below unchecks the other items. Checking
	 * Balance tints its icon primary, unchecks and greys the other three, then updates the header
	 * and the view model.
	 */
	private fun onModeRadioChecked(binding: ModeItemBinding, buttonView: CompoundButton, isChecked: Boolean) {
		if (!isChecked) return
		// The mode is looked up from the id of the radio button's parent, which is expected to be
		// the item's root view.
		val viewId = (buttonView.parent as ViewGroup).id
		binding.modeIcon.setColorFilter(getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP)
		val mode = ModeMapper.modeForId(viewId)
		Logger.debug("initListeners: binding.radioBtn $mode is checked")
		modeItems.forEach { item ->
			if (item.root.id != viewId) {
				item.radioButton.isChecked = false
				item.modeIcon.setColorFilter(getColor(R.color.color_mode_icons), PorterDuff.Mode.SRC_ATOP)
			}
		}

		this@GameCabinetActivity.binding.modeTitle.setText(ModeMapper.title(mode))
		this@GameCabinetActivity.binding.modeIcon.setImageResource(ModeMapper.headerIcon(mode))
		viewModel.onModeSelected(mode)
	}

	/**
	 * On, the selection becomes CUSTOM. Off, it falls back to the checked preset item or the
	 * default mode.
	 */
	private fun onCustomModeSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
		if (isChecked) {
			setCustomMode()
		} else {
			var checkedModeItem = modeItems.firstOrNull { it.radioButton.isChecked }
			if (checkedModeItem == null) {
				// No mode item is checked: check the default one
				ModeMapper.findItem(binding, GameMode.defaultMode())?.radioButton?.isChecked = true
			}

			// With Balance checked this gives ModeMapper.modeForId of Balance's root id; with
			// nothing checked, checkedModeItem is still null, so the default mode is used.
			val mode = checkedModeItem?.root?.id?.let(ModeMapper::modeForId) ?: GameMode.defaultMode()
			viewModel.onModeSelected(mode)
			// programmatically set checked initial mode item
			ModeMapper.findItem(binding, mode)?.let {
				setModeViews(mode, it)
				updateHeader(mode)
			}
		}
		// true hides the preset list and shows the custom panel, and false does the reverse.
		setModeRootVisible(isChecked)
	}

	/**
	 * Enabled when the preset mode differs from the initial one, or when the custom switch is on
	 * and the custom settings are complete. An unchanged mode with an incomplete custom setup
	 * leaves the button disabled.
	 */
	private fun updateApplyEnabled() {
		binding.applyButton.isEnabled = viewModel.hasModeChanged() || (binding.customModeSwitch.switcher.isChecked && customModeViewModel.isComplete)
		Logger.debug("notifyApplyChanged: ${binding.applyButton.isEnabled}")
	}

	/**
	 * Sets only the label and icon, and skips modes that have no matching item in the layout;
	 * selectedMode is only logged.
	 */
	private fun populateModes(modes: List<GameMode>) {
		val selectedMode = viewModel.initialGameModel.currentMode
		Logger.info("notifyPopulateModes selected=$selectedMode")
		modes.forEach { mode ->
			val view = ModeMapper.findItem(binding, mode) ?: return@forEach
			view.modeType.setText(ModeMapper.title(mode))
			view.modeIcon.setImageResource(ModeMapper.itemIcon(mode))
		}
	}

	/**
	 * Only false finishes the activity; null values are filtered out by the collector.
	 */
	private fun onSecureFolderAvailable(isAvailable: Boolean) {
		Logger.debug("notifySecureFolderAvailable $isAvailable")
		if (!isAvailable) {
			finish()
		}
	}

	/**
	 * When applying for all, the button shows a spinner; otherwise it is only disabled. The view
	 * model is not called when the custom model holds no mode.
	 */
	private fun onApplyClick(isDuplicate: Boolean) {
		Logger.debug("onApplyClick: $isDuplicate")
		if (isDuplicate) {
			setApplyLoading(true)
		} else {
			binding.applyButton.isEnabled = false
		}

		val model = customModeViewModel.customModel.value?.mode ?: return
		viewModel.onApplyClick(isDuplicate, model) {
			// The toast is shown only when the screen is still resumed and the change was applied
			// for all.
			if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && isDuplicate) {
				Toast.makeText(this, R.string.all_game_settings_applied_toast_title, Toast.LENGTH_SHORT).show()
			}
			setApplyLoading(false)
			// The main list reloads its modes when the cabinet ends with RESULT_OK.
			setResult(RESULT_OK)
			// Copying the applied settings into initialMode makes them the new baseline; a null
			// custom model returns from the lambda before the copy.
			customModeViewModel.initialMode?.copyFrom(customModeViewModel.customModel.value?.mode ?: return@onApplyClick)
		}
	}

	/**
	 * With auto on, the custom switch is disabled and dimmed to 0.3 alpha and shows the hint when
	 * tapped, the preset items are hidden and disabled, and the custom panel's clickable overlay
	 * is shown.
	 */
	private fun onAutoModeChanged(isAuto: Boolean) {
		Logger.debug("onAutoModeChanged: $isAuto")
		val customModeSwitch = binding.customModeSwitch
		Logger.debug("initListeners: change custom mode icon")
		customModeSwitch.isEnabled = !isAuto
		customModeSwitch.alpha = if (!isAuto) 1.0f else 0.3f
		if (isAuto) {
			customModeSwitch.setOnClickListener { showAutoModeHint() }
		}
		modeItems.forEach { item ->
			if (isAuto) {
				ViewAnimator.hide(item.root)
			} else {
				ViewAnimator.show(item.root)
			}
			item.radioButton.isEnabled = !isAuto
			item.actionIcon.isEnabled = !isAuto
		}
		with(binding.customRootView) {
			flClickable.visibility = if (!isAuto) View.GONE else View.VISIBLE
			ViewAnimator.setVisible(container, !isAuto)
		}
		// With auto on, the custom container is hidden if the custom switch is on; otherwise a tap
		// on the preset area shows the hint. Turning auto off removes those listeners and shows
		// the container.
		if (isAuto) {
			if (binding.customModeSwitch.switcher.isChecked) {
				ViewAnimator.hide(binding.customRootView.container)
			} else {
				binding.modeRoot.setOnClickListener { showAutoModeHint() }
			}
		} else {
			binding.modeRoot.setOnClickListener(null)
			ViewAnimator.show(binding.customRootView.container)
			binding.customRootView.root.setOnClickListener(null)
		}
	}

	private fun requestData() {
		Logger.debug("requestData: extras ${intent.extras?.keySet()?.size}")
		// The package name is required: a missing extra throws here. The other extras default to
		// false.
		val pkg = intent.getStringExtra("game_package_name")!!
		val isSecure = intent.getBooleanExtra("game_is_secure", false)
		val isDuplicate = intent.getBooleanExtra("game_is_duplicate", false)
		val tagFromNotification = intent.getBooleanExtra("TAG_FROM_NOTIFICATION", false)
		viewModel.setDuplicateState(isDuplicate, pkg)
		Logger.debug("requestData: packageName $pkg isSecure $isSecure notification $tagFromNotification")
		viewModel.getCabinetData(pkg, isSecure, tagFromNotification)
	}

	/**
	 * With auto on and no item checked, the recommended item is checked first so the hidden list
	 * matches the recommendation.
	 */
	private fun setCurrentModeSelected(currentMode: GameMode, recommendedMode: GameMode, isAuto: Boolean) {
		var mode = currentMode
		if (isAuto && modeItems.none { it.radioButton.isChecked }) {
			ModeMapper.findItem(binding, recommendedMode)?.let { setModeViews(recommendedMode, it) }
		}
		Logger.info("setCurrentModeSelected() called with: currentMode = [$currentMode], recommendedMode = [$recommendedMode], autoMode = [$isAuto]")
		binding.autoModeSwitch.switcher.isChecked = isAuto
		// This can only turn the custom switch on, never off, so a user's custom choice survives
		// later emissions.
		if (!binding.customModeSwitch.switcher.isChecked) {
			binding.customModeSwitch.switcher.isChecked = GameMode.isCustomMode(mode)
		}
		// Skips the toggle animation for this programmatic change.
		binding.autoModeSwitch.switcher.jumpDrawablesToCurrentState()
		onCurrentModeAutoChanged(mode, recommendedMode, isAuto)

	}

	/**
	 * While loading, the button cannot be clicked, its text is cleared and the progress bar is
	 * shown.
	 */
	private fun setApplyLoading(loading: Boolean) = with(binding) {
		applyButton.isClickable = !loading
		applyButton.text = if (loading) null else getString(R.string.apply)
		applyProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
	}

	/**
	 * The tooltip is anchored to the statistics button. Dismissing it by either action, or in any
	 * other way, restores the normal icon, tint, size and margin, and records that it was shown,
	 * so initGameHeader does not enlarge the button again.
	 */
	private fun showStatisticsTooltip() {
		TooltipPopup(
			context = this,
		).apply {
			show(
				type = TooltipPopup.TooltipType.Statistics,
				anchor = binding.gameHeader.btnStatistics,
			)

			setCancelAction(R.string.button_cancel) { dismiss() }
			setSecondaryAction(R.string.button_open) {
				openStatistics()
				dismiss()
			}
			setOnDismissListener {
				with(binding.gameHeader.btnStatistics) {
					imageTintList = ColorStateList.valueOf(
						this@GameCabinetActivity.getColor(R.color.color_common)
					)
					setImageResource(R.drawable.ic_gbp_statistics)
					(layoutParams as ConstraintLayout.LayoutParams).apply {
						width = resources.getDimensionPixelSize(
							R.dimen.game_cabinet_header_statistics
						)
						height = resources.getDimensionPixelSize(
							R.dimen.game_cabinet_header_statistics
						)
						marginEnd = resources.getDimensionPixelSize(
							R.dimen.margin_14dp
						)
					}.also { params ->
						layoutParams = params
					}
				}
				PreferenceStore.markStatisticsTooltipShown(this@GameCabinetActivity)
			}
		}
	}

	/**
	 * Both view models share the same callback, which moves the apply-button update to the UI
	 * thread. Each flow gets its own coroutine that collects only while the activity is started.
	 */
	private fun observeViewModel() {
		val onCompleteCallBack = {
			scheduleApplyUpdate()
		}
		viewModel.onCompleteCallback = onCompleteCallBack
		customModeViewModel.onChanged = onCompleteCallBack

		val flow = customModeViewModel.vrrChange
		lifecycleScope.launch {
			flow.collectWithLifecycle(this@GameCabinetActivity) {
				scheduleApplyUpdate()
			}
		}
		val gameModelState = viewModel.gameModelState
		lifecycleScope.launch {
			gameModelState.collectWithLifecycle(this@GameCabinetActivity) {
				it?.let(::updateGameHeader)
			}
		}
		val secureFolderGame = viewModel.secureGameAvailable
		lifecycleScope.launch {
			secureFolderGame.collectWithLifecycle(this@GameCabinetActivity) {
				it?.let(::onSecureFolderAvailable)
			}
		}
		val userCustomModelState = customModeViewModel.customModel
		lifecycleScope.launch {
			userCustomModelState.collectWithLifecycle(this@GameCabinetActivity) {
				it?.let(customModeController::notifyPopulate)
			}
		}
		val applyStateFlow = customModeViewModel.applyStateFlow
		lifecycleScope.launch {
			// The pair's flags decide the custom switch's left-click behaviour, and duplicate
			// takes precedence over secure folder. The toast is enabled only when both flags are
			// false.
			applyStateFlow.collectWithLifecycle(this@GameCabinetActivity) { (isDuplicate, showForSecureFolder) ->
				binding.customModeSwitch.setToastEnabled(!isDuplicate && !showForSecureFolder)
				if (isDuplicate) {
					binding.customModeSwitch.onClickLeft(binding.customModeSwitch::appDuplicatedToSwitchCustomMode)
				} else if (showForSecureFolder) {
					binding.customModeSwitch.onClickLeft(binding.customModeSwitch::appIsInSecureToSwitchCustomMode)
				} else {
					binding.customModeSwitch.onClickLeft(null)
				}
			}
		}
		val errorState = ErrorChannel.errorState()
		lifecycleScope.launch {
			errorState.collectWithLifecycle(this@GameCabinetActivity) {
				notifyError(it)
			}
		}
		// Only JsonResult events are forwarded; other handler events are ignored.
		val handlerEvents = mainHandler.events()
		lifecycleScope.launch {
			handlerEvents.collectWithLifecycle(this@GameCabinetActivity) {
				if (it is UiEvent.JsonResult) customModeController.notifyGameLabEvent(it)
			}
		}
		val globalEvents = EventBus.events
		lifecycleScope.launch {
			globalEvents.collectWithLifecycle(this@GameCabinetActivity) {
				if (it is HandlerEvent.BrightnessChanged) customModeViewModel.checkBrightnessStatus()
			}
		}
	}

	/**
	 * The parameter controls the custom panel, and the preset list always gets the opposite
	 * visibility.
	 */
	private fun setModeRootVisible(isVisible: Boolean) = with(binding) {
		modeRoot.isVisible = !isVisible
		customRootView.root.isVisible = isVisible
	}

	private fun updateHeader(mode: GameMode) {
		binding.modeTitle.setText(ModeMapper.title(mode))
		binding.modeIcon.setImageResource(ModeMapper.headerIcon(mode))
	}

	/**
	 * There are three cases. Auto on uses the recommended mode. With the custom switch off, the
	 * checked item is used, or currentMode if none is checked; for example, Balance checked gives
	 * Balance whatever currentMode is. With the custom switch on, CUSTOM is used. In each case
	 * onAutoModeChanged runs last.
	 */
	private fun onCurrentModeAutoChanged(currentMode: GameMode, recommendedMode: GameMode, isAutoEnabled: Boolean) {
		Logger.info("updateModeDependsOnAutoMode() called with: currentMode = [$currentMode], recommendedMode = [$recommendedMode], autoMode = [$isAutoEnabled]")
		if (isAutoEnabled) {
			updateHeader(recommendedMode)
			viewModel.onModeSelected(recommendedMode)
		} else if (!binding.customModeSwitch.switcher.isChecked) {
			val mode = modeItems.firstOrNull { it.radioButton.isChecked }
				?.root?.id
				?.let(ModeMapper::modeForId)
				?: currentMode
			// If the mode has no matching item, the views are left unchanged but the mode is still
			// sent to the view model.
			val bindingTmp = ModeMapper.findItem(binding, mode)
			if (bindingTmp != null) {
				setModeViews(mode, bindingTmp)
				updateHeader(mode)
			}
			viewModel.onModeSelected(mode)

		} else {
			setCustomMode()
		}

		onAutoModeChanged(isAutoEnabled)
	}

	private fun setCustomMode(): Unit {
		val mode = GameMode.CUSTOM
		updateHeader(mode)
		viewModel.onModeSelected(mode)
	}

	/**
	 * Checks the item without the toggle animation; mode is only logged.
	 */
	private fun setModeViews(mode: GameMode, bindingMode: ModeItemBinding) {
		Logger.info("updateModeViews() called with: mode = [$mode], bindingMode = [$bindingMode]")
		with(bindingMode.radioButton) {
			isChecked = true
			jumpDrawablesToCurrentState()
		}
	}

	/**
	 * Returns an empty string when priority mode is off.
	 */
	private fun getPriorityWarning(): String {
		return if (PriorityModeChecker.isPriorityModeOn(this)) getString(R.string.GPLUG_BOOSTER_PLUS_NOT_WORK_WITH_PRIORITY_MODE, getString(R.string.GPLUG_GAME_BOOSTER_PLUS)) else ""
	}


	/**
	 * The app bar starts collapsed and the progress bar hidden.
	 */
	private fun setupToolbar() {
		binding.progressBar.visibility = View.GONE
		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		binding.appBar.setExpanded(false)
	}

	private fun setupApplyButton() {
		binding.applyButton.setOnClickListener(::onApplyButtonClick)
	}

	/**
	 * The four preset items, in this fixed order.
	 */
	private fun initModeItems() {
		modeItems = listOf(
			binding.modeSaveBattery,
			binding.modeBalance,
			binding.modeMaxFps,
			binding.modeHighPerformance
		)
	}

	/**
	 * The first time, before the tooltip has been marked as shown, the statistics button is
	 * enlarged and its margin set to 1dp before the tooltip is shown.
	 */
	private fun initGameHeader() {
		binding.gameHeader.btnStatistics.apply {
			isVisible = true
			setOnClickListener { openStatistics() }
		}
		binding.gameHeader.btnPlay.setOnClickListener { openGameSettings(viewModel.initialGameModel) }
		if (!PreferenceStore.isStatisticsTooltipShown(this)) {
			with(binding.gameHeader.btnStatistics) {
				(layoutParams as ConstraintLayout.LayoutParams).apply {
					width = resources.getDimensionPixelSize(
						R.dimen.game_cabinet_header_statistics_first
					)
					height = resources.getDimensionPixelSize(
						R.dimen.game_cabinet_header_statistics_first
					)
					marginEnd = resources.getDimensionPixelSize(
						R.dimen.size_1dp
					)
				}.also { params ->
					layoutParams = params
				}

				// Assigning layoutParams just above requests a layout, so isLayoutRequested is
				// normally true here and the LayoutChangeListener path runs.
				if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
					imageTintList = null
					setImageResource(R.drawable.gbp_statistics_first)
					showStatisticsTooltip()
				} else {
					addOnLayoutChangeListener(LayoutChangeListener(this, this@GameCabinetActivity))
				}
			}
		}
	}

	/**
	 * Runs on every model emission. setOnCheckedChangeListener replaces the earlier listener, so
	 * listeners are not stacked.
	 */
	private fun initListeners() {
		Logger.debug("initListeners: ")
		binding.autoModeSwitch.switcher.setOnCheckedChangeListener(::onAutoModeCheckedChanged)

		for (bindingItem in modeItems) {
			bindingItem.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
				onModeRadioChecked(bindingItem, buttonView, isChecked)
			}
		}
		binding.customRootView.flClickable.setOnClickListener { showAutoModeHint() }
	}

	/**
	 * The custom switch listener is attached here, before any model arrives, unlike the preset and
	 * auto listeners.
	 */
	private fun initModesRadioGroup() {
		with(binding.customModeSwitch) {
			with(binding.icon) {
				isVisible = true
				setImageDrawable(
					ContextCompat.getDrawable(this@GameCabinetActivity, R.drawable.ic_gbp_custom)
				)
				imageTintList = ColorStateList.valueOf(
					ContextCompat.getColor(
						this@GameCabinetActivity,
						R.color.color_mode_icons
					)
				)
			}
			setTitle(
				getString(R.string.GPLUG_MODE, getString(R.string.game_mode_custom))
			)
		}

		binding.customModeSwitch.switcher.setOnCheckedChangeListener(::onCustomModeSwitchChanged)

		for (item in modeItems) {
			// Tapping anywhere on an item row checks its radio, which reaches onModeRadioChecked
			// once initListeners has run.
			item.root.setOnClickListener {
				item.radioButton.isChecked = true
			}
		}
	}

	private fun openStatistics() {
		val intent = Intent(this, StatisticsActivity::class.java)
		// Copies all of this activity's intent extras, including game_package_name.
		intent.putExtras(getIntent())
		startActivity(intent)
	}

	/**
	 * Callbacks may come from other threads; runOnUiThread runs the update immediately when
	 * already on the main thread.
	 */
	private fun scheduleApplyUpdate() {
		runOnUiThread { updateApplyEnabled() }
	}

	private fun showAutoModeHint() {
		Logger.debug("notifyAutoModeEnable: ")
		toast?.cancel()
		toast = Toast.makeText(this, R.string.automode_enable_hint, Toast.LENGTH_SHORT)
		toast?.show()
	}

	/**
	 * Only NoGameLabConnectionException adds an error view; other errors are only logged.
	 */
	private fun notifyError(error: ErrorState) {
		Logger.debug("notifyError: $error")
		if (error is ErrorState.NoGameLabConnectionException) {
			addErrorView(error)
		}
	}

	/**
	 * Called by LayoutChangeListener once the enlarged icon has been laid out.
	 */
	private fun onStatisticsIconReady() {
		showStatisticsTooltip()
	}

	/**
	 * A member extension, so it is usable only where this activity is in scope. It suspends until
	 * the owner's lifecycle is destroyed.
	 */
	suspend fun <T> Flow<T>.collectWithLifecycle(
		owner: LifecycleOwner,
		collector: suspend (value: T) -> Unit,
	) {
		LifecycleStartedCollector(owner, this, collector).collect()
	}

	/**
	 * repeatOnLifecycle starts the collection each time the owner reaches STARTED and cancels it
	 * when the owner drops below STARTED.
	 */
	private class LifecycleStartedCollector<T>(
		private val owner: LifecycleOwner,
		private val flow: Flow<T>,
		private val collector: suspend (value: T) -> Unit,
	) {
		suspend fun collect() {
			owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
				flow.collect {
					collector(it)
				}
			}
		}
	}

	/**
	 * Runs once: it removes itself on the first layout change, then swaps the icon and asks the
	 * activity to show the tooltip.
	 */
	class LayoutChangeListener(
		private val imageView: AppCompatImageView,
		private val activity: GameCabinetActivity,
	) : View.OnLayoutChangeListener {
		override fun onLayoutChange(
			view: View,
			left: Int,
			top: Int,
			right: Int,
			bottom: Int,
			oldLeft: Int,
			oldTop: Int,
			oldRight: Int,
			oldBottom: Int,
		) {
			view.removeOnLayoutChangeListener(this)
			imageView.setImageTintList(null)
			imageView.setImageResource(R.drawable.gbp_statistics_first)
			activity.onStatisticsIconReady()
		}
	}
}
