package app.usecase

import domain.repository.CommonRepository

/**
 * This class only forwards the call; all file work happens in the repository.
 */
class SaveSessionToLogUseCase(private val commonRepository: CommonRepository) {
    /**
     * Writes each game's stored sessions to a JSON file in the app's files folder.
     */
    suspend fun execute() = commonRepository.saveSessionsToLog()
}
