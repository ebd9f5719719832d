package app.usecase

import domain.repository.CommonRepository

class RemoveGameUseCase(private val commonRepository: CommonRepository) {

    /**
     * Delegates removal of the package's game.
     */
    suspend fun execute(packageName: String) = commonRepository.removeGame(packageName)

}
