package modeselection

import domain.model.GameModel
import domain.model.GameSession
import domain.model.ModeConfig

/**
 * Selects a game mode configuration from recent gameplay sessions.
 */
interface ModeSelector {
    /**
     * Selects a new mode configuration based on recent play behavior.
     *
     * @param game Game being monitored
     * @param modes List of available mode configurations
     * @param sessions Recent gameplay sessions containing performance metrics
     * @return The appropriate ModeConfig based on performance analysis
     */
    fun selectMode(
        game: GameModel,
        modes: List<ModeConfig>,
        sessions: List<GameSession>,
    ): ModeConfig
}
