/*
 * Loads a package's game model for the given profile flag from the game repository.
 */
package app.usecase

import domain.repository.GameRepository
import domain.model.GameModel

class GetGameUseCase(private val gameRepository: GameRepository) {

    suspend fun execute(packageName: String, isDefaultProfile: Boolean): GameModel =
        gameRepository.getGame(packageName, isDefaultProfile)

}
