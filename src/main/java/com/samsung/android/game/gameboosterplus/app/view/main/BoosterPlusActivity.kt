/*
 * Shows the main game list screen. Games come from the view model's gameList flow, are sorted by
 * the stored sort order and are handed to MainRecyclerController; error and empty states come from
 * ErrorChannel, and package events update the view model. The toolbar menu changes the sort order,
 * opens feedback, the license and the intro, and holds a priority-mode info icon with a tooltip
 * shown the first time. Whether the plugin is on is kept in the view model and carried under the
 * "isEnabled" key through the launch intent and saved state. mainController is set up in
 * initToolbar and must exist before onModelLoaded runs.
 */
package com.samsung.android.game.gameboosterplus.app.view.main

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.game.gameboosterplus.app.view.base.BaseGameActivity
import listener.MainEventListener
import app.binding.BoosterPlusBinding
import com.samsung.android.game.gameboosterplus.R
import com.samsung.android.game.gameboosterplus.app.view.cabinet.GameCabinetActivity
import com.samsung.android.one_ui_components.activities.LicenseActivity
import com.samsung.android.one_ui_components.activities.WelcomeActivity
import com.samsung.android.one_ui_components.extensions.initGameList
import com.samsung.android.one_ui_components.view.BaseActivityView
import app.coroutines.launchSafely
import app.analytics.AnalyticsTracker
import app.cabinet.ErrorChannel
import dialog.GameDialogs
import events.HandlerEvent
import events.EventBus
import guide.GuideDialog
import kotlinx.coroutines.launch
import app.logging.Logger
import domain.model.GameModel
import app.ui.util.PreferenceStore
import app.games.sorting.GameListConstants.SortOrder
import app.games.sorting.GameSorter
import app.signal.EmptySignal as Empty
import app.signal.ErrorState
import app.ui.dialog.TooltipPopup
import util.PriorityModeChecker
import util.ViewAnimator

class BoosterPlusActivity : BaseGameActivity(), MainEventListener {

