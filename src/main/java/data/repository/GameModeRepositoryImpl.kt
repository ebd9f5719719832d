/*
 * Reads and writes per-package game mode configs, keeping a local copy in LocalDataSource and
 * pushing settings to RemoteDataSource, with BrightnessMapper converting between stored records
 * and ModeConfig. Reads go straight from local storage to a ModeConfig. Writes run
 * setGameAutoMode, setGameMode, prepareGameConfig, setAutoGameMode, then saveGameMode. On the way,
 * an incomplete config is replaced by the stored one for its mode type, and with applyAdb its max
 * VRR is snapped to a supported rate. The result is then saved locally and sent remotely.
 */
package data.repository

import app.data.local.LocalDataSource
import app.data.remote.RemoteDataSource
import app.games.sorting.VrrRateMatcher
import app.analytics.AnalyticsTracker
import app.logging.Logger
import entity.BrightnessMapper
import app.signal.GameModeParamException
import domain.model.ModeConfig
import domain.repository.GameModeRepository

class GameModeRepositoryImpl(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource
) : GameModeRepository {

    /**
     * The type argument selects which stored mode's record is read, the same way setAutoGameMode
     * reads the record for the current mode index.
     */
    override suspend fun getGameMode(packageName: String, type: Int): ModeConfig {
        val info = localDataSource.getBrightnessInfo(packageName, type)
        return BrightnessMapper.toModeConfig(info)
    }

    override suspend fun saveGameMode(
        packageName: String,
        modeConfig: ModeConfig,
        isRemoveSetings: Boolean,
        isRegisterGame: Boolean
    ) {
        // An incomplete config is logged and tracked but not thrown, so callers return normally
        // while nothing reaches the remote side.
        if (!modeConfig.isComplete()) {
            val exception = GameModeParamException("Invalid GOS params!")
            Logger.log(exception)
            AnalyticsTracker.trackError(exception)
            return
        }

        val brightnessSetting = BrightnessMapper.toBrightnessSetting(modeConfig)
        remoteDataSource.setPackageMode(packageName, brightnessSetting, isRegisterGame)

        // setAutoGameMode passes true here only when the texture scale differs from the previously
        // active mode, so the game is terminated after the new setting is sent.
        if (isRemoveSetings) {
            remoteDataSource.terminateGame(packageName)
        }
    }

    override suspend fun setGameAutoMode(
        packageName: String,
        modeConfig: ModeConfig,
        manualChanged: Boolean,
        memChanged: Boolean
    ) {
        // The recommended mode is stored on every call, while brightness and the full mode write
        // depend on the two flags.
        localDataSource.setRecommendedMode(packageName, modeConfig.modeType.ordinal)
        if (manualChanged) {
            val brightnessInfo = BrightnessMapper.toBrightnessInfo(packageName, modeConfig)
            localDataSource.saveBrightness(brightnessInfo)
        }

        if (!memChanged) return

        // Inside setAutoGameMode, applyGos becomes manualChanged and applyDebug becomes
        // memChanged, so the mode is saved as manually changed and brightness is not saved a
        // second time there.
        setGameMode(packageName, modeConfig, applyGos = true, applyDebug = false, applyAdb = true)
    }

    private suspend fun setAutoGameMode(
        packageName: String,
        modeConfig: ModeConfig,
        manualChanged: Boolean,
        memChanged: Boolean
    ) {
        // The index is read before saveMode overwrites it, so the texture comparison below is
        // against the previously active mode.
        val currentMode = localDataSource.loadModeIndex(packageName)
        // The config stored for the current mode holds the texture scale in use.
        val currentTextureConfig = localDataSource.getBrightnessInfo(packageName, currentMode)
        val currentConfig = BrightnessMapper.toModeConfig(currentTextureConfig)

        localDataSource.saveMode(packageName, modeConfig.modeType.ordinal, manualChanged)
        if (memChanged) {
            val brightnessInfo = BrightnessMapper.toBrightnessInfo(packageName, modeConfig)
            localDataSource.saveBrightness(brightnessInfo)
        }

        val isTextureChange = modeConfig.hasDifferentTextureScale(currentConfig)
        saveGameMode(packageName, modeConfig, isTextureChange, true)
    }

    suspend fun setGameMode(
        packageName: String,
        modeConfig: ModeConfig,
        applyGos: Boolean,
        applyDebug: Boolean,
        applyAdb: Boolean
    ) {
        // An incomplete config is swapped for the stored config of its mode type, which
        // saveGameMode still checks for completeness.
        if (modeConfig.isComplete()) {
            prepareGameConfig(packageName, modeConfig, applyGos, applyDebug, applyAdb)
            return
        }

        val currentSaveConfig = localDataSource.getBrightnessInfo(packageName, modeConfig.modeType.ordinal)
        val currentConfig = BrightnessMapper.toModeConfig(currentSaveConfig)

        prepareGameConfig(packageName, currentConfig, applyGos, applyDebug, applyAdb)
    }

    private suspend fun prepareGameConfig(
        packageName: String,
        config: ModeConfig,
        applyGos: Boolean,
        applyDebug: Boolean,
        applyAdb: Boolean
    ) {
        // Without applyAdb, the VRR snapping in loadValidGameModes is skipped.
        if (!applyAdb) {
            setAutoGameMode(packageName, config, applyGos, applyDebug)
            return
        }

        val preparedConfig = loadValidGameModes(config)
        setAutoGameMode(packageName, preparedConfig, applyGos, applyDebug)
    }

    // Snaps the config's max VRR to the closest rate the remote side supports.
    suspend fun loadValidGameModes(config: ModeConfig): ModeConfig {
        val availableModes = remoteDataSource.getSupportedVrrRange()
        val maxVrr = config.maxVrr
        // The same config instance is mutated and returned, so the caller's ModeConfig also sees
        // the new maxVrr.
        config.maxVrr = VrrRateMatcher.findClosestRate(availableModes, maxVrr)
        return config
    }

}
