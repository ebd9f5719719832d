/*
 * Loads a game and its current mode config from the feedback repository. For the default profile
 * it replaces the game's title, icon and duration with those from getSecureGame.
 */
package app.usecase

import domain.repository.FeedbackRepository
import domain.repository.GameRepository
import domain.model.GameModel
import domain.model.ModeConfig

class GetGameAndCurrentModeUseCase(
    private val gameRepository: GameRepository,
    private val statisticRepository: FeedbackRepository
) {

    suspend fun execute(packageName: String, isDefaultProfile: Boolean): Pair<GameModel, ModeConfig> {
        val from = statisticRepository.getGameAndMode(packageName, isDefaultProfile)
        // For any other profile, the pair from the feedback repository is returned untouched.
        if (isDefaultProfile) {
            gameRepository.getSecureGame(packageName).let {
                from.first.title = it.title
                from.first.icon = it.icon
                from.first.duration = it.duration
            }
        }
        return from
    }

}
