/*
 * Shows one game's sessions for a single day as pages in a ViewPager2, with labels for the current
 * session and a seek bar kept in step with the pager. onViewCreated sets up the toolbar and starts
 * four collectors tied to the STARTED state: app events, day statistics, the game header model and
 * errors. It then runs initData, which passes the intent extras to the shared StatisticsViewModel,
 * and then initUI, which wires the pager, the seek bar and the header listeners. Each statistics
 * emission rebuilds the pager through refreshSessions. Whenever the activity becomes top-resumed,
 * it asks the view model to sync sessions.
 */
package com.samsung.android.game.gameboosterplus.app.view.statistics.details

import android.app.Activity
import android.os.Bundle
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.samsung.android.game.gameboosterplus.R
import app.binding.ActivitySessionDetailsBinding
import app.signal.ErrorState
import events.EventBus
import events.HandlerEvent
import app.cabinet.ErrorChannel
import app.logging.Logger
import app.session.DaySessions
import com.samsung.android.game.gameboosterplus.app.view.base.BaseGameActivity
import app.session.ui.SessionPagerAdapter
import app.ui.util.PreferenceStore
import util.PriorityModeChecker
import extension.hide
import mapper.ModeMapper
import util.TimeUtils
import com.samsung.android.game.gameboosterplus.app.view.statistics.StatisticsViewModel
import domain.model.GameModel
import com.samsung.android.one_ui_components.view.BaseActivityView
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SessionDetailsActivity : BaseGameActivity() {

    /**
     * Lazy with no locking, so it is only safe to touch on the main thread; the first read of
     * rootView or any view inflates it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySessionDetailsBinding.inflate(layoutInflater)
    }

    override val viewModel: StatisticsViewModel by viewModels()

    override val rootView: BaseActivityView get() = binding.root

    private fun refreshDateLabel() {
        binding.dateLabel.text = TimeUtils.formatDate(viewModel.timestamp)
    }

    private fun initData() {
        Logger.helper.debug("initData: ")

        // The `!!` throws if the extra is absent, so every caller must supply the package name.
        val gamePackageName = intent.getStringExtra("game_package_name")!!
        val gameIsSecure = intent.getBooleanExtra("game_is_secure", false)

        viewModel.setDuplicateState(
            intent.getBooleanExtra("game_is_duplicate", false),
            gamePackageName
        )
        // With no date extra, the view shows the start of the current day.
        viewModel.timestamp =
            intent.getLongExtra("current_date", TimeUtils.getDayStart(System.currentTimeMillis()))

        Logger.helper.info("initData date = ${TimeUtils.formatDate(viewModel.timestamp)}")

        viewModel.initialize(gamePackageName, false, gameIsSecure)
    }

    private fun initUI() {
        Logger.helper.debug("initUI: ")
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // -1 means no page has been selected yet; the first onPageSelected call only records
            // the position.
            var lastPosition = -1

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                // Position is the 0-based index of the leftmost visible page, so the label adds
                // one: the third of five sessions shows "3/5". Nothing is updated until
                // sessionStatistics is loaded.
                viewModel.sessionStatistics?.let {
                    binding.positionLabel.text = formatSessionPosition(position + 1)
                    binding.startLabel.text = getString(
                        R.string.start_of_session,
                        (TimeUtils.formatTime(it.matchingSessions[position].sessionStart))
                    )
                    binding.durationLabel.text = getString(
                        R.string.duration_of_session,
                        TimeUtils.formatDuration(binding.viewPager.context, it.matchingSessions[position].duration)
                    )
                    binding.modeLabel.text = getString(
                        R.string.current_mode,
                        getString(ModeMapper.title(it.matchingSessions[position].modeType))
                    )

                    // The bar is only enabled with two or more sessions. With a single session it
                    // stays pinned at max 1, progress 1.
                    if (binding.seekBar.isEnabled) {
                        binding.seekBar.progress = position
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                if (lastPosition == -1) {
                    lastPosition = position
                    return
                }

                lastPosition = position
            }
        })

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromTouch: Boolean) {
                // A touch on the seek bar drives the pager. A swipe sets the progress back from
                // onPageScrolled, which leaves the pager to its drag, so the two stay in step.
                if (fromTouch) {
                    binding.viewPager.currentItem = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        // Opens settings for the game the activity was started with, not for any session's mode.
        binding.gameHeader.root.setOnClickListener {
            openGameSettings(viewModel.initialGameModel)
        }

        // Reads the timestamp set in initData, so initData must run before initUI.
        refreshDateLabel()
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        binding.progressBar.hide()

        setSupportActionBar(binding.baseView.mainBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.baseView.mainBinding.appBarLayout.setExpanded(false)

        // repeatOnLifecycle cancels each collector when the activity stops and starts it again on
        // the next start, so events that arrive while stopped are not handled here.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                EventBus.events.collect {
                    handlePackageEvent(it)
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null emissions are skipped, so the pager keeps its last sessions until a
                // non-null value arrives.
                viewModel.statisticsFlow.collect {
                    it?.let {
                        onSessionsPopulated(it)
                    }
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.gameModelFlow.collect {
                    it?.let {
                        populateGameHeader(it)
                    }
                }
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ErrorChannel.errorState().collect {
                    handleError(it)
                }
            }
        }

        // The collectors are started before the view model is initialized, so they are already
        // listening when the first values come out of initialize.
        initData()
        initUI()
    }

    override fun onTopResumedActivityChanged(topResumed: Boolean) {
        if (topResumed) {
            val shouldUpdateStatistics = PreferenceStore.needsDetailedStatisticsUpdate(applicationContext)
            Logger.helper.info("onTopResumedActivityChanged $shouldUpdateStatistics")
            // The priority mode state is read fresh each time the activity becomes top-resumed,
            // not cached.
            viewModel.syncGameSessions(PriorityModeChecker.isPriorityModeOn(this), shouldUpdateStatistics)
            // Cleared as the sync is asked for: the first load of the stored sessions can end before this read
            PreferenceStore.clearDetailedStatisticsUpdate(applicationContext)
        }
    }

    private fun handleError(state: ErrorState) {
        // Only a failed GameLab connection is shown to the user. All other error states are
        // ignored here.
        when (state) {
            is ErrorState.NoGameLabConnectionException -> showToast(R.string.GPLUG_COULDNT_CONNECT_TO_GOS_DOT_TRY_AGAIN_LATER_DOT)
            else -> Unit
        }
    }

    private fun populateGameHeader(gameModel: GameModel) {
        Logger.helper.debug("notifyPopulate: $gameModel")

        binding.gameHeader.gameTitle.text = gameModel.title
        with(binding.gameHeader.stackView) {
            setGameIcon(this, gameModel)
        }
    }

    private fun onSessionsPopulated(daySessions: DaySessions) {
        Logger.helper.debug("notifyPopulateSessions sessions = ${daySessions.sessions.size}")
        refreshSessions(daySessions)
    }

    private fun handlePackageEvent(handlerEvent: HandlerEvent) {
        Logger.helper.info("Event received: $handlerEvent")
        // New sessions are handed to the view model. A package event closes the view only when the
        // same package, with the same secure flag, was uninstalled.
        when (handlerEvent) {
            is HandlerEvent.SessionSaved -> {
                Logger.helper.debug("SessionDetailsActivity : Event received: NewSessionAvailableEvent")
                viewModel.saveSession(handlerEvent.session)
            }

            is HandlerEvent.PackageChanged -> {
                Logger.helper.debug("SessionDetailsActivity : Event received: PackageUpdateEvent ${handlerEvent.packageName} installed:${handlerEvent.installed}")
                if (handlerEvent.packageName == viewModel.initialGameModel.packageName
                    && handlerEvent.isSecure == viewModel.initialGameModel.isSecure
                    && !handlerEvent.installed
                ) {
                    Logger.helper.debug("SessionDetailsActivity : closing uninstalled game")
                    // RESULT_OK tells the caller that the game went away while this view was open.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            else -> Unit
        }
    }

    /**
     * A new adapter is set on every emission, so the pager is rebuilt from scratch instead of
     * updated in place.
     */
    private fun refreshSessions(daySessions: DaySessions) {
        Logger.helper.debug("refresh: ")
        val adapter = SessionPagerAdapter(this)
        binding.viewPager.adapter = adapter
        adapter.setSessions(daySessions.matchingSessions)

        // With no matching sessions, the labels and seek bar keep whatever they showed before.
        if (!daySessions.hasNoMatches()) {
            // With 4 sessions, the label reads "4/4", the bar gets max 3 and progress 3, and the
            // pager jumps without animation to the last page.
            val sessionPosition = daySessions.matchingSessions.size
            binding.positionLabel.text = formatSessionPosition(sessionPosition)

            if (daySessions.matchingSessions.size > 1) {
                binding.seekBar.max = sessionPosition - 1
                binding.seekBar.progress = sessionPosition - 1
                binding.seekBar.isEnabled = true
                binding.seekBar.min = 0
                binding.viewPager.setCurrentItem(sessionPosition, false)
            } else {
                // A single session leaves the bar disabled and drawn full, at progress 1 of max 1.
                binding.seekBar.isEnabled = false
                binding.seekBar.max = 1
                binding.seekBar.progress = 1
                binding.seekBar.min = 0
            }
        }
    }

    /**
     * The total comes from the view model's current statistics and falls back to 0 when they are
     * not loaded yet, giving "1/0".
     */
    private fun formatSessionPosition(sessionPosition: Int): String = "$sessionPosition/${viewModel.sessionStatistics?.matchingSessions?.size ?: 0}"
}
