/*
 * Builds the cabinet, custom-mode and statistics view models on their real use cases and
 * repositories over a TestDb and a GameLabManager, whose connection binds through Robolectric to
 * the gameLab object. The init block sets up, in order, what every test shares: display modes, the
 * bind target, installed packages, a reset SDK helper, the manager, and the stored games "a" and
 * "b". Each test then calls view-model methods and uses await to spin the main looper until the
 * state it needs is non-null, and @After closes the database.
 */
package com.samsung.android.game.gameboosterplus.app.view.cabinet

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.Display
import app.chart.ChartMetric
import app.connection.ConnectionManager
import app.data.TestDb
import app.data.remote.GameLabManager
import app.handler.MessageHandler
import app.packages.PackageUtilImpl
import app.scope.ScopeManager
import app.usecase.CheckCustomModeIdsUseCase
import app.usecase.GetBoostStatusUseCase
import app.usecase.GetCustomModeUseCase
import app.usecase.GetGameCabinetUseCase
import app.usecase.GetGameModeUseCase
import app.usecase.GetGameSessionsUseCase
import app.usecase.GetGameUseCase
import app.usecase.HasGameCabinetUseCase
import app.usecase.ResetDataUseCase
import app.usecase.SaveInitialGosSessionsUseCase
import app.usecase.SaveSessionUseCase
import app.usecase.SetGameModeUseCase
import app.usecase.SyncExistingGosSessionsIfPriorityUseCase
import app.usecase.UpdateGameCabinetUseCase
import com.samsung.android.game.gameboosterplus.app.view.custom.CustomModeViewModel
import com.samsung.android.game.gameboosterplus.app.view.statistics.StatisticsViewModel
import com.samsung.android.game.gameboosterplus.app.view.statistics.chart.SessionGraphChart
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper
import com.samsung.gamelab.StandInGameLabService
import data.repository.CommonRepositoryImpl
import data.repository.CustomModeRepositoryImpl
import data.repository.GameCabinetRepository
import data.repository.GameModeRepositoryImpl
import data.repository.GameRepository
import data.repository.StatisticRepository
import domain.model.GameMode
import domain.model.GameSession
import domain.model.GameSessionPerformance
import domain.model.ModeConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.util.ReflectionHelpers
import util.TimeUtils

/** The cabinet, custom-panel and statistics view models over the real use cases, database and GameLab stand-in. */
@RunWith(RobolectricTestRunner::class)
class CabinetViewModelsTest {
    /**
     * JUnit builds a new instance of this class for each test, so every test gets its own TestDb
     * and a fresh run of init.
     */
    private val db = TestDb()
    private val app = RuntimeEnvironment.getApplication()
    private val gameLab: StandInGameLabService
    private val remote: GameLabManager

