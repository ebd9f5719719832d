/*
 * Suspend-only contract for game-wide data: per-package sessions and mode settings, performance
 * samples over a second range, plugin and boost state, and session housekeeping. Every member
 * suspends, so callers must run it from a coroutine.
 */
package domain.repository

import domain.model.GameSession
import domain.model.GameSessionPerformance

interface CommonRepository {
    suspend fun getGameSessions(packageName: String): List<GameSession>
    suspend fun setMode(packageName: String, modeId: Int, brightness: Int)
    suspend fun refreshCommonData()
    suspend fun removeGame(packageName: String)
    suspend fun setPluginState(isEnable: Boolean)
    /** sessionId -1 asks for the last session; -2 is the caller's retry. */
    suspend fun getPerformance(fromSecond: Long, toSecond: Long, interval: Int = -1): GameSessionPerformance?
    suspend fun reset()
    suspend fun getBoostStatus(): Triple<Boolean, Boolean, Int>
    suspend fun getPackageList(): List<String>
    suspend fun saveSessionsToLog()
    suspend fun deleteOldSessions(midnightTimestamp: Long)
}
