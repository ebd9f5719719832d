/*
 * Predicts a mode configuration for one game by loading its stored record, its mode configs and
 * its sessions, then passing all three to the mode selector.
 */
package app.usecase

import domain.model.ModeConfig
import domain.repository.GameRepository
import modeselection.ModeSelector

class PredictGameModeUseCase(
    private val gameRepository: GameRepository,
    private val modePredictor: ModeSelector,
    private val sessionsUseCase: GetGameSessionsUseCase
) {
    suspend fun execute(gameName: String): ModeConfig {
        // The regular row is read when there is one, else the secure one.
        val isSecure = !gameRepository.isGameStored(gameName, false) && gameRepository.isGameStored(gameName, true)
        // If the game is stored in neither form, isSecure is false and the regular lookup runs.
        val gameData = gameRepository.getGame(gameName, isSecure)

        val scores = gameRepository.getModeConfigs(gameName)
        val sessions = sessionsUseCase.execute(gameName)
        return modePredictor.selectMode(gameData, scores, sessions)
    }
}
