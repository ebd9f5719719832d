/*
 * Declares the suspending remote calls made about game packages: reading names, keys and the VRR
 * range, toggling per-package and global data, setting a package mode with its GFI flag, checking
 * features, fetching secure game data, summaries, statistics and sessions, and launching or ending
 * games. Every member suspends, so callers must run them from a coroutine.
 */
package app.data.remote

import entity.ModeEntity
import entity.PackageEntity
import entity.SecureGameInfoEntity
import domain.model.GameSession
import domain.model.GameSessionPerformance

interface RemoteDataSource {
    suspend fun loadNames(): List<String>
    suspend fun getSupportedVrrRange(): IntArray
    suspend fun changePackageData(packageName: String, enabled: Boolean)
    suspend fun terminateGame(packageName: String)
    suspend fun setGfiEnabled(packageName: String, enabled: Boolean)
    suspend fun turnOnPlugin()
    suspend fun changeGlobalData(enabled: Boolean)
    suspend fun setPackageMode(packageName: String, setting: ModeEntity, gfiEnabled: Boolean)
    suspend fun requestPermissionWriteSettings()
    suspend fun loadKeys(): Pair<List<String>, List<String>>
    suspend fun checkFeatureSupported(packageName: String, features: List<String>): List<Pair<String, Boolean>>
    suspend fun getSecureGameData(packageName: String): SecureGameInfoEntity
    suspend fun isRegistered(packageName: String): Boolean
    /**
     * The result is nullable, so callers must handle a missing summary.
     */
    suspend fun fetchSummary(packageName: String): PackageEntity?
    suspend fun fetchStatistics(start: Long, end: Long, sessionId: Int): GameSessionPerformance?
    suspend fun loadSessions(): List<GameSession>
    suspend fun launchSecureGame(packageName: String)
    suspend fun getBrightnessStatus(): Triple<Boolean, Boolean, Int>
}
