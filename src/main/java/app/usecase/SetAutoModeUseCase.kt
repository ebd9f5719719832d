package app.usecase

import domain.model.ModeConfig
import domain.repository.GameModeRepository

/**
 * Arguments pass straight through; the repository decides what manualChanged and isAutoMode mean.
 */
class SetAutoModeUseCase(private val gameModeRepository: GameModeRepository) {
    /**
     * Stores the predicted mode as recommended; with auto mode on it is also applied and sent.
     */
    suspend fun execute(packageName: String, mode: ModeConfig, manualChanged: Boolean, isAutoMode: Boolean) =
        gameModeRepository.setGameAutoMode(packageName, mode, manualChanged, isAutoMode)
}
