package data.repository

import app.data.local.LocalDataSource
import app.data.remote.RemoteDataSource
import domain.CommonRepository
import mapper.BrightnessMapper
import model.GameSession

/**
 * Thin delegation layer: session reads and writes and settings sync go to the local source, while
 * reset, stats, status and flag calls go to the remote source.
 */
class CommonRepositoryImpl(
    val remoteDataSource: RemoteDataSource,
    val localDataSource: LocalDataSource,
) : CommonRepository {

    /**
     * Each stored session is converted to a GameSession in the same order the local source returns
     * it.
     */
    override suspend fun getGameSession(packageName: String): List<GameSession> {
        return localDataSource.getGameSessions(packageName).map { BrightnessMapper.toGameSession(it) }
    }

    override suspend fun updateSession(packageName: String, modeId: Int, activatedTime: Int) {
        localDataSource.updateSession(packageName, modeId, activatedTime)
    }

    override suspend fun resetAll() = remoteDataSource.resetAll()

    override suspend fun removeSession(packageName: String) {
        remoteDataSource.removeSession(packageName)
    }

    override suspend fun updateFlag(isEnable: Boolean) {
        remoteDataSource.updateFlag(isEnable)
    }

    override suspend fun queryStats(fromSecond: Long, toSecond: Long, interval: Int) = remoteDataSource.queryStats(fromSecond, toSecond, interval)

    override suspend fun clearHistory() {
        remoteDataSource.clearHistory()
    }

    override suspend fun getStatus(): Triple<Boolean, Boolean, Int> = remoteDataSource.getStatus()

    override suspend fun getNames(): List<String> = remoteDataSource.getNames()

    override suspend fun syncSettings() {
        localDataSource.syncSettings()
    }

    /**
     * The cutoff is a midnight timestamp, so records from before that day are removed in one pass.
     */
    override suspend fun cleanupOlderThan(midnightTimestamp: Long) {
        localDataSource.cleanupOlderThan(midnightTimestamp)
    }
}
