package app.usecase

import domain.model.GameSession
import domain.repository.FeedbackRepository

/**
 * Holds no rules of its own; the repository decides what gets stored.
 */
class SaveSessionUseCase(private val statisticRepository: FeedbackRepository) {
    /**
     * Stores a session of a minute or more unless one is already stored near its start.
     */
    suspend fun execute(session: GameSession) = statisticRepository.saveSession(session)
}
