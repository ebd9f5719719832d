/*
 * Runs as a bound service that gives clients the game SDK helper's binder and reacts to UI events
 * delivered through the shared message handler. On create it subscribes one lambda that routes
 * each event kind to a handler, and on destroy it unsubscribes that same lambda. A launch event
 * loads the game model and mode config on the IO dispatcher, opens a GameSession, shows a
 * notification and may post a delayed brightness change. A stop event cancels that change, may
 * save an adjusted brightness, saves the session with its performance and clears the per-game
 * fields. Those fields are written both from handler callbacks and from IO coroutines, so a stop
 * only sees what the launch coroutine has already stored.
 */
package com.samsung.android.game.gameboosterplus.app

import android.content.Intent
import android.os.IBinder
import app.analytics.AnalyticsTracker
import app.di.BaseService
import app.games.sorting.GameListConstants
import app.logging.Logger
import app.handler.MessageHandler
import app.notification.NotificationHelper
import app.scope.ScopeManager
import app.ui.util.PreferenceStore
import app.usecase.SetGameBrightnessUseCase
import app.usecase.ChangePluginStateUseCase
import app.usecase.GetBoostStatusUseCase
import app.usecase.GetGameAndCurrentModeUseCase
import app.usecase.GetLastSessionPerformanceUseCase
import app.usecase.SaveInitialGosSessionsUseCase
import app.usecase.SaveSessionUseCase
import app.usecase.SaveTimeUseCase
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper
import dagger.hilt.android.AndroidEntryPoint
import domain.model.GameMode
import domain.model.GameModel
import domain.model.GameSession
import domain.model.ModeConfig
import domain.model.UiEvent
import events.EventBus
import events.HandlerEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import util.PriorityModeChecker
import util.TimeUtils

@AndroidEntryPoint
class TunerPluginService : BaseService() {

    /**
     * Set only when the launched game's current mode is CUSTOM; its brightness drives both the
     * delayed brightness change and the save on stop.
     */
    private var customModeModel: ModeConfig? = null
    /**
     * Created on each launch and cleared on stop; its sessionStart is the reference for the
     * one-second and one-minute checks.
     */
    private var session: GameSession? = null
    private var currentModel: GameModel? = null
    /**
     * Mode config for the current game whatever its mode, used for the GFI analytics event and for
     * logging.
     */
    private var gameModeModel: ModeConfig? = null
    private var notificationHelper: NotificationHelper? = null
    /**
     * Last runnable posted by startBrightnessCallback, kept so actionStop can check whether it is
     * still pending and remove it.
     */
    private var brightnessRunnable: Runnable? = null
    /**
     * Kept so onDestroy can pass the same lambda instance to unsubscribe.
     */
    private var gameLabAction: ((UiEvent) -> Unit)? = null

    @Inject
    lateinit var sdkHelper: GameLabSdkHelper

    @Inject
    lateinit var getGameAndModeUseCase: GetGameAndCurrentModeUseCase

    @Inject
    lateinit var getPerformanceUseCase: GetLastSessionPerformanceUseCase

    @Inject
    lateinit var saveSessionUseCase: SaveSessionUseCase

    @Inject
    lateinit var changePluginStateUseCase: ChangePluginStateUseCase

    @Inject
    lateinit var saveInitialGosSessionsUseCase: SaveInitialGosSessionsUseCase

    @Inject
    lateinit var setGameBrightnessUseCase: SetGameBrightnessUseCase

    @Inject
    lateinit var getBrightnessStatusUseCase: GetBoostStatusUseCase

    @Inject
    lateinit var removeSessionBeforeDateUseCase: SaveTimeUseCase

    @Inject
    lateinit var mainHandler: MessageHandler

