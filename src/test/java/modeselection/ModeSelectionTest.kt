/*
 * Checks that the analyzer sorts a session's samples into a performance pattern and turns that
 * pattern into a mode, and that the selector weighs several sessions into one choice. Every test
 * reads one shared list of configs, one per GameMode, all set to siopMode 1 and textureScale 100.
 * The custom-mode test changes the CUSTOM config in place. JUnit builds a new instance for each
 * test method, so that change does not reach the other tests.
 */
package modeselection

import daldator.DefaultModeAnalyzer
import domain.model.GameMode
import domain.model.GameModel
import domain.model.GameSession
import domain.model.GameSessionPerformance
import domain.model.ModeConfig
import domain.model.PerformanceMetric
import org.junit.Assert.assertEquals
import org.junit.Test

class ModeSelectionTest {
    private val analyzer = DefaultModeAnalyzer()
    private val selector = DefaultModeSelector(analyzer)
    private val modes = GameMode.values().map { mode ->
        ModeConfig(mode).also { it.siopMode = 1; it.textureScale = 100 }
    }

    private fun game(mode: GameMode) = GameModel("pkg", mode, GameMode.BALANCE, true)

    /**
     * Every performance series gets the fps samples except the fifth, which gets the battery
     * samples. The default battery is a flat 100 per sample, which shows no drain.
     */
    private fun session(mode: GameMode, fps: List<Float>, battery: List<Float> = fps.map { 100f }) =
        GameSession().also {
            it.modeType = mode
            it.performance = GameSessionPerformance(fps, fps, fps, fps, battery, fps)
        }

    private val steady = List(10) { 60f }
    private val slow = List(10) { 30f }
    /**
     * Its mean is 600 / 10 = 60, the same as steady, so only the spread differs.
     */
    private val unstable = listOf(60f, 60f, 60f, 20f, 100f, 20f, 100f, 60f, 20f, 100f)
    /**
     * Falls by one per sample, from 100 down to 91.
     */
    private val draining = List(10) { 100f - it }

    @Test
    fun classifiesLowFpsThenStabilityThenBattery() {
        // Slow fps with a draining battery gives FPS, and unstable fps with a draining battery
        // gives FPS_STABILITY, so both fps checks come ahead of the battery check.
        assertEquals(PerformanceMetric.FPS, analyzer.classifyPattern(session(GameMode.BALANCE, slow, draining)))
        assertEquals(PerformanceMetric.FPS_STABILITY, analyzer.classifyPattern(session(GameMode.BALANCE, unstable, draining)))
        assertEquals(PerformanceMetric.BATTERY, analyzer.classifyPattern(session(GameMode.BALANCE, steady, draining)))
        assertEquals(PerformanceMetric.NONE, analyzer.classifyPattern(session(GameMode.BALANCE, steady)))
        // A single battery sample gives NONE, and so does an empty session.
        assertEquals(PerformanceMetric.NONE, analyzer.classifyPattern(session(GameMode.BALANCE, steady, listOf(100f))))
        assertEquals(PerformanceMetric.NONE, analyzer.classifyPattern(GameSession()))
    }

    @Test
    fun performanceLeadsToMode() {
        fun analyze(current: GameMode, fps: List<Float>, battery: List<Float> = fps.map { 100f }) =
            analyzer.analyze(game(current), modes, session(current, fps, battery)).modeType
        // A draining battery moves one step down: BALANCE and POWER_SAVING both go to
        // POWER_SAVING, and HIGH_QUALITY goes to BALANCE.
        assertEquals(GameMode.POWER_SAVING, analyze(GameMode.BALANCE, steady, draining))
        assertEquals(GameMode.POWER_SAVING, analyze(GameMode.POWER_SAVING, steady, draining))
        assertEquals(GameMode.BALANCE, analyze(GameMode.HIGH_QUALITY, steady, draining))
        assertEquals(GameMode.BALANCE, analyze(GameMode.HIGH_FPS, unstable))
        assertEquals(GameMode.HIGH_FPS, analyze(GameMode.CUSTOM, unstable))
        assertEquals(GameMode.BALANCE, analyze(GameMode.POWER_SAVING, slow))
        assertEquals(GameMode.HIGH_FPS, analyze(GameMode.HIGH_QUALITY, slow))
        assertEquals(GameMode.HIGH_QUALITY, analyze(GameMode.HIGH_QUALITY, steady))
    }

    @Test
    fun customModeWithNoPatternMapsToClosestBuiltInMode() {
        // Changes the shared CUSTOM config, then analyzes a steady session, which has no pattern,
        // so the result is the built-in mode matched to those settings.
        fun closest(siop: Int, scale: Int): GameMode {
            modes.first { it.modeType == GameMode.CUSTOM }.also { it.siopMode = siop; it.textureScale = scale }
            return analyzer.analyze(game(GameMode.CUSTOM), modes, session(GameMode.CUSTOM, steady)).modeType
        }
        assertEquals(GameMode.POWER_SAVING, closest(-1, 75))
        assertEquals(GameMode.BALANCE, closest(0, 75))
        assertEquals(GameMode.HIGH_QUALITY, closest(1, 100))
        assertEquals(GameMode.HIGH_FPS, closest(1, 75))
    }

    @Test
    fun newestSessionDecidesWhichSessionsVote() {
        // oldest first, as the database returns them: the newest is a BALANCE session that drains the battery
        val sessions = listOf(session(GameMode.HIGH_FPS, slow), session(GameMode.BALANCE, steady, draining))
        assertEquals(GameMode.POWER_SAVING, selector.selectMode(game(GameMode.BALANCE), modes, sessions).modeType)
    }

    @Test
    fun recentSessionsVoteWithDecayingWeight() {
        // newest last: BALANCE sessions whose analysis gives POWER_SAVING (drain) or HIGH_FPS (slow)
        val drain = session(GameMode.BALANCE, steady, draining)
        val low = session(GameMode.BALANCE, slow)
        // weights from the newest: 10 (drain), 8 (low), 6.4 (low) -> HIGH_FPS 14.4 beats POWER_SAVING 10
        assertEquals(GameMode.HIGH_FPS, selector.selectMode(game(GameMode.BALANCE), modes, listOf(low, low, drain)).modeType)
        // only the last five count: drains 10 + 8 beat lows 6.4 + 5.12 + 4.096; two older lows would tip it
        val sessions = listOf(low, low, low, low, low, drain, drain)
        // The weights fall by 0.8 per step. The two lows beyond the last five would add 3.2768 +
        // 2.62144, which lifts HIGH_FPS to about 21.5, above 18.
        assertEquals(GameMode.POWER_SAVING, selector.selectMode(game(GameMode.BALANCE), modes, sessions).modeType)
    }
}
