/*
 * Passes the time to the common repository so it can delete old sessions.
 */
package app.usecase

import domain.repository.CommonRepository

class SaveTimeUseCase(private val commonRepository: CommonRepository) {
    suspend fun execute(time: Long) {
        commonRepository.deleteOldSessions(time)
    }
}
