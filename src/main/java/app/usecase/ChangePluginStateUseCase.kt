/*
 * Records the plugin on/off state, then walks every game from getAllGames(false). When enabling,
 * it saves each game's current-mode config again; when disabling, it resets the game instead.
 */
package app.usecase

import domain.repository.CommonRepository
import domain.repository.GameModeRepository
import domain.repository.GameRepository

class ChangePluginStateUseCase(
    private val commonRepository: CommonRepository,
    private val gameRepository: GameRepository,
    private val gameModesRepository: GameModeRepository
) {

    suspend fun execute(state: Boolean) {

        commonRepository.setPluginState(state)

        gameRepository.getAllGames(false).forEach { game ->
            when {
                // The stored config for the game's current mode is read and written back, with
                // isGame true and isMode false.
                state -> gameModesRepository.saveGameMode(
                    packageName = game.packageName,
                    config = gameModesRepository.getGameMode(game.packageName, game.currentMode.ordinal),
                    isGame = true,
                    isMode = false
                )
                else -> gameRepository.resetGame(game.packageName)
            }
        }

    }

}
