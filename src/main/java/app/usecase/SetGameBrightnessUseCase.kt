package app.usecase

import domain.repository.CommonRepository
import domain.model.GameMode

/**
 * Depends on GameMode's declaration order, since the CUSTOM ordinal is the stored mode id.
 */
class SetGameBrightnessUseCase(private val commonRepository: CommonRepository) {

    /**
     * The brightness is stored in the package's custom mode row.
     */
    suspend fun execute(packageName: String, brightness: Int) =
        commonRepository.setMode(packageName, GameMode.CUSTOM.ordinal, brightness)

}