    init {
        // Two 1080x2400 modes at 60 and 120 Hz; the custom-panel test expects exactly these two
        // rates as its supported VRR range.
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, Display.Mode(1080, 2400, 60f), Display.Mode(1080, 2400, 120f))
        gameLab = StandInGameLabService(app)
        // Routes a bind intent with this action and package to the given component and gameLab, so
        // GameLabManager's connection reaches that object instead of finding no service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("$GAMELAB.GAMELAB_SERVICE").setPackage(GAMELAB), ComponentName(GAMELAB, "$GAMELAB.GameLabService"), gameLab)
        // The GAMELAB package is installed so package lookups can find it; the two test games get
        // version 1 and CATEGORY_GAME.
        install(GAMELAB, 320000000, ApplicationInfo.CATEGORY_PRODUCTIVITY)
        listOf("a", "b").forEach { install(it, 1, ApplicationInfo.CATEGORY_GAME) }
        // Nulls the static helper field before getHelper, so a helper kept in it from an earlier
        // test in the same JVM cannot be reused with this test's application.
        ReflectionHelpers.setStaticField(GameLabSdkHelper::class.java, "mGameLabSdkHelperInstance", null)
        val helper = GameLabSdkHelper.getHelper(app)
        // The same helper is handed to both GameLabManager and its ConnectionManager.
        remote = GameLabManager(PackageUtilImpl(app), helper, ConnectionManager(app, helper, MessageHandler(), ScopeManager()))
        // Both games are stored before any test runs, with ModeConfig(GameMode.CUSTOM) and the
        // flag false, the same flag stored() reads them back with.
        runBlocking { listOf("a", "b").forEach { db.local.insertNewGame(it, ModeConfig(GameMode.CUSTOM), false) } }
    }

    @After
    fun close() = db.close()

    /**
     * Each call registers one package whose longVersionCode and application category are the given
     * values.
     */
    private fun install(pkg: String, version: Long, type: Int) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        longVersionCode = version
        applicationInfo = ApplicationInfo().apply { packageName = pkg; category = type }
    })

    /** Runs the main looper (GameLab's binding, Main hand-offs) until [value] gives non-null. */
    private fun <T> await(value: () -> T?): T {
        // At most 1000 rounds with a 10 ms sleep each, about ten seconds in all, before the
        // AssertionError; background coroutine threads get to run during the sleeps.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            // repeat is inline, so this return leaves await itself with the first non-null value.
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun stored(pkg: String) = runBlocking { db.local.getGameInfo(pkg, false) }

    /**
     * One repository instance backs all four use cases, so a mode set through one is what the
     * others read.
     */
    private fun cabinet() = GameCabinetRepository(remote, db.local).let {
        GameCabinetViewModel(GetGameCabinetUseCase(it), SetGameModeUseCase(it), UpdateGameCabinetUseCase(it), HasGameCabinetUseCase(it))
    }

    /**
     * It takes two arguments, so calls with them resolve here rather than to the standard apply
     * scope function; done turns true only in onApplyClick's callback, and takeIf keeps await
     * looping while it is false.
     */
    private fun GameCabinetViewModel.apply(forAll: Boolean, custom: ModeConfig) {
        var done = false
        onApplyClick(forAll, custom) { done = true }
        await { done.takeIf { it } }
    }

    @Test
    fun applyWithNothingChangedStillEndsAndAutoModeAppliesToAllGames() {
        val vm = cabinet()
        // Loads game "a"; gameModelState stays null until the load reaches the main looper.
        vm.getCabinetData("a", false, false)
        val model = await { vm.gameModelState.value }
        // nothing changed: the caller's spinner still ends
        vm.apply(false, model.customMode)

        // Auto mode applied with forAll true must reach both stored games, not only "a", whose
        // cabinet is open.
        vm.onAutoModeSelected(true)
        vm.apply(true, model.customMode)
        assertTrue(stored("a").isAuto && stored("b").isAuto)
    }

    @Test
    fun customPanelKeepsVrrInTheSupportedRangeBrightnessSignAndFrameBooster() {
        val vm = CustomModeRepositoryImpl(remote, db.local).let { repo ->
            val common = CommonRepositoryImpl(remote, db.local)
            CustomModeViewModel(GetCustomModeUseCase(repo), ResetDataUseCase(common), GetBoostStatusUseCase(common),
                GetGameModeUseCase(GameModeRepositoryImpl(remote, db.local)), CheckCustomModeIdsUseCase(repo))
        }
        // Marks "a" as not a duplicate before its custom data is loaded.
        vm.setDuplicateState(false, "a")
        vm.getCustomData("a", false)
        val model = await { vm.customModel.value }
        assertEquals(listOf(60, 120), model.vrrSupportedRange.toList())
        // Right after loading, applyStateFlow's first value is false to false.
        assertEquals(false to false, runBlocking { vm.applyStateFlow.first() })

        // Steps 1, 2 and -1 in turn; the assert expects maxVrr to end at 120, the top of the
        // two-entry range, after the last two steps.
        vm.onVrrChanged(1)
        vm.onVrrChanged(2)
        vm.onVrrChanged(-1)
        assertEquals(120, model.mode.maxVrr)

        // Brightness keeps its magnitude and its sign apart: 40 reverted with -1 gives -40, a new
        // 55 keeps the minus sign as -55, and reverting with 1 gives 55.
        vm.onBrightnessChanged(40)
        vm.onRevertBrightness(-1)
        assertEquals(-40, model.mode.brightness)
        vm.onBrightnessChanged(55)
        assertEquals(-55, model.mode.brightness)
        vm.onRevertBrightness(1)
        assertEquals(55, model.mode.brightness)

        // Turning Gfi on marks the panel changed but not complete; isComplete becomes true only
        // after fps, texture scale and Siop mode are also set.
        vm.onGfiChanged(true)
        assertTrue(model.mode.isGfiEnabled && vm.isChanged() && !vm.isComplete)
        vm.onFpsChanged(60)
        vm.onTextureScaleChanged(80)
        vm.onSiopModeChanged(1)
        assertTrue(vm.isComplete)
    }

    @Test
    fun statisticsGroupSessionsByDayAndWeekAndGraphTheChosenMetric() {
        val common = CommonRepositoryImpl(remote, db.local)
        val feedback = StatisticRepository(remote, db.local)
        val vm = StatisticsViewModel(GetGameUseCase(GameRepository(remote, db.local)), GetGameSessionsUseCase(common),
            SaveInitialGosSessionsUseCase(feedback), SaveSessionUseCase(feedback), SyncExistingGosSessionsIfPriorityUseCase(feedback))
        // Start of the current day; the sessions below sit one and two hours after it, one hour
        // into the previous day, and ten days earlier.
        val today = TimeUtils.getDayStart(System.currentTimeMillis())
        // Every session is a two-minute BALANCE session of game "a"; only its start and fps
        // samples differ.
        fun session(start: Long, fps: List<Float>) = GameSession().apply {
            packageName = "a"; sessionStart = start; duration = 120_000; modeType = GameMode.BALANCE
            performance = GameSessionPerformance(listOf(1f), listOf(1f), fps, listOf(30f, 30f, 30f), listOf(90f, 80f), listOf(30f))
        }
        vm.initialize("a", false, false)
        // Before any session is saved, the loaded state reports no sessions.
        assertTrue(await { vm.sessionsState }.hasNoSessions())

        // each new session is saved and the screen's sessions are loaded again
        listOf(session(today + 3_600_000, listOf(0f)), session(today + 7_200_000, listOf(50f, 60f)),
            session(TimeUtils.previousDay(today) + 3_600_000, listOf(40f)), session(today - 10 * 86_400_000L, listOf(40f)))
            .forEachIndexed { i, s -> vm.saveSession(s); await<Any> { vm.sessionsState?.sessions?.takeIf { it.size == i + 1 } } }
        // All four saved sessions count in sessionsState, yet the week keys hold only the previous
        // day and today, so the ten-day-old session is left out of the week; today has two
        // sessions.
        val week = runBlocking { withTimeout(5_000) { vm.sessionsFlow.first() } }!!
        assertEquals(listOf(TimeUtils.previousDay(today), today), week.sortedKeys)
        assertEquals(2, week.getSessionsAt(today).size)
        // The day view's matching sessions are today's two, the one-hour and two-hour sessions.
        val day = runBlocking { withTimeout(5_000) { vm.statisticsFlow.first() } }!!
        assertEquals(2, day.matchingSessions.size)

        // FPS of a session that never reached 1 fps is drawn from its tfps samples
        val chart = SessionGraphChart(app)
        // Sorted by start, the 0 fps session comes first and the 50 to 60 fps session second.
        chart.setSessions(day.matchingSessions.sortedBy { it.sessionStart }, ChartMetric.FPS)
        val sets = chart.data!!.dataSets
        // The second session's line, dataset 2, starts at x 2.5, with dataset 1 between the two
        // lines; the first line's three points sit at 0.5, its three tfps samples of 30 taken over
        // 60.
        assertEquals(listOf(0f, 2.5f), listOf(sets[0].entries.first().x, sets[2].entries.first().x))
        assertEquals(listOf(0.5f, 0.5f, 0.5f), sets[0].entries.map { it.y })
    }

    private companion object {
        /**
         * GAMELAB serves as the package name and as the prefix of the bind action and the service
         * class name used in init.
         */
        const val GAMELAB = "com.samsung.android.game.gamelab"
    }
}
