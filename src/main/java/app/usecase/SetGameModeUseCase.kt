/*
 * Writes a mode config for a package through the cabinet data source, passing forAll through
 * unchanged; invoking the object forwards to execute.
 */
package app.usecase

import domain.repository.GameCabinetDataSource
import domain.model.ModeConfig

class SetGameModeUseCase(private val gameCabinetRepository: GameCabinetDataSource) {

    suspend fun execute(packageName: String, mode: ModeConfig, forAll: Boolean) =
        gameCabinetRepository.updateMode(packageName, mode, forAll)

    suspend operator fun invoke(packageName: String, mode: ModeConfig, forAll: Boolean) = execute(packageName, mode, forAll)

}
