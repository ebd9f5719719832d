/*
 * Holds the state for one game's statistics screen. initialize stores the package and the flags,
 * then loads the game model and the stored sessions on IO threads. Each load of sessions is
 * published on the main thread in two forms: a SessionsByTime, and a DaySessions built for the day
 * at timestamp. Both go to replay-1 flows and to matching read-only properties. Saving and the
 * notification sync reload the sessions afterward, while syncGameSessions reloads only when its
 * use case returns true. initialize must run first, because every load reads the lateinit
 * packageName.
 */
package com.samsung.android.game.gameboosterplus.app.view.statistics

import androidx.lifecycle.viewModelScope
import app.coroutines.launchSafely as launchTask
import app.logging.Logger
import app.platform.LaunchViewModel
import app.session.DaySessions
import app.session.SessionsByTime
import app.usecase.GetGameSessionsUseCase
import app.usecase.GetGameUseCase
import app.usecase.SaveInitialGosSessionsUseCase
import app.usecase.SaveSessionUseCase
import app.usecase.SyncExistingGosSessionsIfPriorityUseCase
import util.TimeUtils
import domain.model.GameModel
import domain.model.GameSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class StatisticsViewModel(
    private val getGameUseCase: GetGameUseCase,
    private val getSessionsUseCase: GetGameSessionsUseCase,
    private val saveInitialGosSessionsUseCase: SaveInitialGosSessionsUseCase,
    private val saveSessionUseCase: SaveSessionUseCase,
    private val syncExistingGosSessionsIfPriorityUseCase: SyncExistingGosSessionsIfPriorityUseCase
) : LaunchViewModel() {

    /**
     * Set only once the IO coroutine in getGameModel finishes, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var initialGameModel: GameModel

    lateinit var packageName: String
    private var useNotification: Boolean = false
    var isSecure: Boolean = false
        private set

    /**
     * Holds null until the game model has been loaded.
     */
    private val _gameModelFlow = MutableStateFlow<GameModel?>(null)
    val gameModelFlow = _gameModelFlow.asStateFlow()

    /**
     * The replay cache starts empty, so collectors get nothing until the first reload emits.
     */
    private val _sessionsFlow = MutableSharedFlow<SessionsByTime?>(replay = 1)
    val sessionsFlow = _sessionsFlow.asSharedFlow()
    var sessionsState: SessionsByTime? = null
        private set

    private val _statisticsFlow = MutableSharedFlow<DaySessions?>(replay = 1)
    val statisticsFlow = _statisticsFlow.asSharedFlow()
    var sessionStatistics: DaySessions? = null
        private set

    /**
     * Start of the current day at construction; DaySessions reads it on each reload, so a new
     * value shows only after the next reload.
     */
    var timestamp: Long = TimeUtils.getDayStart(System.currentTimeMillis())

    var rangeDays = 6

    fun initialize(
        packageName: String,
        useNotification: Boolean,
        isSecure: Boolean
    ) {
        this.packageName = packageName
        this.useNotification = useNotification
        this.isSecure = isSecure
        // Both calls just launch coroutines and return, so the model and the sessions may arrive
        // in either order.
        getGameModel()
        getLocalSessions()
    }

    private fun getGameModel() {
        viewModelScope.launchTask(Dispatchers.IO) {
            initialGameModel = getGameUseCase.execute(packageName, isSecure)
            _gameModelFlow.emit(initialGameModel)
        }

        if (useNotification) {
            Logger.debug("Sync gos sessions: notification use")
            // With notifications on, sessions are loaded twice: once from initialize and once
            // after this sync.
            viewModelScope.launch(Dispatchers.IO) {
                // A failed sync is ignored; the local sessions are reloaded either way
                runCatching { saveInitialGosSessionsUseCase.execute(null) }
                getLocalSessions()
            }
        }
    }

    fun syncGameSessions(force: Boolean, slowUpdate: Boolean) {
        Logger.debug("syncGameSessions")
        viewModelScope.launchTask(Dispatchers.IO) {
            val repopulate = syncExistingGosSessionsIfPriorityUseCase.execute(force, slowUpdate)
            Logger.info("syncGameSessions: need repopulate sessions $repopulate")
            if (repopulate) getLocalSessions()
        }
    }

    private fun getLocalSessions() {
        Logger.debug("getSessions")

        viewModelScope.launchTask(Dispatchers.IO) {
            val sessions = getSessionsUseCase.execute(packageName)
            // The plain properties are written on the main thread, and set before the emits so
            // they already hold the values being emitted.
            withContext(Dispatchers.Main) {

                sessionsState = SessionsByTime(sessions)
                sessionStatistics = DaySessions(sessions, timestamp)

                // The shared flows replay the last value to a collector that subscribes later.
                _sessionsFlow.emit(sessionsState)
                _statisticsFlow.emit(sessionStatistics)
            }
        }
    }

    fun saveSession(
        sessionDomainModel: GameSession
    ) {
        viewModelScope.launchTask(Dispatchers.IO) {
            saveSessionUseCase.execute(sessionDomainModel)
            // Reloads so the new session shows; a session already stored is not saved twice.
            getLocalSessions()
        }
    }
}
