/*
 * Syncs sessions only when isGos or priority is set, turns sync off afterwards unless isGos is
 * set, and reports the outcome.
 */
package app.usecase

import domain.repository.FeedbackRepository

class SyncExistingGosSessionsIfPriorityUseCase(private val statisticRepository: FeedbackRepository) {

    suspend fun execute(isGos: Boolean, priority: Boolean): Boolean {
        return if (isGos || priority) {
            val result = statisticRepository.syncSessions(true)
            if (!isGos) statisticRepository.setSyncEnabled(false)
            // Priority alone gives true even when the sync result was false.
            result || priority
        } else false
    }

}
