/*
 * Asks the common repository to refresh its shared data.
 */
package app.usecase

import domain.repository.CommonRepository

class RefreshCommonDataUseCase(private val commonRepository: CommonRepository) {

    suspend fun execute() = commonRepository.refreshCommonData()

}