    /**
     * The base class gets the inflated binding root as the activity's view, so the first access
     * here inflates the layout.
     */
    override val rootView: BaseActivityView get() = binding.root
    /**
     * NONE skips locking because the binding is only touched from the main thread; it is inflated
     * once, on first access.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { BoosterPlusBinding.inflate(layoutInflater) }
    override val viewModel: MainViewModel by viewModels()
    /**
     * lateinit: any call to onModelLoaded before initGameList assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainController: MainRecyclerController
    /**
     * Holds the tooltip now on screen so it can be dismissed on resume or replaced; its dismiss
     * listener sets it back to null.
     */
    private var priorityTooltip: TooltipPopup? = null

    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires; results go to onActivityResultHandler.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onActivityResultHandler(result)
        }

    /**
     * Built lazily and then reused, so each return to the top with the plugin off shows the same
     * dialog. Confirming turns the plugin on in a coroutine; cancelling closes the screen.
     */
    private val pluginStateDialog: Dialog by lazy {
        val message = getString(
            R.string.GPLUG_1STR_IS_OFF_DOT_TURN_IT_ON_QUESTION,
            getString(R.string.app_name)
        )
        GameDialogs.create(
            this,
            message = message,
            positiveText = getString(R.string.GPLUG_TURN_ON),
            negativeText = getString(R.string.GPLUG_CANCEL),
            onPositive = { lifecycleScope.launchSafely { viewModel.turnOnPlugin() } },
            onNegative = { finish() }
        )
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {

        // Each collector runs only while the activity is at least STARTED and is restarted after
        // each stop/start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.gameList
                    .collect {
                        // A null value means no list yet and is skipped, so the progress bar stays
                        // up.
                        it?.let { onModelLoaded(it) }
                    }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                ErrorChannel.errorState().collect { state ->
                    handleUiState(state)
                }
            }
        }

        initToolbar()
        showWelcomeIfFirstRun()
        subscribeEvents()
        // The default is true, so the plugin-off dialog appears only when the launcher passes
        // false; onRestoreInstanceState can later replace this value.
        viewModel.setPluginTurnedOn(intent.getBooleanExtra("isEnabled", true))
    }

    override fun onTopResumedActivityChanged(isTopResumedActivity: Boolean) {
        // Runs each time the activity becomes top-resumed: checks the plugin dialog, syncs the
        // priority icon and reloads data.
        if (isTopResumedActivity) {
            showPluginStateDialog()
            val menu = binding.appBar.mainBinding.toolbar.menu
            val isImmersiveOn = PriorityModeChecker.isPriorityModeOn(this)
            // If priority mode has been turned off since the tooltip was shown, the tooltip is
            // closed.
            if (!isImmersiveOn) {
                Logger.i("onResume: priorityInfoTooltip hide ${priorityTooltip != null}")
                priorityTooltip?.dismiss()
            }
            // Posted so the icon is set up after pending layout, when the toolbar menu has been
            // inflated.
            binding.root.post { initPriorityInfoIcon(isImmersiveOn, menu) }
            viewModel.loadMainData()
        }
    }

    private fun onGiveFeedbackClick() {
        Logger.d("onBtnGiveFeedbackClick")
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data =
                Uri.parse("https://apps.samsung.com/appquery/appDetail.as?appId=$packageName")
            // Together these flags start the viewer in a fresh task with any earlier activities in
            // it cleared.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }

    override fun openGameCabinet(
        packageName: String,
        isSecure: Boolean,
        isDuplicate: Boolean
    ) {
        val intent = Intent(this, GameCabinetActivity::class.java)
        intent.putExtra("game_package_name", packageName)
        // A duplicate is never sent as secure: isDuplicate=true with isSecure=true puts false.
        intent.putExtra(
            "game_is_secure",
            if (isDuplicate) false else isSecure
        )
        intent.putExtra(
            "game_is_duplicate",
            isDuplicate
        )
        // Started through resultLauncher so that a RESULT_OK from the cabinet refreshes the list.
        resultLauncher.launch(intent)
    }

    private fun showWelcomeIfFirstRun() {
        // The flag is set before the video starts, so the welcome shows only once even if the user
        // leaves it early.
        if (PreferenceStore.isWelcomeShown(this).not()) {
            PreferenceStore.markWelcomeShown(this)
            showIntroVideo()
        }
    }

    private fun initGameList() {
        mainController = MainRecyclerController(this)
        binding.recyclerView.apply {
            layoutManager =
                LinearLayoutManager(
                    this@BoosterPlusActivity,
                    RecyclerView.VERTICAL,
                    false
                )
            setController(mainController)
        }
        binding.recyclerView.initGameList()
    }

    private fun initToolbar() {
        // The progress bar stays visible, and the list hidden, until a list, an empty state or an
        // error arrives.
        showProgress(true)
        setSupportActionBar(binding.appBar.mainBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.appBar.mainBinding.appBarLayout.setExpanded(true)
        // Creates mainController, which onModelLoaded relies on.
        initGameList()
    }

    private fun handleUiState(uiState: ErrorState) {
        // Only the two error types and Empty change the screen; every other state is ignored.
        when (uiState) {
            is ErrorState.NoGameLabConnectionException,
            is ErrorState.Generic -> {
                addErrorView(uiState)
                showProgress(false)
            }
            is Empty -> {
                ViewAnimator.show(binding.emptyList)
                // Waits for the first pre-draw so that the root and app bar heights are measured.
                // Example: root 2000px and app bar 600px give (1400/2)=700px, minus the 48dp
                // margin in pixels.
                binding.emptyList.doOnPreDraw {
                    // Center the empty-list message in the space below the app bar
                    (binding.emptyList.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin =
                            ((binding.root.height - binding.appBar.mainBinding.appBarLayout.height) / 2) - resources.getDimensionPixelSize(
                                R.dimen.margin_48dp
                            )
                        // Assigning the params back makes the view lay out again with the new
                        // margin.
                        binding.emptyList.layoutParams = this
                    }
                }
                showProgress(false)
            }
            else -> Unit
        }
    }

    /**
     * Called by the flow collector and also by the sort menu items to re-sort the current list.
     */
    private fun onModelLoaded(list: List<GameModel>) {
        Logger.d("notifyModelLoaded: mainModel size ${list.size}")
        // An empty list shows the empty view but still reaches the controller below, which clears
        // the rows.
        if (list.isEmpty()) {
            handleUiState(Empty())
        } else {
            // Hidden only when visible, so the hide animation does not replay on every load.
            if (binding.emptyList.isVisible) {
                ViewAnimator.hide(binding.emptyList)
            }
            showProgress(false)
        }
        val sortType = PreferenceStore.getSortType(this)
        Logger.i("notifyModelLoaded: getSortType $sortType")
        val mappedList =
            GameSorter.sortGames(sortType, list)
        // Decorations are invalidated because rows may have moved to new positions after sorting.
        mainController.setData(mappedList)
        val menu = binding.appBar.mainBinding.toolbar.menu
        binding.recyclerView.invalidateItemDecorations()
        // Posted so the menu items exist when they are checked; this also syncs the priority icon.
        binding.root.post { checkSortItem(menu, sortType) }
    }

    private fun checkSortItem(
        menu: Menu,
        sortType: SortOrder
    ) {
        val isImmersiveOn = PriorityModeChecker.isPriorityModeOn(this)
        initPriorityInfoIcon(isImmersiveOn, menu)
        // Any other sort order leaves the menu check state as it was.
        when (sortType) {
            SortOrder.RECENT_INSTALL -> menu.findItem(R.id.btn_sort_recently)?.isChecked = true
            SortOrder.AZ -> menu.findItem(R.id.btn_sort_alphabetical)?.isChecked = true
            else -> Unit
        }
    }

    private fun initPriorityInfoIcon(
        isImmersiveOn: Boolean,
        menu: Menu
    ) {
        val menuItem = menu.findItem(R.id.btn_info)
        Logger.i("initPriorityInfoIcon: menuItem $menuItem isImmersiveOn $isImmersiveOn")
        // Returns early when the menu is not inflated yet, or when the icon is already shown while
        // the mode is on. This keeps repeated resumes and sorts from restyling the icon or showing
        // the tooltip again.
        if (menuItem == null || (isImmersiveOn && menuItem.isVisible)) {
            Logger.i("initPriorityInfoIcon: RETURN")
            return
        }
        // With priority mode off this hides the icon and nothing more is done.
        menuItem.isVisible = isImmersiveOn
        if (isImmersiveOn) {
            // It counts as the first time until the tooltip's dismissal records it as shown.
            val showFirstTime = !PreferenceStore.isPriorityTooltipShown(this)
            showPriorityInfo(showFirstTime)
        }
    }

    private fun onActivityResultHandler(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            Logger.d("RESULT_OK refreshGameList")
            viewModel.refreshGameList()
        }
    }

    private fun showPriorityInfo(showFirstTime: Boolean) {
        // Reads the custom action view of the info item, with the image inside it that the tooltip
        // anchors to.
        val actionView =
            binding.appBar.mainBinding.toolbar
                .menu.findItem(R.id.btn_info).actionView
                    as FrameLayout
        val priorityInfo =
            actionView.findViewById<ImageView>(R.id.menu_item)
        Logger.i("showPriorityInfoByState: isFirstTime $showFirstTime")
        // First time: a larger, untinted icon with no padding or margin, then the tooltip anchored
        // to it.
        if (showFirstTime) {
            priorityInfo.imageTintList = null
            priorityInfo.setImageResource(R.drawable.gbp_info_first)
            (priorityInfo.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = resources.getDimensionPixelSize(R.dimen.main_header_priority_first)
                height = resources.getDimensionPixelSize(R.dimen.main_header_priority_first)
                marginEnd = 0
                priorityInfo.layoutParams = this
            }
            priorityInfo.setPadding(0, 0, 0, 0)
            // The anchor needs a finished layout. If it is not laid out or has a pending request,
            // the tooltip waits for the next layout pass.
            if (ViewCompat.isLaidOut(priorityInfo).not() || priorityInfo.isLayoutRequested) {
                priorityInfo.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the listener fires once and later layouts do not open
                        // more tooltips.
                        v.removeOnLayoutChangeListener(this)
                        showPriorityTooltip(priorityInfo)
                    }
                })
            } else {
                showPriorityTooltip(priorityInfo)
            }
        } else {
            // Normal style: smaller, padded and tinted icon that opens the guide dialog when
            // tapped.
            val padding = resources.getDimensionPixelSize(R.dimen.margin_4dp)
            priorityInfo.setPadding(padding, padding, padding, padding)
            (priorityInfo.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = resources.getDimensionPixelSize(R.dimen.main_header_priority)
                height = resources.getDimensionPixelSize(R.dimen.main_header_priority)
                marginEnd = resources.getDimensionPixelSize(R.dimen.margin_8dp)
                priorityInfo.layoutParams = this
            }
            priorityInfo.imageTintList = ColorStateList.valueOf(getColor(R.color.color_common))
            priorityInfo.setImageResource(R.drawable.gbp_info)
            priorityInfo.setOnClickListener {
                showGuideDialog()
            }
        }
    }

    private fun showGuideDialog() {
        val guideDialog = GuideDialog.instance
        // Shown through the fragment manager under the tag "GuideDialog".
        guideDialog.show(supportFragmentManager, "GuideDialog")
    }

    private fun showPriorityTooltip(
        anchorView: View
    ) {
        Logger.i("showPriorityTooltip: ")
        // Any tooltip already open is closed first, so only one exists at a time.
        priorityTooltip?.dismiss()
        priorityTooltip = TooltipPopup(this).apply {
            show(TooltipPopup.TooltipType.PriorityMode, anchorView)
            setSecondaryAction(R.string.button_ok) { dismiss() }
            // On dismissal the icon switches to its normal clickable style, the tooltip is
            // recorded as shown and the reference is cleared.
            setOnDismissListener {
                showPriorityInfo(false)
                PreferenceStore.markPriorityTooltipShown(this@BoosterPlusActivity)
                priorityTooltip = null
            }
        }
    }

    private fun showProgress(show: Boolean) {
        // The progress bar and the list are shown one at a time: when one is visible the other is
        // hidden.
        ViewAnimator.setVisible(binding.progressBar, show)
        ViewAnimator.setVisible(binding.recyclerView, show.not())
    }

    private fun showPluginStateDialog() {
        // Nothing is shown while the plugin is on.
        if (viewModel.isPluginTurnedOn) return
        GameDialogs.show(pluginStateDialog)
    }

    private fun showIntroVideo() {
        WelcomeActivity.start(
            this,
            getString(R.string.app_name),
            R.raw.welcome_gbp
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        Logger.i("onCreateOptionsMenu: ")
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.btn_save_log -> {
                viewModel.saveSessionsToFile()
            }
            R.id.btn_intro_video -> {
                showIntroVideo()
            }
            R.id.btn_give_feedback -> {
                onGiveFeedbackClick()
                AnalyticsTracker.track("send_feedback")
            }
            R.id.btn_sort_recently -> {
                item.isChecked = true
                PreferenceStore.setSortType(this, SortOrder.RECENT_INSTALL)
                // If no list has loaded yet, only the preference changes; the new order applies on
                // the next load.
                val games = viewModel.gameList.value ?: return true
                // Re-sorts the current list under the new order without reloading it.
                onModelLoaded(games)
                AnalyticsTracker.track(
                    "sort",
                    "type",
                    "sort_recently"
                )
            }
            R.id.btn_sort_alphabetical -> {
                item.isChecked = true
                PreferenceStore.setSortType(this, SortOrder.AZ)
                val games = viewModel.gameList.value ?: return true
                onModelLoaded(games)
                AnalyticsTracker.track(
                    "sort",
                    "type",
                    "sort_az"
                )
            }
            R.id.btn_open_source_licence ->
                LicenseActivity.start(
                    this,
                    resources.openRawResource(R.raw.licence)
                )
            else -> return super.onOptionsItemSelected(item)
        }
        // Every handled item reports the click as consumed.
        return true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the flag saved in onSaveInstanceState; getBoolean yields false if the key is
        // absent.
        viewModel.setPluginTurnedOn(savedInstanceState.getBoolean("isEnabled"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved before super so the flag goes into the bundle that the system keeps.
        outState.putBoolean("isEnabled", viewModel.isPluginTurnedOn)
        super.onSaveInstanceState(outState)
    }

    private fun subscribeEvents() {
        val packageEvents = EventBus.events
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Package and mode events are handled only while the activity is started.
                packageEvents.collect { event ->
                    when (event) {
                        is HandlerEvent.PackageChanged -> {
                            Logger.i("Event received: PackageUpdateEvent ${event.packageName} installed:${event.installed}")
                            val gameModel = event.gameModel
                            // An installed game with its model is added; one without a model makes
                            // the list load again. Any other case is a removal of that package.
                            if (event.installed && gameModel != null) {
                                viewModel.onNewGameInstalled(gameModel)
                            } else if (event.installed) {
                                viewModel.loadMainData()
                            } else {
                                viewModel.onGameRemoved(event.packageName, event.isSecure)
                            }
                        }
                        is HandlerEvent.ApplyPredictedMode -> {
                            // Passes the predicted mode for the named package on to the view
                            // model.
                            viewModel.updateGameMode(event.packageName, event.mode)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
