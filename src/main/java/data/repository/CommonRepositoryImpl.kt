/*
 * Implements CommonRepository by forwarding each call to exactly one method of the local or remote
 * data source, holding no state beyond those two references. Session lists, brightness updates,
 * session logging and old-session deletion go to the local source; everything else goes to the
 * remote source. Only getGameSessions reshapes data; the other methods return what the source
 * gives back unchanged.
 */
package data.repository

import app.data.local.LocalDataSource
import app.data.remote.RemoteDataSource
import domain.repository.CommonRepository
import entity.BrightnessMapper
import domain.model.GameSession

class CommonRepositoryImpl(
    val remoteDataSource: RemoteDataSource,
    val localDataSource: LocalDataSource,
) : CommonRepository {

    override suspend fun getGameSessions(packageName: String): List<GameSession> {
        // Each local record is converted by BrightnessMapper.toGameSession; map keeps the local
        // source's order, and an empty result stays empty.
        return localDataSource.getGameSessions(packageName).map { BrightnessMapper.toGameSession(it) }
    }

    override suspend fun setMode(packageName: String, modeId: Int, brightness: Int) {
        localDataSource.updateBrightness(packageName, modeId, brightness)
    }

    override suspend fun refreshCommonData() = remoteDataSource.turnOnPlugin()

    override suspend fun removeGame(packageName: String) {
        remoteDataSource.launchSecureGame(packageName)
    }

    override suspend fun setPluginState(isEnable: Boolean) {
        remoteDataSource.changeGlobalData(isEnable)
    }

    override suspend fun getPerformance(fromSecond: Long, toSecond: Long, interval: Int) = remoteDataSource.fetchStatistics(fromSecond, toSecond, interval)

    override suspend fun reset() {
        remoteDataSource.requestPermissionWriteSettings()
    }

    override suspend fun getBoostStatus(): Triple<Boolean, Boolean, Int> = remoteDataSource.getBrightnessStatus()

    override suspend fun getPackageList(): List<String> = remoteDataSource.loadNames()

    override suspend fun saveSessionsToLog() {
        localDataSource.saveSessionsToLog()
    }

    override suspend fun deleteOldSessions(midnightTimestamp: Long) {
        localDataSource.deleteOldSessions(midnightTimestamp)
    }
}
