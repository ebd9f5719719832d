/*
 * Builds a UserCustomModel for one package from four sources in turn: the sync step inherited from
 * SessionRepository, the locally stored settings for the CUSTOM mode, the remote VRR range and a
 * remote feature-support check. checkIds reads the same VRR range and compares it with a caller's
 * array.
 */
package data.repository

import app.data.local.LocalDataSource
import app.data.remote.RemoteDataSource
import app.data.repository.SessionRepository
import domain.repository.CustomModeRepository
import entity.BrightnessMapper
import domain.model.GameMode
import domain.model.UserCustomModel

class CustomModeRepositoryImpl(val remoteDataSource: RemoteDataSource, val localDataSource: LocalDataSource) : SessionRepository(remoteDataSource, localDataSource), CustomModeRepository {

    override suspend fun getCustomMode(packageName: String, isModeRestoreNeeded: Boolean): UserCustomModel {
        val gameData = sync(packageName, isModeRestoreNeeded)
        val customModeSettings = BrightnessMapper.toModeConfig(
            localDataSource.getBrightnessInfo(packageName, GameMode.CUSTOM.ordinal)
        )
        val refresh = remoteDataSource.getSupportedVrrRange()
        val query = listOf(
            "siop_mode",
            "resolution",
            "dfs",
            "vrr",
            "gfi"
        )

        val supportedFeatures = remoteDataSource.checkFeatureSupported(packageName, query)

        return UserCustomModel(gameData, customModeSettings, refresh, supportedFeatures)
    }

    override suspend fun checkIds(vrrGosSettings: IntArray): Boolean {
        val vrrRates = remoteDataSource.getSupportedVrrRange()

        // contentEquals matches element by element in order, so [60, 120] against [120, 60] gives
        // false.
        return vrrGosSettings.contentEquals(vrrRates)
    }
}
