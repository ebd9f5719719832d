/*
 * Builds a GameModel for a package from local data. Only when the caller is authorized does it
 * overlay title, icon and session time from remote secure-game data. Saving writes only to local
 * storage, as brightness info.
 */
package app.data.repository

import entity.BrightnessMapper
import app.data.local.LocalDataSource
import app.data.remote.RemoteDataSource
import domain.model.GameModel
import domain.model.ModeConfig

open class SessionRepository(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource
) {
    open suspend fun sync(packageName: String, authorized: Boolean): GameModel {
        return syncSession(packageName, authorized)
    }

    open suspend fun save(packageName: String, settings: ModeConfig) {
        saveSession(packageName, settings)
    }

    private suspend fun syncSession(packageName: String, authorized: Boolean): GameModel {
        val local = localDataSource.getGameInfo(packageName, authorized)
        val cached = BrightnessMapper.toGameModel(local)

        // Unauthorized callers get the local-only model, and no remote call is made.
        if (!authorized) return cached

        val remote = remoteDataSource.getSecureGameData(packageName)
        val model = BrightnessMapper.toSecureGameModel(remote)

        // apply mutates the local model in place, so every other field keeps its local value;
        // sessionTime lands in duration.
        return cached.apply {
            title = model.title
            icon = model.icon
            duration = model.sessionTime
        }
    }

    private suspend fun saveSession(pkg: String, settings: ModeConfig) {
        localDataSource.saveBrightness(BrightnessMapper.toBrightnessInfo(pkg, settings))
    }
}
