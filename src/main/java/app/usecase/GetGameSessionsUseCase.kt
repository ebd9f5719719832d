/*
 * Fetches the recorded play sessions of one package from the common repository.
 */
package app.usecase

import domain.repository.CommonRepository

class GetGameSessionsUseCase(private val commonRepository: CommonRepository) {

    suspend fun execute(packageName: String) =
        commonRepository.getGameSessions(packageName)

}
