/*
 * Resets the common repository, either through execute or by invoking the object directly.
 */
package app.usecase

import domain.repository.CommonRepository

class ResetDataUseCase (private val commonRepository: CommonRepository){

    suspend operator fun invoke() = execute()

    suspend fun execute() {
        commonRepository.reset()
    }
}
