/*
 * Shows a game's play statistics for the past week: a row of seven day labels, a weekly bar chart
 * of session counts, and a per-day sessions graph whose metric is picked in a spinner. While the
 * activity is at least started, it collects sessions, the game model, errors and app events from
 * flows. Each sessions update redraws the weekly bars, the selected day's graph and the details
 * button. Tapping a bar moves the selected day, stored in the view model as timestamp and
 * rangeDays, and both the graph and the day highlight follow that pair. The day labels must exist
 * before any highlight, because the highlight indexes them.
 */
package com.samsung.android.game.gameboosterplus.app.view.statistics

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.samsung.android.game.gameboosterplus.app.view.base.BaseGameActivity
import com.samsung.android.game.gameboosterplus.R
import com.samsung.android.game.gameboosterplus.app.view.statistics.details.SessionDetailsActivity
import com.samsung.android.one_ui_components.view.BaseActivityView
import app.binding.StatisticsBinding
import app.signal.ErrorState
import events.EventBus
import events.HandlerEvent
import java.util.Calendar
import kotlinx.coroutines.launch
import app.logging.Logger
import domain.model.GameModel
import app.ui.util.PreferenceStore
import app.analytics.AnalyticsTracker
import app.cabinet.ErrorChannel
import app.session.SessionsByTime
import app.chart.ChartMetric as GraphMode
import app.chart.SelectionListener
import util.TimeUtils
import util.ViewAnimator
import util.PriorityModeChecker

/**
 * Acts as the chart's bar-selection listener and as the spinner's item listener for the graph
 * metric.
 */
