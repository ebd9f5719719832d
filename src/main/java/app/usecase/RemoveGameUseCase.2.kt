package app.usecase

import domain.repository.GameRepository

class RemoveGameUseCase(
    private val gameRepository: GameRepository
) {
    suspend fun execute(gameName: String, shouldRemoveAll: Boolean) {
        // Checked before removal, since removing changes the stored state.
        val isStored = gameRepository.isGameStored(gameName, shouldRemoveAll)
        gameRepository.removeGame(gameName, shouldRemoveAll)
        if (!isStored) {
            gameRepository.removeGameData(gameName)
        }
    }
}
