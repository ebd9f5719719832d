/*
 * Reads the stored config for a package and mode, keyed by the mode's ordinal, so reordering the
 * GameMode entries changes which config is read.
 */
package app.usecase

import domain.repository.GameModeRepository
import domain.model.GameMode
import domain.model.ModeConfig

class GetGameModeUseCase(private val gameModesRepository: GameModeRepository) {

    suspend fun execute(packageName: String, gameMode: GameMode): ModeConfig =
        gameModesRepository.getGameMode(packageName, gameMode.ordinal)

    suspend operator fun invoke(packageName: String, gameMode: GameMode) = execute(packageName, gameMode)

}