class StatisticsActivity :
    BaseGameActivity(),
    SelectionListener,
    AdapterView.OnItemSelectedListener {

    /**
     * NONE is enough because the binding is only touched from the activity's own callbacks on the
     * main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { StatisticsBinding.inflate(layoutInflater) }
    override val viewModel: StatisticsViewModel by viewModels()

    /**
     * Stays FPS until setupViews restores the saved spinner index.
     */
    private var graphMode = GraphMode.FPS
    /**
     * Ordered newest first: index 0 is today and index 6 is six days ago, which is the reverse of
     * their on-screen order.
     */
    private val sessionLabels = arrayListOf<TextView>()

    private fun populateDayLabels() {
        val calendarHandler = Calendar.getInstance()
        calendarHandler.timeInMillis = System.currentTimeMillis()
        // Steps back six days so the loop below covers the week ending today, as the bars do,
        // seven labels in all.
        calendarHandler.add(Calendar.DATE, -6)
        sessionLabels.clear()
        // Each label gets an equal weight so the seven share the container width evenly.
        for (i in 0 until 7) {
            val layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { weight = 1f }
            val textView = TextView(this).apply {
                this.layoutParams = layoutParams
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                text = calendarHandler.get(Calendar.DATE).toString()
            }
            binding.weeklyStatistics.daysContainer.addView(textView)
            // Inserting at the front, while the views are appended left to right, reverses the
            // list so that sessionLabels[6 - rangeDays] picks the tapped day.
            sessionLabels.add(0, textView)
            calendarHandler.add(Calendar.DATE, 1)
        }
    }

    /**
     * Returns seven bar heights, oldest first, each scaled so the busiest day reaches 0.9. For
     * example, counts of 2 and 4 with a maximum of 4 give 0.45 and 0.9, and a day with no sessions
     * gives 0.
     */
    private fun calculateSessionHeights(sessionsByTime: SessionsByTime): List<Float> {
        var maxSessions = 0
        val sessions = mutableListOf<Int>()
        var timestamp = TimeUtils.getDayStart(System.currentTimeMillis())
        for (i in 0 until 7) {
            val s = sessionsByTime.getSessionsAt(timestamp).size
            Logger.helper.info("calculateSessionHeight: sessions=$s")
            // Walking back from today while inserting at the front leaves today last, matching the
            // chart's left-to-right order.
            sessions.add(0, s)
            if (maxSessions < s) {
                maxSessions = s
            }
            timestamp = TimeUtils.previousDay(timestamp)
        }

        val barValues = mutableListOf<Float>()

        sessions.forEach {
            barValues.add(it.toFloat() / maxSessions * .9f)
        }

        return barValues
    }

    /**
     * The package-name extra is required, since the !! throws if it is absent. The two flags
     * default to false. The duplicate state is handed over before initialize runs.
     */
    private fun readIntentExtras() {
        val packageName = intent.getStringExtra("game_package_name")!!
        val isSecure = intent.getBooleanExtra("game_is_secure", false)
        val isDuplicate = intent.getBooleanExtra("game_is_duplicate", false)

        viewModel.setDuplicateState(isDuplicate, packageName)
        viewModel.initialize(packageName, false, isSecure)
    }

    /**
     * The spinner listener is set before setSelection, so restoring the saved metric also goes
     * through onItemSelected, which saves the index again and redraws.
     */
    private fun setupViews() {
        binding.weeklyStatistics.weeklyChart.setListener(this)
        binding.weeklyStatistics.weeklyChart.loadEmptyData()
        binding.weeklyStatistics.sessionDetailsButton.setOnClickListener {
            launchSessionDetailsActivity()
        }
        binding.gameHeader.btnPlay.setOnClickListener {
            openGameSettings(viewModel.initialGameModel)
        }
        // Must run before updateDateHighlight, which indexes into sessionLabels.
        populateDayLabels()
        updateDateHighlight()

        binding.sessionsGraph.graphModeSpinner.apply { onItemSelectedListener = this@StatisticsActivity }
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            GraphMode.getLabels(this)
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.sessionsGraph.graphModeSpinner.adapter = adapter
        binding.sessionsGraph.sessionsChart.setSessions(listOf(), graphMode)

        val selectedGraphMode = PreferenceStore.getGraphMode(this)
        graphMode = GraphMode.fromIndex(selectedGraphMode)
        binding.sessionsGraph.graphModeSpinner.setSelection(selectedGraphMode)

        // The sessions may not be loaded yet; with null, the graph shows its empty state.
        updateSessionsGraph(viewModel.sessionsState)
    }

    private fun launchSessionDetailsActivity() {
        Logger.helper.debug("launchSessionDetailsActivity date = ${TimeUtils.formatDate(viewModel.timestamp)}")

        val intent = Intent(
            this,
            SessionDetailsActivity::class.java
        )
        // Copies every extra this activity was started with, such as the game package name, so the
        // details screen identifies the same game, and then adds the selected day.
        intent.putExtras(this.intent)
        intent.putExtra("current_date", viewModel.timestamp)
        startActivity(intent)
    }

    private fun handleState(error: ErrorState) {
        // Only a lost connection to the game lab service produces a visible error view; every
        // other error state is ignored here.
        when (error) {
            is ErrorState.NoGameLabConnectionException -> addErrorView(error)
            else -> {
                // no-op
            }
        }
    }

    private fun updateGameHeader(gameModel: GameModel) {
        with(binding.gameHeader) {
            gameTitle.text = gameModel.title
            setGameIcon(stackView, gameModel)
        }
    }

    private fun onSessionsLoaded(sessionsByTime: SessionsByTime) {
        Logger.helper.info("notifyPopulateSessions sessions = ${sessionsByTime.sessions.size}")
        updateWeeklyChart(sessionsByTime)
    }

    /**
     * With no sessions at all, the chart is reset and an empty notice is shown. Otherwise the bars
     * are recomputed and the chart is told which day index is selected. In both cases the day
     * graph and the details button are refreshed.
     */
    private fun updateWeeklyChart(sessionsByTime: SessionsByTime) {
        if (sessionsByTime.hasNoSessions()) {
            ViewAnimator.show(binding.weeklyStatistics.emptyData)
            binding.weeklyStatistics.weeklyChart.loadEmptyData()
        } else {
            binding.weeklyStatistics.weeklyChart.setValues(calculateSessionHeights(sessionsByTime), viewModel.rangeDays)
            ViewAnimator.hide(binding.weeklyStatistics.emptyData)
        }

        updateSessionsGraph(sessionsByTime)
        updateWeeklyButton(sessionsByTime)
    }

    private fun handleAppEvent(event: HandlerEvent) {
        Logger.helper.debug("Event received: $event")
        when (event) {
            is HandlerEvent.PackageChanged -> {
                Logger.helper.info(
                    "StatisticsActivity : Event received: PackageUpdateEvent ${event.packageName} installed:${event.installed}"
                )
                // Both the package name and the secure flag must match, so a same-named package of
                // the other kind does not close this screen.
                if (event.packageName == viewModel.initialGameModel.packageName &&
                    event.isSecure == viewModel.initialGameModel.isSecure && !event.installed
                ) {
                    Logger.helper.info("StatisticsActivity : closing uninstalled game")
                    setResult(RESULT_OK)
                    finish()
                }
            }
            is HandlerEvent.SessionSaved -> {
                Logger.helper.debug("StatisticsActivity : Event received: NewSessionAvailableEvent")
                // Lets the view model take in a session saved elsewhere, so it can reach this
                // screen through sessionsFlow.
                viewModel.saveSession(event.session)
            }
            else -> Unit
        }
    }

    private fun updateDateHighlight() {
        binding.weeklyStatistics.selectedDate.text = TimeUtils.formatDate(viewModel.timestamp)
        for (textView in sessionLabels) {
            textView.setTextColor(getColor(R.color.color_text_description))
        }
        // rangeDays runs from 0 for six days ago to 6 for today, so this maps it onto the
        // newest-first label list; a value outside 0..6 would throw.
        sessionLabels[6 - viewModel.rangeDays].setTextColor(
            getColor(
                R.color.colorPrimaryDark
            )
        )
    }

    /**
     * The button is enabled only when the selected day has sessions, and its colour is dimmed when
     * disabled.
     */
    private fun updateWeeklyButton(sessionsByTime: SessionsByTime) {
        if (sessionsByTime.getSessionsAt(viewModel.timestamp).isNotEmpty()) {
            binding.weeklyStatistics.sessionDetailsButton.isEnabled = true
            binding.weeklyStatistics.sessionDetailsButton.setTextColor(getColor(R.color.colorPrimaryDark))
        } else {
            binding.weeklyStatistics.sessionDetailsButton.isEnabled = false
            binding.weeklyStatistics.sessionDetailsButton.setTextColor(getColor(R.color.color_primary_20))
        }
    }

    /**
     * A null argument or an empty selected day both clear the chart and show the empty notice.
     * Otherwise the day's sessions are drawn in the current metric and an analytics event is sent,
     * so one is sent on every redraw, not just on a metric change.
     */
    private fun updateSessionsGraph(sessionsByTime: SessionsByTime?) {
        if (sessionsByTime != null) {
            with(binding) {
                if (sessionsByTime.getSessionsAt(viewModel.timestamp).isNotEmpty()) {
                    sessionsGraph.sessionsChart.setSessions(sessionsByTime.getSessionsAt(viewModel.timestamp), graphMode)
                    ViewAnimator.hide(sessionsGraph.emptyData)
                    AnalyticsTracker.track(
                        "statistics_mode_selected",
                        "type",
                        graphMode.name
                    )
                } else {
                    hideSessionsGraph()
                }
            }
        } else {
            hideSessionsGraph()
        }
    }

    private fun hideSessionsGraph() {
        with(binding) {
            sessionsGraph.sessionsChart.clearData()
            ViewAnimator.show(sessionsGraph.emptyData)
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        with(binding) {
            ViewAnimator.hide(progressBar)
            setToolbar(baseActivityView.mainBinding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            baseActivityView.mainBinding.appBarLayout.setExpanded(false)
        }

        // Each of the four collectors runs only while the activity is at least STARTED; it is
        // cancelled on stop and started again from scratch on the next start.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.sessionsFlow.collect {
                    if (it != null) {
                        onSessionsLoaded(it)
                    }
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ErrorChannel.errorState().collect { handleState(it) }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.gameModelFlow.collect {
                    if (it != null) {
                        updateGameHeader(it)
                    }
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                EventBus.events.collect { handleAppEvent(it) }
            }
        }

        readIntentExtras()
        setupViews()
    }

    /**
     * selectedDayIndex 0..6 counts from six days ago to today. For example, index 4 moves the
     * calendar back two days, and the timestamp becomes the start of that day. With no sessions
     * loaded yet, the selection is not stored, and the graph is cleared through the null path.
     */
    override fun onIndexChanged(selectedDayIndex: Int) {
        val sessions = viewModel.sessionsState
        if (sessions != null) {
            val calendarHandler = Calendar.getInstance()
            calendarHandler.timeInMillis = System.currentTimeMillis()
            calendarHandler.add(
                Calendar.DATE,
                selectedDayIndex - 6
            )
            viewModel.timestamp = TimeUtils.getDayStart(calendarHandler.timeInMillis)
            updateWeeklyButton(sessions)
            viewModel.rangeDays = selectedDayIndex
            updateDateHighlight()
        } else {
            Logger.helper.warn("onDateSelected: statisticsModel is not initialized")
        }
        updateSessionsGraph(sessions)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        // no-op
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        graphMode = GraphMode.fromIndex(position)
        Logger.helper.info("onItemSelected: currentGraphMode $graphMode position $position")
        // Persisted so the next launch restores the same metric in setupViews.
        PreferenceStore.setGraphMode(this, position)
        val sessions = viewModel.sessionsState
        updateSessionsGraph(sessions)
    }

    /**
     * Runs each time this activity becomes the top resumed one, so returning from another screen
     * or app asks the view model to resync sessions, passing along the pending-update flag and the
     * priority-mode state.
     */
    override fun onTopResumedActivityChanged(isTopResumedActivity: Boolean) {
        if (isTopResumedActivity) {
            val needsStatisticsUpdate =
                PreferenceStore.needsStatisticsUpdate(this.applicationContext)
            Logger.helper.debug("onResume $needsStatisticsUpdate")

            viewModel.syncGameSessions(PriorityModeChecker.isPriorityModeOn(this), needsStatisticsUpdate)
            // Cleared as the sync is asked for: the first load of the stored sessions can end before this read
            PreferenceStore.clearStatisticsUpdate(this.applicationContext)
        }
    }

    override val rootView: BaseActivityView
        get() = binding.root
}
