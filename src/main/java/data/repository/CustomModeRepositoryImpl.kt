package data.repository

import app.data.local.LocalDataSource
import app.data.remote.RemoteDataSource
import app.data.repository.SessionRepository
import domain.CustomModeRepository
import mapper.BrightnessMapper
import domain.model.GameMode
import domain.model.UserCustomModel

class CustomModeRepositoryImpl(val remoteDataSource: RemoteDataSource, val localDataSource: LocalDataSource) : SessionRepository(remoteDataSource, localDataSource), CustomModeRepository {

    /**
     * Combines the base game data, the stored settings for the CUSTOM mode, the refresh rates and
     * the supported-feature results into one model.
     */
    override suspend fun getCustomGameData(packageName: String, isModeRestoreNeeded: Boolean): UserCustomModel {
        val gameData = getGameData(packageName, isModeRestoreNeeded)
        val customModeSettings = BrightnessMapper.toModeSettings(
            localDataSource.getModeSettings(packageName, GameMode.CUSTOM.ordinal)
        )
        val refresh = remoteDataSource.getRefreshRates()
        // Only these feature keys are asked about for the package.
        val query = listOf(
            "siop_mode",
            "resolution",
            "dfs",
            "vrr",
            "gfi"
        )

        val supportedFeatures = remoteDataSource.getSupportedFeatures(packageName, query)

        return UserCustomModel(gameData, customModeSettings, refresh, supportedFeatures)
    }

    /**
     * True only when the given settings match the current refresh rates element by element in the
     * same order; a length difference gives false.
     */
    override suspend fun syncVrrGosSettings(vrrGosSettings: IntArray): Boolean {
        val vrrRates = remoteDataSource.getRefreshRates()

        return vrrGosSettings.contentEquals(vrrRates)
    }
}
