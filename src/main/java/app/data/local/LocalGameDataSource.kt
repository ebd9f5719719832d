/*
 * Declares the local data operations for games as an interface, with no storage logic of its own.
 * Most calls are suspend functions and must run in a coroutine. The five flag functions from
 * isGfiSynced to markGfiSynced are plain calls. Several operations take an isSecure flag alongside
 * the package name.
 */
package app.data.local

import dao.GameSession
import dao.ModeDaoEntity
import domain.model.GameModel
import domain.model.ModeConfig
import entity.GameInfoEntity

/**
 * The local side of game data: the database rows and the preference flags.
 */
interface LocalGameDataSource {
    /**
     * Returns a GameModel for the inserted game, while getGameInfo and getAllGames return
     * GameInfoEntity rows.
     */
    suspend fun insertNewGame(packageName: String, modeConfig: ModeConfig, isSecure: Boolean): GameModel
    suspend fun updateGameGfiFeature(packageName: String, isGfiEnabled: Boolean)
    suspend fun getGameInfo(packageName: String, isSecure: Boolean): GameInfoEntity
    suspend fun getGameModes(packageName: String): List<ModeDaoEntity>
    suspend fun clearGameModes(packageName: String)
    suspend fun getGameSessions(packageName: String): List<GameSession>
    suspend fun getSessionCount(packageName: String): Int
    suspend fun getBrightnessInfo(packageName: String, mode: Int): ModeDaoEntity
    suspend fun loadModeIndex(packageName: String): Int
    suspend fun updateBrightness(packageName: String, modeId: Int, value: Int)
    suspend fun getAllGames(updateSecure: Boolean): List<GameInfoEntity>
    suspend fun getAllPackageNames(): Set<String>
    suspend fun saveBrightness(brightnessInfo: ModeDaoEntity)
    suspend fun setRecommendedMode(packageName: String, mode: Int)
    suspend fun saveMode(packageName: String, mode: Int, isAuto: Boolean)
    suspend fun setGameFeature(packageName: String, gfi: Int, enable: Boolean)
    suspend fun removeGame(packageName: String, isSecure: Boolean)
    suspend fun saveSessionsToLog()
    suspend fun saveSession(session: GameSession): Boolean
    suspend fun deleteOldSessions(start: Long)
    /**
     * These five are not suspend functions, so plain code can call them. isGfiSynced and
     * markGfiSynced work per package; the other three take no package.
     */
    fun isGfiSynced(pkgName: String): Boolean
    fun isGosSessionSaved(): Boolean
    fun setGosSessionSaved(enable: Boolean)
    fun setSyncNeeded(enable: Boolean)
    fun markGfiSynced(pkgName: String)
    suspend fun containsGame(packageName: String, isSecure: Boolean): Boolean
}
