/*
 * Reads a package's game cabinet model for the given profile flag from the cabinet data source;
 * invoking the object forwards to execute.
 */
package app.usecase

import domain.repository.GameCabinetDataSource
import domain.model.GameCabinetModel

class GetGameCabinetUseCase(private val gameCabinetRepository: GameCabinetDataSource) {

    suspend fun execute(packageName: String, isDefaultProfile: Boolean): GameCabinetModel =
        gameCabinetRepository.getGameCabinet(packageName, isDefaultProfile)

    suspend operator fun invoke(packageName: String, isDefaultProfile: Boolean) = execute(packageName, isDefaultProfile)

}
