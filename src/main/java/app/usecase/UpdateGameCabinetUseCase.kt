/*
 * Params bundles a package's new and previous mode, the auto flag, the apply-to-all flag and an
 * optional isDssSame flag. Execute hands the whole Params to the cabinet data source's updateGame.
 */
package app.usecase

import domain.repository.GameCabinetDataSource
import domain.model.GameMode

class UpdateGameCabinetUseCase(private val gameCabinetRepository: GameCabinetDataSource) {

    data class Params(
        val packageName: String,
        val mode: GameMode,
        val previousMode: GameMode,
        val isAuto: Boolean,
        val applyForAll: Boolean,
        val isDssSame: Boolean?
    )

    suspend fun execute(params: Params) = gameCabinetRepository.updateGame(params)

    suspend operator fun invoke(params: Params) = execute(params)

}
