/*
 * Declares the suspend calls, run from a coroutine, that store and read games, their per-mode
 * settings and their play sessions. Games are keyed by package name together with the isSecure
 * flag, mode rows by package name and mode id, and sessions by package name or by time.
 */
package app.games.dao

import dao.GameDaoEntity
import dao.GameSession
import dao.ModeDaoEntity

/**
 * Room access to games_list, game_modes and game_session; GameDaoImpl implements it.
 */
interface GameDao {
    suspend fun insertGame(game: GameDaoEntity)

    suspend fun insertMode(mode: ModeDaoEntity)

    suspend fun insertModes(modes: List<ModeDaoEntity>)

    suspend fun insertSession(session: GameSession)

    suspend fun updateModeAndAuto(packageName: String, newMode: Int, isAuto: Boolean)

    suspend fun updateRecommendedMode(packageName: String, recommendedMode: Int)

    suspend fun updateBrightness(packageName: String, modeId: Int, value: Int)

    suspend fun deleteGame(pkg: String, isSecure: Boolean)

    suspend fun updateGfiEnable(packageName: String, modeId: Int, enable: Boolean)

    suspend fun deleteSessions(packageName: String)

    suspend fun clearGameModes(packageName: String)

    suspend fun deleteSessionsBefore(timestamp: Long)

    suspend fun getModesForGame(packageName: String): List<ModeDaoEntity>

    suspend fun getSessionsForGame(packageName: String): List<GameSession>

    /**
     * Null when no game matches both the package name and the isSecure flag.
     */
    suspend fun getGame(pkg: String, isSecure: Boolean): GameDaoEntity?

    suspend fun getAllGames(): List<GameDaoEntity>

    /**
     * Null when the package has no row for that mode id.
     */
    suspend fun getModeForGame(packageName: String, modeId: Int): ModeDaoEntity?

    suspend fun containsGame(packageName: String, isSecure: Boolean): Boolean

    /**
     * Nullable, so callers must handle a package with no mode value.
     */
    suspend fun getCurrentMode(packageName: String): Int?

    suspend fun getSessionInRange(packageName: String, start: Long, end: Long): GameSession?
}
