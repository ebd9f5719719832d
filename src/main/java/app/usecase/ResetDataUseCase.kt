package app.usecase

import domain.repository.CommonRepository

class ResetDataUseCase (private val commonRepository: CommonRepository){

    /**
     * Clears all common repository data.
     */
    suspend operator fun invoke() = execute()

    suspend fun execute() {
        commonRepository.reset()
    }
}
