package app.usecase

import domain.repository.CommonRepository
import domain.model.GameMode

class ApplyCustomModeUseCase(private val commonRepository: CommonRepository) {

    /**
     * The custom mode index is passed alongside the concrete mode value.
     */
    suspend fun execute(packageName: String, mode: Int) =
        commonRepository.setMode(packageName, GameMode.CUSTOM.ordinal, mode)

}
