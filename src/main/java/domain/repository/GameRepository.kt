/*
 * Suspend contract over stored games and their mode configs. Most calls are keyed by package name,
 * and several take an isSecure or isUser flag.
 */
package domain.repository

import domain.model.GameModel
import domain.model.ModeConfig

interface GameRepository {
    suspend fun getModeConfigs(packageName: String): List<ModeConfig>
    suspend fun getAllGames(isSecure: Boolean): List<GameModel>
    suspend fun getGameLists(): Pair<List<String>, List<String>>
    suspend fun getSecureGame(packageName: String): GameModel
    suspend fun getGame(packageName: String, isSecure: Boolean): GameModel
    suspend fun isGameStored(packageName: String, isUser: Boolean): Boolean
    suspend fun resetGame(packageName: String)
    suspend fun removeGame(packageName: String, isSecure: Boolean)
    suspend fun isSecureGameTested(packageName: String): Boolean
    suspend fun removeGameData(packageName: String)
}
