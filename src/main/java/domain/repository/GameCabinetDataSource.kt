/*
 * Suspend contract for a package's cabinet: checking that one exists, reading it with or without
 * settings, and updating its mode or game from use-case parameters.
 */
package domain.repository

import app.usecase.UpdateGameCabinetUseCase
import domain.model.GameCabinetModel
import domain.model.ModeConfig

interface GameCabinetDataSource {
    suspend fun hasGameCabinet(pkgName: String): Boolean
    suspend fun updateMode(pkgName: String, mode: ModeConfig, isCloud: Boolean)
    suspend fun getGameCabinet(pkgName: String, hasSetting: Boolean): GameCabinetModel
    suspend fun updateGame(params: UpdateGameCabinetUseCase.Params)
}
