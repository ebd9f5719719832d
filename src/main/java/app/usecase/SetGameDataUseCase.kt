package app.usecase

import domain.repository.GameRepository

class SetGameDataUseCase(private val gameRepository: GameRepository) {

    /**
     * forAll is forwarded; the boolean result comes from the repository.
     */
    suspend fun execute(packageName: String, forAll: Boolean): Boolean =
        gameRepository.isGameStored(packageName, forAll)

}
