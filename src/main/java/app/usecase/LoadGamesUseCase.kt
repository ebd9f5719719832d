/*
 * Fetches the game list from the repository, passing the areMainGames flag through unchanged.
 */
package app.usecase

import domain.model.GameModel
import domain.repository.GameRepository

class LoadGamesUseCase(
    private val gameRepository: GameRepository
) {
    suspend fun execute(areMainGames: Boolean): List<GameModel> {
        return gameRepository.getAllGames(areMainGames)
    }
}
