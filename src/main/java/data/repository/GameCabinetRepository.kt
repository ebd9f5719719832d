/*
 * Implements GameCabinetDataSource by routing each call to a private helper that mixes local
 * brightness records with remote package calls. Reading a cabinet loads the custom-mode record,
 * calls sync, then loads the record for the mode sync returns. Updating a game reads the stored
 * config for the chosen mode, saves it locally and pushes it remotely for one or all packages. The
 * game is terminated only when the texture scale differs between the new and previous modes.
 */
package data.repository

import app.data.local.LocalDataSource
import entity.BrightnessMapper
import app.data.remote.RemoteDataSource
import app.data.repository.SessionRepository
import app.usecase.UpdateGameCabinetUseCase
import app.logging.Logger
import domain.model.GameCabinetModel
import domain.model.GameMode
import domain.model.ModeConfig
import domain.repository.GameCabinetDataSource

open class GameCabinetRepository(
    private val remoteDataSource: RemoteDataSource,
    private val localDataSource: LocalDataSource
) : SessionRepository(remoteDataSource, localDataSource), GameCabinetDataSource {
    override suspend fun hasGameCabinet(pkgName: String): Boolean =
        isRemoteDssUpload(pkgName)

    override suspend fun updateMode(pkgName: String, mode: ModeConfig, isCloud: Boolean) =
        updateGamePackageModes(pkgName, mode, isCloud)

    override suspend fun getGameCabinet(pkgName: String, hasSetting: Boolean): GameCabinetModel =
        setupGameAutoMode(pkgName, hasSetting)

    override suspend fun updateGame(params: UpdateGameCabinetUseCase.Params) {
        saveBrightness(params)
    }

    private suspend fun saveBrightness(params: UpdateGameCabinetUseCase.Params) {
        // The record is read only for params.packageName, so with applyForAll every package
        // receives this same config rather than its own record.
        val dbMode = localDataSource.getBrightnessInfo(params.packageName, params.mode.ordinal)

        val gameMode = BrightnessMapper.toModeConfig(dbMode)
        Logger.i("saveBrightness: gameMode brightness = ${gameMode.brightness}")

        if (params.applyForAll) {
            localDataSource.getAllPackageNames().forEach {
                // params.isAuto becomes the hasSetting flag passed to saveMode.
                applyGameModeToGos(it, gameMode, params.mode.ordinal, params.previousMode.ordinal, params.isAuto, params.isDssSame)
            }
        } else {
            applyGameModeToGos(params.packageName, gameMode, params.mode.ordinal, params.previousMode.ordinal, params.isAuto, params.isDssSame)
        }
    }

    private suspend fun updateGamePackageModes(pkgName: String, mode: ModeConfig, isCloud: Boolean) {
        if (isCloud) {
            // Cloud updates reach every locally known package, while pkgName itself gets only the
            // plain mode.
            localDataSource.getAllPackageNames().forEach {
                save(it, mode)
                // every other package additionally gets the mode as a custom user setting
                if (it != pkgName) {
                    save(it, mode.toCustomUser())
                }
            }
        } else {
            save(pkgName, mode)
        }
    }

    private suspend fun setupGameAutoMode(pkgName: String, hasSetting: Boolean): GameCabinetModel {
        // The custom record is read before sync runs, whereas the current-mode record is read
        // after it, using the mode sync returns.
        val customUserInfo = localDataSource.getBrightnessInfo(pkgName, GameMode.CUSTOM.ordinal)

        val gameMode = sync(pkgName, hasSetting)
        val gameUserInfo = localDataSource.getBrightnessInfo(pkgName, gameMode.currentMode.ordinal)

        return GameCabinetModel(
            gameModel = gameMode,
            modes = GameMode.modes(),
            currentMode = BrightnessMapper.toModeConfig(gameUserInfo),
            customMode = BrightnessMapper.toModeConfig(customUserInfo)
        )
    }

    private suspend fun isDssSameForModes(pkgName: String, mode: Int, prevMode: Int): Boolean {
        val dss1 = localDataSource.getBrightnessInfo(pkgName, mode).textureScale
        val dss2 = localDataSource.getBrightnessInfo(pkgName, prevMode).textureScale
        return dss1 == dss2
    }

    private suspend fun applyGameModeToGos(
        pkgName: String,
        gameMode: ModeConfig,
        mode: Int,
        prevMode: Int,
        hasSetting: Boolean,
        isDssSame: Boolean?
    ) {
        // The local save comes first, so it is already stored if a later remote call throws.
        localDataSource.saveMode(pkgName, mode, hasSetting)

        val gameBrightnessSetting = BrightnessMapper.toBrightnessSetting(gameMode)
        remoteDataSource.setPackageMode(pkgName, gameBrightnessSetting, true)

        // A non-null isDssSame skips both lookups; when it is null, the textureScale values of the
        // mode and prevMode records are compared.
        val isSameDss = isDssSame ?: isDssSameForModes(
            pkgName,
            mode,
            prevMode
        )

        // For example, if both records have a textureScale of 1.0, the method returns here and the
        // game keeps running.
        if (isSameDss) {
            return
        }

        // This is reached only when the scales differ, for example 1.0 against 0.75.
        remoteDataSource.terminateGame(pkgName)
    }

    private suspend fun isRemoteDssUpload(pkgName: String): Boolean =
        remoteDataSource.isRegistered(pkgName)
}
