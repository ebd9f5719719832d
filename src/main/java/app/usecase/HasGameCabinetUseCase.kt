/*
 * Asks the cabinet data source whether a package has a game cabinet; invoking the object does the
 * same.
 */
package app.usecase

import domain.repository.GameCabinetDataSource

class HasGameCabinetUseCase(private val gameCabinetRepository: GameCabinetDataSource) {

    suspend fun execute(packageName: String) =
        gameCabinetRepository.hasGameCabinet(packageName)

    suspend operator fun invoke(packageName: String) = execute(packageName)

}
