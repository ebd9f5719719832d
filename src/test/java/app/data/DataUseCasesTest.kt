/*
 * Robolectric tests that run use cases over real repositories, built on a TestDb's local source
 * and a FakeRemote. Each test then checks the stored rows and the calls the fake recorded. JUnit
 * makes a new instance for each test, so the fields give every test its own database, which close
 * releases.
 */
package app.data

import app.usecase.GetGameSessionsUseCase
import app.usecase.MainDataUseCase
import app.usecase.PredictGameModeUseCase
import app.usecase.RemoveGameRecordUseCase
import app.usecase.SaveSessionUseCase
import app.usecase.SetAutoModeUseCase
import app.usecase.UpdateGameCabinetUseCase
import daldator.DefaultModeAnalyzer
import data.repository.CommonRepositoryImpl
import data.repository.GameCabinetRepository
import data.repository.GameModeRepositoryImpl
import data.repository.GameRepository
import data.repository.StatisticRepository
import domain.model.GameMode
import domain.model.GameModelWithBanner
import domain.model.GameSession
import domain.model.GameSessionPerformance
import kotlinx.coroutines.runBlocking
import modeselection.DefaultModeSelector
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataUseCasesTest {
    private val db = TestDb()
    private val local = db.local
    private val remote = FakeRemote()
    private val games = GameRepository(remote, local)
    private val saveSession = SaveSessionUseCase(StatisticRepository(remote, local))

    @After
    fun close() = db.close()

    /**
     * Builds a BALANCE session for package g: ten samples of 60 in every performance series except
     * the fifth, which takes the caller's battery list.
     */
    private fun session(start: Long, duration: Long, battery: List<Float>) = GameSession().apply {
        packageName = "g"; sessionStart = start; this.duration = duration; modeType = GameMode.BALANCE
        val fps = List(10) { 60f }
        performance = GameSessionPerformance(fps, fps, fps, fps, battery, fps)
    }

    @Test
    fun mainListBannersRegularGamesWithASecureTwinAndAppendsSecureOnlyGames() = runBlocking {
        // The regular list is a, b and the secure list is b, c, d, e. The test expects a, then b
        // with a banner because it is in both lists, then secure-only c; d is dropped for its
        // failed profile and e because it is untested.
        remote.keys = listOf("a", "b") to listOf("b", "c", "d", "e")
        remote.failedProfiles += "d"
        remote.untested += "e"
        val list = MainDataUseCase(games).execute()
        assertEquals(listOf("a", "b", "c"), list.map { it.packageName })
        assertFalse(list[0] is GameModelWithBanner)
        assertArrayEquals(byteArrayOf(7), (list[1] as GameModelWithBanner).banner)
        assertEquals(listOf(true, "secure c"), listOf(list[2].isSecure, list[2].title))
        assertFalse(local.containsGame("d", true))
    }

    @Test
    fun cabinetAndAutoModeStoreTheModeAndSendIt() = runBlocking {
        // Fetching g first leaves a regular record for the cabinet and mode steps to update.
        games.getGame("g", false)
        val cabinet = GameCabinetRepository(remote, local)
        UpdateGameCabinetUseCase(cabinet).execute(
            UpdateGameCabinetUseCase.Params("g", GameMode.POWER_SAVING, GameMode.CUSTOM, false, false, null))
        assertEquals(GameMode.POWER_SAVING, cabinet.getGameCabinet("g", false).gameModel.currentMode)
        // the texture scale changed (90 -> 75), so the game is stopped for it to take effect
        assertEquals(listOf("upload g 0 75", "stop g"), remote.calls)
        // Cleared so the next assertion sees only the auto-mode calls.
        remote.calls.clear()
        // The mode type is passed as the enum ordinal.
        val predicted = GameModeRepositoryImpl(remote, local).getGameMode("g", GameMode.HIGH_QUALITY.ordinal)
        SetAutoModeUseCase(GameModeRepositoryImpl(remote, local)).execute("g", predicted, false, true)
        val game = games.getGame("g", false)
        assertEquals(listOf(GameMode.HIGH_QUALITY, GameMode.HIGH_QUALITY, true), listOf(game.currentMode, game.recommendedMode, game.isAutoMode))
        assertEquals(listOf("upload g 3 100", "stop g"), remote.calls)
    }

    /**
     * Of the three sessions, only the one starting at 2_000_000 is kept. The 59_000 ms session is
     * under a minute, and 2_003_000 starts only 3_000 ms after a saved start.
     */
    @Test
    fun sessionsOfAMinuteOrMoreAreSavedOnceAndPredictTheMode() = runBlocking {
        games.getGame("g", false)
        local.saveMode("g", GameMode.BALANCE.ordinal, false)
        saveSession.execute(session(1_000_000, 59_000, List(10) { 100f }))
        // Battery falls from 100 to 91 over this session, and the test expects the prediction
        // built from it to be POWER_SAVING.
        saveSession.execute(session(2_000_000, 120_000, List(10) { 100f - it }))
        saveSession.execute(session(2_003_000, 120_000, List(10) { 100f }))
        val sessions = GetGameSessionsUseCase(CommonRepositoryImpl(remote, local))
        assertEquals(listOf(2_000_000L), sessions.execute("g").map { it.sessionStart })
        val predict = PredictGameModeUseCase(games, DefaultModeSelector(DefaultModeAnalyzer()), sessions)
        assertEquals(GameMode.POWER_SAVING, predict.execute("g").modeType)
        // None of these steps creates a secure record for g.
        assertFalse(local.containsGame("g", true))
    }

    /**
     * The regular and secure records of g share one set of six mode rows. Removing the secure
     * record keeps the rows, and removing the regular one last clears both the rows and the
     * record.
     */
    @Test
    fun removingAGameRecordKeepsTheModesWhileItsTwinRemains() = runBlocking {
        games.getGame("g", false)
        games.getSecureGame("g")
        val remove = RemoveGameRecordUseCase(games)
        remove.execute("g", true)
        assertEquals(6, local.getGameModes("g").size)
        remove.execute("g", false)
        assertTrue(local.getGameModes("g").isEmpty())
        assertFalse(local.containsGame("g", false))
    }
}
