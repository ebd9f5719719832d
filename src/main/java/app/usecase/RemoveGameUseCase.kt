package app.usecase

import domain.repository.CommonRepository
import domain.repository.GameRepository

class RemoveGameUseCase(private val commonRepository: CommonRepository) {

    /**
     * Delegates removal of the package's game.
     */
    suspend fun execute(packageName: String) = commonRepository.removeGame(packageName)

}

class RemoveGameRecordUseCase(
    private val gameRepository: GameRepository
) {
    suspend fun execute(gameName: String, shouldRemoveAll: Boolean) {
        // Checked before removal: the mode rows stay while a twin under the other flag remains.
        val isStored = gameRepository.isGameStored(gameName, !shouldRemoveAll)
        gameRepository.removeGame(gameName, shouldRemoveAll)
        if (!isStored) {
            gameRepository.removeGameData(gameName)
        }
    }
}
