/*
 * Session feedback contract: suspend calls load a game with its mode and save or sync sessions,
 * and three plain methods read or set flags.
 */
package domain.repository

import domain.model.GameModel
import domain.model.GameSession
import domain.model.ModeConfig

interface FeedbackRepository {
    suspend fun getGameAndMode(pc: String, isResumePause: Boolean): Pair<GameModel, ModeConfig>
    suspend fun saveSession(session: GameSession)
    suspend fun saveGosSessions()
    suspend fun syncSessions(isAllMode: Boolean): Boolean
    fun isGosSessionSaved(): Boolean
    fun setGosSessionSaved(enabled: Boolean)
    fun setSyncEnabled(enabled: Boolean)
}