    @Inject
    lateinit var scopeManager: ScopeManager

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        Logger.debug("onBind: ")
        // Clients that bind receive the SDK helper's binder rather than one created here.
        return sdkHelper.getBinder()
    }

    override fun onCreate() {
        super.onCreate()
        Logger.debug("onCreate")
        subscribeGameLabAction()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.debug("onDestroy")
        // The handler is app-wide: a service bound again later subscribes anew.
        gameLabAction?.let(mainHandler::unsubscribe)
    }

    private fun subscribeGameLabAction() {
        Logger.debug("subscribeGameLabAction: ")
        val action = { event: UiEvent ->
            Logger.debug("onNext $event thread=${Thread.currentThread().name}")
            when (event) {
                is UiEvent.AppLaunched -> actionStart(event)
                is UiEvent.GamePaused -> onGamePause(event)
                is UiEvent.GameResumed -> onGameResume(event)
                is UiEvent.GameStopped -> actionStop(event)
                is UiEvent.PluginDisabled -> actionDisable()
                is UiEvent.PluginEnabled -> actionEnable()
                is UiEvent.JsonResult -> onEvent(event)
            }
        }
        gameLabAction = action
        mainHandler.subscribe(action)
    }

    private fun actionEnable() {
        Logger.info("onEnable")
        // Plugin state and initial sessions are written in order inside one coroutine, so the
        // session save starts only after the state change returns; the analytics call below does
        // not wait for either.
        scopeManager.scope.launch(Dispatchers.IO) {
            changePluginStateUseCase.execute(true)

            Logger.info("save ring log sync")

            saveInitialGosSessionsUseCase.execute(true)
        }

        AnalyticsTracker.track("plugin_enable")
    }

    private fun actionDisable() {
        Logger.info("onDisable")

        // Prediction is stopped at once, before the disabled state is stored off the main thread.
        AutoModePredictionService.stopPrediction(applicationContext)

        scopeManager.scope.launch(Dispatchers.IO) {
            changePluginStateUseCase.execute(false)
        }

        AnalyticsTracker.track("plugin_disable")
    }

    private fun onGameResume(event: UiEvent.GameResumed) {
        Logger.info("$event")

        AnalyticsTracker.track("game_resume")
    }

    private fun onGamePause(event: UiEvent.GamePaused) {
        Logger.info("$event")
        logGameState(event)

        AnalyticsTracker.track("game_pause")
    }

    private fun onEvent(event: UiEvent.JsonResult) {
        Logger.info("onEvent ${event.code} value = ${event.json}")

        // Code 13 is only logged, under the label NOTIFICATION_CLICK; code 12 re-evaluates the
        // brightness; any other code is ignored.
        when (event.code) {
            13 -> {
                Logger.debug("onEvent: NOTIFICATION_CLICK")
            }

            12 -> {
                updateBrightnessByStatus()
            }
        }
    }

    private fun actionStart(event: UiEvent.AppLaunched) {
        // Whether userId is in HighRefreshRange becomes the pidIsSecure flag passed to the game
        // lookup.
        val pidIsSecure = GameListConstants.HighRefreshRange.contains(event.userId)

        Logger.debug("onStart ${event.packageName} userId ${event.userId} isSecure $pidIsSecure")

        initNotificationHelper()

        // Any pending prediction for this package is unscheduled at launch; saveSession schedules
        // a new one after a stop.
        AutoModePredictionService.unSchedulePrediction(applicationContext, event.packageName)

        scopeManager.scope.launch(Dispatchers.IO) {
            // The use case returns a pair of the game model and its mode config, and both fields
            // are written from this IO coroutine.
            val model = getGameAndModeUseCase.execute(event.packageName, pidIsSecure)

            currentModel = model.first
            gameModeModel = model.second

            if (model.first.currentMode == GameMode.CUSTOM) {
                customModeModel = model.second
            }

            gameStartedWithModel(model.first)
        }
    }

    private fun updateBrightnessByStatus() {
        // Does nothing unless a custom mode config was loaded.
        customModeModel?.let { model ->
            scopeManager.scope.launch(Dispatchers.IO) {
                val brightnessStatus = getBrightnessStatusUseCase.execute()
                Logger.debug("updateBrightnessByStatus: $brightnessStatus")
                val (isEnabled, isOverlay, systemBrightness) = brightnessStatus

                // Example: a stored brightness of -50 gives 0.5 here, which
                // startBrightnessCallback accepts.
                if (isEnabled && !isOverlay) {
                    // Custom brightness is stored as a negative percentage
                    val brightness = -(model.brightness / 100f)
                    Logger.debug("updateBrightnessByStatus: startBrightnessCallback!")

                    startBrightnessCallback(brightness, systemBrightness)
                } else {
                    Logger.debug("updateBrightnessByStatus: return")
                }
            }
        }
    }

    private fun startBrightnessCallback(brightness: Float, oldBright: Int) {
        Logger.debug("startBrightnessCallback: $brightness")
        // Only values of zero or more are posted, which means a stored brightness of zero or
        // below; for other values brightnessRunnable keeps its old value.
        if (brightness >= 0) {
            val runnable = Runnable { runBrightnessCallback(oldBright, brightness) }
            brightnessRunnable = runnable
            // The change is applied 400 ms later on the main handler, and actionStop can cancel it
            // before it runs.
            mainHandler.postDelayed(runnable, 400)
        }
    }

    private fun runBrightnessCallback(oldBrightness: Int, brightness: Float) {
        Logger.debug("Runner brightness current: $oldBrightness, set to helper: $brightness")
        // With no plugin connection the value is dropped and not retried.
        if (sdkHelper.isConnectedToGamePlugins) {
            // The fraction is scaled by 255: 0.5 × 255 = 127.5, which rounds to 128.
            sdkHelper.setBrightness((brightness * 255).roundToInt())
        } else {
            Logger.warn("GameLabSdkHelper isConnectedToGamePlugins FALSE!")
        }
    }

    private fun gameStartedWithModel(model: GameModel) {
        Logger.debug("gameStartedWithModel")
        AnalyticsTracker.track("game_start")

        gameModeModel?.let {
            if (it.isGfiEnabled) {
                AnalyticsTracker.track("game_start_gfi_on")
            }
        }

        Logger.debug("gameStartedWithModel model: $model mode: $gameModeModel")

        // sessionStart is stamped here, after the IO lookup has returned, not when the launch
        // event arrived.
        session = GameSession().apply {
            modeType = model.currentMode
            isAuto = model.isAutoMode
            sessionStart = System.currentTimeMillis()
            packageName = model.packageName
        }

        // The notification and the brightness step both read currentModel and customModeModel,
        // which actionStart has just set.
        showNotificationByModel()
        updateBrightnessByStatus()
    }

    private fun actionStop(event: UiEvent.GameStopped) {
        Logger.debug("actionStop: ")
        // removeBrightnessCallback runs first, as the argument: it cancels the delayed change and
        // reports whether it was still pending. All of this has to happen before the fields are
        // cleared below.
        saveBrightness(removeBrightnessCallback(), event.brightness)
        notificationHelper?.dismiss()

        // With priority mode on, the session is not saved; a sync is requested instead.
        if (PriorityModeChecker.isPriorityModeOn(this)) {
            Logger.debug("skip save session because of priority on")
            PreferenceStore.requestSessionSync(applicationContext)
        } else {
            saveSession(currentModel?.recommendedMode)
        }

        AnalyticsTracker.track("game_stop")

        // Statistics are refreshed only for sessions longer than one minute. With no session the
        // start counts as 0, so the elapsed value is the current epoch time and the update is
        // requested.
        if ((System.currentTimeMillis() - (session?.sessionStart ?: 0L)) > 60000L) {
            PreferenceStore.requestStatisticsUpdate(applicationContext)
        }

        logGameState(event)

        // gameModeModel is not cleared here and keeps the last config until the next launch
        // overwrites it.
        currentModel = null
        customModeModel = null
        session = null

        brightnessRunnable = null
    }

    private fun removeBrightnessCallback(): Boolean {
        Logger.debug("removeBrightnessCallback")

        var exist = false

        brightnessRunnable?.let {
            // hasCallbacks is checked before removal, so the result is true only if the brightness
            // change was still pending and has now been cancelled.
            exist = mainHandler.hasCallbacks(it)
            Logger.debug("callback removed, exist: $exist")
            mainHandler.removeCallbacks(it)
        }
        return exist
    }

    private fun saveBrightness(callbackRemoved: Boolean, brightness: Int) {
        Logger.debug("saveBrightness: ")

        // Runs only for a game in CUSTOM mode; because let is inline, the bare return leaves the
        // whole method.
        currentModel?.let { model ->
            if (model.currentMode != GameMode.CUSTOM) {
                Logger.info("saveBrightness: Current mode not the CUSTOM")
                return
            }

            customModeModel?.let { config ->
                if (!(config.brightness < 0 && !callbackRemoved)) {
                    Logger.debug("saveBrightness: Not used custom brightness or start not executed: $callbackRemoved")
                    return@let
                }

                session?.let { session ->
                    if ((System.currentTimeMillis() - session.sessionStart) < 1000) {
                        Logger.debug("saveBrightness: Session less than 1 second, skip brightness")
                        return@let
                    }

                    // Convert the stored negative percentage to a 25..255 brightness level
                    val customBrightness =
                        (-((config.brightness * 2.56f).roundToInt())).coerceIn(25, 255)
                    // SDK values below 25 are raised to 25. Example: a stored -50 gives -128,
                    // which is negated and kept as 128; an SDK value of 10 becomes 25.
                    val sdkBrightness = if (brightness < 25) 25 else brightness

                    Logger.debug("saveBrightness: custom brightness $customBrightness, sdk brightness $sdkBrightness custom ${config.brightness}")

                    if (customBrightness != sdkBrightness) {
                        // Example: an SDK value of 200 gives 200 / 2.56 = 78.125, which rounds to
                        // 78 and is negated to -78; that value is stored and broadcast.
                        val newBrightness = -(sdkBrightness / 2.56f).roundToInt()

                        scopeManager.scope.launch(Dispatchers.IO) {
                            Logger.debug("saveBrightness: New brightness $newBrightness")
                            setGameBrightnessUseCase.execute(model.packageName, newBrightness)

                            EventBus.send(HandlerEvent.BrightnessChanged(newBrightness))

                            Logger.debug("saveBrightness: New brightness saved to DB")
                        }

                        AnalyticsTracker.track("brightness_changed_in_game")
                    } else {
                        Logger.debug("saveBrightness: Same brightness, no changes")
                    }
                }
            }
        }
    }

    private fun saveSession(recommendedMode: GameMode?) {
        Logger.debug("saveSession $session")
        // Cleanup of old sessions is launched first in its own coroutine, so it has no fixed order
        // relative to the save below.
        removeOldSessions()

        session?.let { session ->
            val start = session.sessionStart
            val end = System.currentTimeMillis()

            // Duration is set on the calling thread before the IO work and uses the same end time
            // as the performance query.
            session.duration = end - start

            Logger.debug("get performance use case duration ${session.duration}")

            // The coroutine holds its own session reference, so it is unaffected when actionStop
            // later sets the field to null.
            scopeManager.scope.launch(Dispatchers.IO) {
                val performance = getPerformanceUseCase.execute(start, end)

                // With no performance data nothing is saved, no event is sent and no prediction is
                // scheduled.
                if (performance == null) {
                    Logger.warn("Session too small or null!!!")
                    return@launch
                }

                session.performance = performance
                saveSessionUseCase.execute(session)

                EventBus.send(HandlerEvent.SessionSaved(session))

                // recommendedMode was read from currentModel before actionStop cleared it.
                AutoModePredictionService.schedulePrediction(
                    applicationContext,
                    session.packageName,
                    session.isAuto,
                    recommendedMode
                )
            }
        }
    }

    private fun removeOldSessions() {
        // The cutoff is computed from the time of the stop and passed to
        // removeSessionBeforeDateUseCase.
        val cutoffDate = TimeUtils.cutoffFrom(System.currentTimeMillis())

        scopeManager.scope.launch(Dispatchers.IO) {
            removeSessionBeforeDateUseCase.execute(cutoffDate)
            Logger.info("All session before ${TimeUtils.formatDate(cutoffDate)} successfully removed")
        }
    }

    private fun initNotificationHelper() {
        notificationHelper = NotificationHelper(applicationContext)
    }

    private fun showNotificationByModel() {
        Logger.debug("showNotificationByModel: mCustomModeModel $customModeModel")
        // Nothing is shown if the model or the helper is null.
        currentModel?.let { notificationHelper?.show(it) }
    }

    private fun logGameState(event: UiEvent) {
        // Events that arrive before a model is loaded, or after a stop, only log that the model is
        // missing.
        if (currentModel == null) {
            Logger.debug("null mRunGameModel")
            return
        }

        Logger.debug("GOS current model on ${event.javaClass.simpleName}: $currentModel")
        Logger.debug("GOS current model details on ${event.javaClass.simpleName}: $gameModeModel")
    }
}
