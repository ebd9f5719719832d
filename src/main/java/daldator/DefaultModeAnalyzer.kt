package daldator

import domain.model.GameMode
import domain.model.GameModel
import domain.model.GameSession
import domain.model.ModeConfig
import domain.model.PerformanceMetric
import kotlin.math.abs

/**
 * Implementation of ModeAnalyzer that determines performance issues and suggests
 * appropriate system modes based on current metrics and user patterns.
 * It takes into account game configuration, performance metrics, and user mode
 * preferences for custom mode selection.
 */
class DefaultModeAnalyzer :
    ModeAnalyzer {
    override fun analyze(
        game: GameModel,
        modes: List<ModeConfig>,
        session: GameSession,
    ): ModeConfig {
        val pattern = classifyPattern(session)
        val currentMode = game.currentMode

        return when (pattern) {
            // Battery drain steps one mode down: BALANCE goes to POWER_SAVING, and the two high
            // modes go to BALANCE. POWER_SAVING and the custom modes go to POWER_SAVING.
            PerformanceMetric.BATTERY -> {
                when (currentMode) {
                    GameMode.BALANCE -> findMode(modes, GameMode.POWER_SAVING)
                    GameMode.HIGH_FPS, GameMode.HIGH_QUALITY -> findMode(modes, GameMode.BALANCE)
                    else -> findMode(modes, GameMode.POWER_SAVING)
                }
            }

            PerformanceMetric.FPS_STABILITY -> {
                when (currentMode) {
                    GameMode.POWER_SAVING, GameMode.HIGH_FPS, GameMode.HIGH_QUALITY -> findMode(
                        modes,
                        GameMode.BALANCE,
                    )

                    GameMode.CUSTOM -> findMode(modes, GameMode.HIGH_FPS)
                    else -> findMode(modes, GameMode.HIGH_FPS)
                }
            }

            PerformanceMetric.FPS -> {
                when (currentMode) {
                    GameMode.POWER_SAVING -> findMode(modes, GameMode.BALANCE)
                    GameMode.BALANCE, GameMode.HIGH_FPS, GameMode.HIGH_QUALITY -> findMode(
                        modes,
                        GameMode.HIGH_FPS,
                    )

                    else -> findMode(modes, GameMode.HIGH_FPS)
                }
            }

            // With no pattern detected, the current mode is kept. A CUSTOM mode is first mapped to
            // the built-in type closest to its settings.
            PerformanceMetric.NONE -> {
                when (currentMode) {
                    GameMode.CUSTOM -> modeForCurrent(modes, findMode(modes, GameMode.CUSTOM))
                    else -> findMode(modes, currentMode)
                }
            }
        }
    }

    /**
     * Returns NONE when metrics are missing, fps is empty, or the fps and battery sample counts
     * differ. Low median fps is checked first, then stability, then battery drain.
     */
    fun classifyPattern(session: GameSession): PerformanceMetric {
        val perf = session.performance ?: return PerformanceMetric.NONE
        val batt = perf.battery
        val fps = perf.fps

        if (fps == null || batt == null) return PerformanceMetric.NONE
        if (fps.isEmpty() || fps.size != batt.size) return PerformanceMetric.NONE

        val len = fps.size
        // Upper median: for 4 samples this takes sorted index 2.
        val med = fps.sorted()[len / 2]

        // Median deviation
        val near = fps.count { abs(it - med) < 0.2f * med }
        // Share of samples within 20% of the median. For a median of 60, samples between 48 and 72
        // exclusive count as near.
        val stab = near / len.toFloat()

        // The order of checks matters: a low median fps wins over instability and battery drain.
        if (med < 50f) return PerformanceMetric.FPS
        if (stab < 0.7f) return PerformanceMetric.FPS_STABILITY

        // battery drop pattern
        val b0 = batt[0]
        val b1 = batt[len - 1]
        // The average drop per sample must exceed 1/180. For example, 100 to 96 over 10 samples is
        // 0.4 per sample, which counts as BATTERY.
        if (b0 > b1 && (b0 - b1) / len > (1f / 180f)) {
            return PerformanceMetric.BATTERY
        }

        return PerformanceMetric.NONE
    }

    fun modeForCurrent(
        modes: List<ModeConfig>,
        current: ModeConfig?,
    ): ModeConfig {
        // A null current or an unknown siopMode falls through to HIGH_FPS.
        val type =
            when (current?.siopMode) {
                -1 -> GameMode.POWER_SAVING
                0 -> GameMode.BALANCE
                // With siopMode 1, a texture scale (a percent) above 80 means HIGH_QUALITY. A null
                // scale counts as 0, so it gives HIGH_FPS.
                1 -> if ((current?.textureScale ?: 0) > 80) GameMode.HIGH_QUALITY else GameMode.HIGH_FPS
                else -> GameMode.HIGH_FPS
            }
        return findMode(modes, type)
    }

    /**
     * Throws NullPointerException when no config has the requested type, so every reachable mode
     * must be present in modes.
     */
    override fun findMode(
        modes: List<ModeConfig>,
        type: GameMode,
    ): ModeConfig = modes.firstOrNull { it.modeType == type }!!
}
