package daldator

import domain.model.GameMode
import domain.model.GameModel
import domain.model.GameSession
import domain.model.ModeConfig

/**
 * Defines analysis and lookup operations for selecting the optimal game mode.
 *
 * The analysis component inspects gameplay metrics, compares them with available modes,
 * and returns the most suitable configuration. It also provides helper utilities for
 * quickly locating modes by their type.
 */
interface ModeAnalyzer {
    /**
     * @param game Reference to the game being monitored
     * @param modes All available mode configurations
     * @param session Current session capturing live performance metrics
     * @return The best mode determined by analyzing real-time session data
     */
    fun analyze(
        game: GameModel,
        modes: List<ModeConfig>,
        session: GameSession,
    ): ModeConfig

    /**
     * @param modes Complete list of mode configurations to search
     * @param type Target mode type to retrieve
     * @return The matching mode configuration
     */
    fun findMode(
        modes: List<ModeConfig>,
        type: GameMode,
    ): ModeConfig
}
