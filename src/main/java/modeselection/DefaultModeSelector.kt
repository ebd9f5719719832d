package modeselection

import domain.model.GameMode
import domain.model.GameModel
import domain.model.GameSession
import domain.model.ModeConfig
import daldator.ModeAnalyzer

/**
 * Number of recent sessions to analyze when determining the best mode.
 */
private const val HORIZON = 5

/**
 * Percentage weight decay applied to older sessions when determining
 * the dominant mode from multiple session analyses
 */
private const val PERCENT = 0.8f

/**
 * Default implementation of ModeSelector that uses a weighted history
 * and current performance to determine the optimal game mode.
 *
 * @property analysis Performance analyzer for determining optimal modes
 */
class DefaultModeSelector(
    private val analysis: ModeAnalyzer,
) : ModeSelector {
    /**
     * Selects the optimal mode. A single matching session or a custom mode is
     * analyzed directly; otherwise the dominant mode of the recent history is used.
     *
     * @param game Reference to the game being monitored
     * @param modes All available mode configurations
     * @param sessions Recent gameplay sessions containing performance metrics
     * @return The optimal ModeConfig for current performance conditions
     */
    override fun selectMode(
        game: GameModel,
        modes: List<ModeConfig>,
        sessions: List<GameSession>,
    ): ModeConfig {
        // Throws NoSuchElementException when sessions is empty. Sessions come oldest first, so the
        // last element is the newest.
        val newest = sessions.last().modeType

        // Recent matching mode-type sessions
        val matchingModes = sessions.filter { it.modeType == newest }
        // Takes the last HORIZON sessions of the newest's type and reverses them. The first entry
        // of horizon is therefore the last matching element of sessions.
        val horizon = matchingModes.takeLast(HORIZON).reversed()
        // A single session, or a CUSTOM newest type, is analyzed directly without weighting.
        if (horizon.size == 1 || newest == GameMode.CUSTOM) {
            return analysis.analyze(game, modes, horizon.first())
        }

        // The weighted vote returns only a type, so the chosen config is looked up again by that
        // type.
        val domCandidate = dominantMode(horizon, game, modes)
        return analysis.findMode(modes, domCandidate)
    }

    /**
     * Determines the most frequently analyzed mode type from a weighted sequence of mode types.
     *
     * Each following session gets PERCENT of the previous weight, starting at 10.
     * A list of modes [A, A, A, B, A] produces scores:
     * A: 10 + 8 + 6.4 + 4.096 = 28.496 points
     * B: 5.12 points
     * Result: A
     *
     * @param pastSessions Recent sessions; the first one gets the highest weight
     * @param game Reference to the game being monitored
     * @param modes All available mode configurations
     * @return The mode type with the highest weighted score
     */
    fun dominantMode(
        pastSessions: List<GameSession>,
        game: GameModel,
        modes: List<ModeConfig>,
    ): GameMode {
        // One score slot per GameMode, indexed by ordinal.
        val scores = FloatArray(GameMode.values().size)
        var weight = 10f

        pastSessions.forEach { session ->
            val analyzedMode = analysis.analyze(game, modes, session).modeType
            // The weights decay as 10, 8, 6.4, 5.12 and so on, so earlier entries in pastSessions
            // count more.
            scores[analyzedMode.ordinal] += weight
            weight *= PERCENT
        }

        // On a tied top score, the lowest ordinal wins. maxOrNull on the score array is never null
        // here because the array has one slot per mode.
        return scores.maxOrNull()?.let { max -> GameMode.values()[scores.indexOfFirst { it == max }] }
            ?: GameMode.defaultMode()
    }
}
