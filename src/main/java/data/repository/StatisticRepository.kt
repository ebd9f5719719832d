/*
 * Saves game sessions to local storage and copies sessions loaded from the remote source into it,
 * as a FeedbackRepository. Every save maps a GameSession through BrightnessMapper before handing
 * it to the local source. saveGosSessions and syncSessions both read the remote list, drop short
 * sessions and save the rest. syncSessions also assigns a mode to each session first. The
 * GOS-saved and sync flags are passed straight to the local source.
 */
package data.repository

import app.data.local.LocalDataSource
import app.data.remote.RemoteDataSource
import entity.BrightnessMapper
import domain.model.GameMode
import domain.model.GameModel
import domain.model.GameSession
import domain.model.ModeConfig
import domain.repository.FeedbackRepository
import app.logging.Logger

class StatisticRepository(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource
) : FeedbackRepository {

    suspend fun saveSessionWithMode(
        session: GameSession,
        mode: GameMode
    ): Boolean {
        // Mutates the caller's session, so the mapped record carries the mode.
        session.modeType = mode
        // A true result is what lets syncSessions report that something was added.
        return localDataSource.saveSession(BrightnessMapper.toSessionInfo(session))
    }

    override suspend fun getGameAndMode(pc: String, isResumePause: Boolean): Pair<GameModel, ModeConfig> {
        var game = localDataSource.getGameInfo(pc, isResumePause)
        // Needs game.mode from the previous call, so the two lookups must run in this order.
        var mode = localDataSource.getBrightnessInfo(pc, game.mode)
        return Pair(
            BrightnessMapper.toGameModel(game),
            BrightnessMapper.toModeConfig(mode)
        )
    }

    override suspend fun saveSession(session: GameSession) {
        // Sessions shorter than one minute are not stored
        if (session.duration < 60000L) {
            Logger.info("Game session les minute")
            return
        }

        val res = localDataSource.saveSession(BrightnessMapper.toSessionInfo(session))
        // A failed save is only logged, never thrown.
        if (res.not()) {
            Logger.info("Game session exist! " + session.packageName)
        }
    }

    override suspend fun saveGosSessions() {
        val sessions = remoteDataSource.loadSessions()
        sessions.forEach {
            saveSession(it)
        }
    }

    override suspend fun syncSessions(isAllMode: Boolean): Boolean {
        val listSessions = remoteDataSource.loadSessions()
        var wasAdded = false
        Logger.debug("syncGosSession: gos session count ${listSessions.size}")
        // Strictly greater, so a session of exactly 60000 ms is kept by saveSession but dropped
        // here. Sessions with an empty package name are also skipped.
        listSessions.filter {
            it.duration > 60000L && it.packageName.isNotEmpty()
        }.forEach {
            val pc = it.packageName
            // The package is first tried with containsGame(pc, false), then with true; a session is
            // skipped only when both calls return false.
            if (localDataSource.containsGame(pc, false).not()) {
                if (localDataSource.containsGame(pc, true).not()) {
                    return@forEach
                }
            }

            val mode = if (isAllMode) {
                // The stored index is used as an ordinal into values() and must lie within range,
                // or the lookup throws.
                GameMode.values()[localDataSource.loadModeIndex(pc)]
            } else {
                // GOS's own mode is the custom one (its values are stored under CUSTOM).
                GameMode.getCustomMode()
            }
            Logger.debug("syncGosSession: try save session=$it with mode=$mode")
            // One successful save is enough to make the method return true.
            if (saveSessionWithMode(it, mode)) {
                wasAdded = true
            }
        }
        Logger.debug("syncGosSession: wasAdded $wasAdded")
        return wasAdded
    }

    override fun isGosSessionSaved(): Boolean {
        return localDataSource.isGosSessionSaved()
    }

    override fun setGosSessionSaved(enabled: Boolean) {
        localDataSource.setGosSessionSaved(enabled)
    }

    override fun setSyncEnabled(enabled: Boolean) {
        localDataSource.setSyncNeeded(enabled)
    }
}
