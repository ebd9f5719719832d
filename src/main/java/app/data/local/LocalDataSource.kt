/*
 * Stores and reads per-package game records, their mode rows and their play sessions through
 * GameDao, and keeps a few flags in PreferenceStore. Game rows are keyed by package name plus an
 * isSecure flag. BrightnessMapper turns them into GameInfoEntity, and setInfo then fills title,
 * install time and icon for non-secure rows only. Adding a game takes one of two paths: a package
 * new to both flags gets a game row and six mode rows, while a package already stored under the
 * opposite flag gets only a game row copied from that one. Sessions are inserted only when
 * findGameSession finds none starting within five seconds either side, and saveSessionsToLog dumps
 * each game's sessions to a JSON file.
 */
package app.data.local

import android.content.Context
import android.os.Build
import app.games.dao.GameDao
import app.ui.util.PreferenceStore
import domain.model.GameMode
import domain.model.GameModel
import domain.model.ModeConfig
import dao.GameDaoEntity
import dao.GameSession
import dao.ModeDaoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.logging.Logger
import entity.BrightnessMapper
import entity.GameInfoEntity
import app.packages.PackageUtil
import java.io.File

class LocalDataSource(
    private val context: Context,
    private val gameDao: GameDao,
    private val packageUtil: PackageUtil
) : LocalGameDataSource {

    /**
     * Sets the title, install time and icon that the package manager holds for the package.
     */
    fun GameInfoEntity.setInfo(pkgName: String) {
        // The title comes from PackageUtil.resolve through resolvePackageName, not from the stored
        // row.
        title = resolvePackageName(pkgName)
        installTime = packageUtil.getInstallTime(pkgName)
        icon = packageUtil.getIcon(pkgName)
    }

    /**
     * The game row is inserted before its mode rows. The six mode rows are the four built-in
     * modes, the given custom mode, and the row that ModeDaoEntity.copyAsCustom builds from it.
     */
    suspend fun insertNewGame(packageName: String, customMode: ModeDaoEntity, isSecure: Boolean): GameInfoEntity {
        val entity = GameDaoEntity.create(packageName, isSecure)
        val customModeUser = ModeDaoEntity.copyAsCustom(customMode)

        val modes = listOf(
            ModeDaoEntity.create(packageName, GameMode.POWER_SAVING),
            ModeDaoEntity.create(packageName, GameMode.BALANCE),
            ModeDaoEntity.create(packageName, GameMode.HIGH_FPS),
            ModeDaoEntity.create(packageName, GameMode.HIGH_QUALITY),
            customMode,
            customModeUser
        )

        Logger.log("insertNewGame $entity, custom mode = $customMode")
        gameDao.insertGame(entity)
        gameDao.insertModes(modes)
        //return GameInfo
        return BrightnessMapper.toGameInfo(entity).also {
            // Secure entries are returned without title, install time or icon.
            if(!isSecure) it.setInfo(packageName)
        }
    }

    override suspend fun insertNewGame(packageName: String, modeConfig: ModeConfig, isSecure: Boolean): GameModel {
        // The check looks at the opposite isSecure value. Example: adding a package with
        // isSecure=true when only a false row exists skips the mode inserts and copies mode,
        // recommendedMode and isAuto from the false row. Mode rows are created and read by package
        // name alone, so both game rows use the same modes.
        if(!containsGame(packageName, !isSecure)) {
            val customModeEntity = BrightnessMapper.toBrightnessInfo(packageName, modeConfig)
            return BrightnessMapper.toGameModel(insertNewGame(packageName, customModeEntity, isSecure))
        } else {
            // Ищем запись с другим isSecure
            val info = getGameInfo(packageName, !isSecure)
            return BrightnessMapper.toGameModel(insertNewGameWithoutModes(
                packageName,
                info.mode,
                info.recommendedMode,
                info.isAuto,
                isSecure
            ))
        }
    }

    suspend fun insertNewGameWithoutModes(packageName: String, modeType: Int, siopMode: Int, gfiEnabled: Boolean, isSecure:
    Boolean): GameInfoEntity {
        // Arguments are positional. The caller above passes the other row's mode, recommendedMode
        // and isAuto as modeType, siopMode and gfiEnabled.
        val entity = GameDaoEntity(packageName, modeType, siopMode, gfiEnabled, isSecure)
        Logger.log("insertNewGameWithoutModes $entity")
        //insert gameEntity only
        gameDao.insertGame(entity)
        return BrightnessMapper.toGameInfo(entity).also {
            if(!isSecure) it.setInfo(packageName)
        }
    }

    override suspend fun updateGameGfiFeature(packageName: String, isGfiEnabled: Boolean) {
        Logger.log("updateGameGfiFeature: $packageName isGfiEnable=$isGfiEnabled")
        // The second argument is a mode index. Here the flag is set on both the CUSTOM and
        // CUSTOM_USER rows, picked by their enum ordinals.
        gameDao.updateGfiEnable(packageName, GameMode.CUSTOM.ordinal, isGfiEnabled)
        gameDao.updateGfiEnable(packageName, GameMode.CUSTOM_USER.ordinal, isGfiEnabled)
    }

    override suspend fun getGameInfo(packageName: String, isSecure: Boolean): GameInfoEntity {
        // The !! throws NullPointerException when no row exists for this package and flag.
        return BrightnessMapper.toGameInfo(gameDao.getGame(packageName, isSecure)!!).also {
            if(!it.isSecure) it.setInfo(packageName)
            Logger.log("getGameInfo entity $it")
        }
    }

    override suspend fun getGameModes(packageName: String): List<ModeDaoEntity> {
        return gameDao.getModesForGame(packageName)
    }

    override suspend fun clearGameModes(packageName: String) { gameDao.clearGameModes(packageName)}

    override suspend fun getGameSessions(packageName: String): List<GameSession> {
        return gameDao.getSessionsForGame(packageName)
    }

    override suspend fun getSessionCount(packageName: String): Int {
        return gameDao.getSessionsForGame(packageName).size
    }

    override suspend fun getBrightnessInfo(packageName: String, mode: Int): ModeDaoEntity {
        // Throws NullPointerException if the package has no row for this mode index.
        return gameDao.getModeForGame(packageName, mode)!!
    }

    /**
     * Throws NullPointerException when the DAO returns null for the package.
     */
    override suspend fun loadModeIndex(packageName: String): Int = gameDao.getCurrentMode(packageName)!!

    override suspend fun updateBrightness(packageName: String, modeId: Int, value: Int) = gameDao.updateBrightness(packageName, modeId, value)

    override suspend fun getAllGames(updateSecure: Boolean): List<GameInfoEntity> {
        return gameDao.getAllGames().map { daoEntity ->
            BrightnessMapper.toGameInfo(daoEntity).apply {
                // With updateSecure false, no PackageUtil calls are made. Secure rows never get
                // title, install time or icon either way.
                if (updateSecure && !daoEntity.isSecure) {
                    setInfo(this.packageName)
                }
            }.also { Logger.log("getAllGames daoEntity=$it")}
        }
    }

    override suspend fun getAllPackageNames(): Set<String> {
        // Passes false to skip package lookups. A package stored under both flags appears once
        // because of the set.
        return getAllGames(false).map { it.packageName }.toSet()
    }

    override suspend fun saveBrightness(brightnessInfo: ModeDaoEntity) {
        Logger.log("updateGameMode entity=$brightnessInfo")
        gameDao.insertMode(brightnessInfo)
    }

    override suspend fun setRecommendedMode(packageName: String, mode: Int) {
        gameDao.updateRecommendedMode(packageName, mode)
    }

    override suspend fun saveMode(packageName: String, mode: Int, isAuto: Boolean) {
        gameDao.updateModeAndAuto(packageName, mode, isAuto)
    }

    override suspend fun setGameFeature(packageName: String, gfi: Int, enable: Boolean) {
        gameDao.updateGfiEnable(packageName, gfi, enable)
    }

    override suspend fun removeGame(packageName: String, isSecure: Boolean) {
        Logger.log("removeGame $packageName, isSecure = $isSecure")
        gameDao.deleteGame(packageName, isSecure)
    }

    override suspend fun saveSessionsToLog() {
        // Each game's sessions are read and written in their own async on the IO dispatcher.
        // awaitAll suspends until every file is written and rethrows if any of them failed.
        val scope = CoroutineScope(Dispatchers.IO)
        gameDao.getAllGames().map { gameEntity ->
            scope.async{
                val sessions = gameDao.getSessionsForGame(gameEntity.packageName)
                if (sessions.isNotEmpty()) {
                    // All sessions were queried by this package, so the first one's name names the
                    // file.
                    val packageName = sessions[0].packageName
                    // Each session becomes a hand-built JSON object string. Only packageName is
                    // quoted; the other values are inserted as they print.
                    writeSessionsJson(packageName, sessions.map {
                        "{  \"start\": ${it.sessionStart}, \"duration\": ${it.duration}, \"modeId\": ${it.modeId}, \"isAuto\": ${it.isAuto}, " +
                                "\"packageName\": \"${it.packageName}\", \"performance\": ${it.performance}}"
                    })
                }
            }
        }.awaitAll()
    }

    override suspend fun saveSession(session: GameSession): Boolean {
        // Example: a session starting at 100000 ms is compared with stored sessions between 95000
        // and 105000 ms.
        val overlapWindowMs = 5_000L
        val existingSession = findGameSession(
            session.packageName,
            session.sessionStart - overlapWindowMs,
            session.sessionStart + overlapWindowMs,
        )
        // Returns true only when the session was inserted, and false when a nearby one already
        // exists.
        return if (existingSession == null) {
            Logger.log("setGameSession ${session.packageName} session SAVED!")
            gameDao.insertSession(session)
            true
        } else false
    }

    override suspend fun deleteOldSessions(start: Long) {
        gameDao.deleteSessionsBefore(start)
    }

    /**
     * Whether the package's gfi value was already sent to the server.
     */
    override fun isGfiSynced(pkgName: String): Boolean {
        return PreferenceStore.isServerSynced(context, pkgName)
    }

    override fun isGosSessionSaved(): Boolean {
        // The "GOS session saved" state is the same preference that PreferenceStore exposes as
        // first init.
        return PreferenceStore.isFirstInit(context)
    }

    override fun setGosSessionSaved(enable: Boolean) {
        PreferenceStore.setFirstInit(context, enable)
    }

    override fun setSyncNeeded(enable: Boolean) {
        PreferenceStore.setNeedSyncSessions(context, enable)
    }

    override fun markGfiSynced(pkgName: String) {
        PreferenceStore.markServerSynced(context, pkgName)
    }

    override suspend fun containsGame(packageName: String, isSecure: Boolean): Boolean {
        return gameDao.containsGame(packageName, isSecure)
    }

    fun writeSessionsJson(packageName: String, sessionsJson: List<String>) {
        Logger.log("package name: $packageName")
        // Example: the items a and b give "[ a,b]" once the trailing comma is cut. Callers here
        // pass a non-empty list; an empty list would lose the space instead and produce "[]".
        val sb = StringBuilder("[ ")
        sessionsJson.forEach { sb.append(it).append(",") }
        sb.setLength(sb.length - 1) // убираем последний символ (запятую)
        sb.append("]")
        // The name joins the device model and the package name. writeText replaces any earlier
        // file of that name.
        val file = File(this.context.filesDir, "${Build.MODEL}_${packageName}.json")
        file.writeText(sb.toString())
    }

    // INTERNAL HELPERS

    suspend fun findGameSession(packageName: String, afterStart: Long, beforeStart: Long):
            GameSession? {
        // The two bounds are passed through unchanged as the window for the session start time.
        return gameDao.getSessionInRange(packageName, afterStart, beforeStart)
    }

    fun resolvePackageName(pkgName: String): String {
        // Used by setInfo to fill the title.
        return packageUtil.resolve(pkgName)
    }
}
