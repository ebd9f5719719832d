package app.data.remote

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import app.connection.ConnectionManager
import app.handler.MessageHandler
import app.packages.PackageUtilImpl
import app.scope.ScopeManager
import app.signal.EmptySignal
import app.signal.ErrorState
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper
import com.samsung.gamelab.IGameLabPluginService
import com.samsung.gamelab.StandInGameLabService
import domain.model.UiEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** GameLabManager through ConnectionManager, GameLabSdkHelper and the stand-in, bound as the host binds it. */
@RunWith(RobolectricTestRunner::class)
class GameLabManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val gameLab = StandInGameLabService(app)
    private val handler = MessageHandler()
    /**
     * This is lateinit because setUp must clear the helper singleton before getHelper creates it.
     */
    private lateinit var helper: GameLabSdkHelper
    private lateinit var manager: GameLabManager

    /**
     * Non-game packages get the productivity category, so tests can check that only CATEGORY_GAME
     * packages are listed.
     */
    private fun install(name: String, version: Long = 1, game: Boolean = true) =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            longVersionCode = version
            applicationInfo = ApplicationInfo().apply {
                packageName = name
                category = if (game) ApplicationInfo.CATEGORY_GAME else ApplicationInfo.CATEGORY_PRODUCTIVITY
            }
        })

    /**
     * Binding to the GameLab intent succeeds only after this call; tests that skip it see no
     * connection.
     */
    private fun bindStandIn() = shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        Intent("com.samsung.android.game.gamelab.GAMELAB_SERVICE").setPackage(GAMELAB),
        ComponentName(GAMELAB, "$GAMELAB.GameLabService"), gameLab)

    @Before
    fun setUp() {
        // The helper is a process-wide singleton; clearing it keeps a binding from an earlier test
        // out of this one.
        ReflectionHelpers.setStaticField(GameLabSdkHelper::class.java, "mGameLabSdkHelperInstance", null)
        // GameLab itself is installed as a non-game, so it stays out of the game lists.
        install(GAMELAB, 320000000, game = false)
        helper = GameLabSdkHelper.getHelper(app)
        manager = GameLabManager(PackageUtilImpl(app), helper, ConnectionManager(app, helper, handler, ScopeManager()))
    }

    /** Runs a call off the main thread while the main looper delivers the binding; fails instead of hanging. */
    private fun <T> call(block: suspend () -> T): T {
        @Suppress("OPT_IN_USAGE")
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        // After ten seconds of wall-clock time, check throws instead of letting the test hang.
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted) {
            check(System.currentTimeMillis() < deadline) { "GameLab call hangs" }
            // This delivers the service connection and other posted work that the IO coroutine
            // waits on.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The coroutine has already completed, so await returns at once or rethrows the block's
        // exception.
        return runBlocking { result.await() }
    }

    private inline fun <reified E : Throwable> assertFails(noinline block: suspend () -> Any?) {
        // Any exception is caught, including one thrown by call itself, and only its type is
        // checked.
        val error = runCatching { call(block) }.exceptionOrNull()
        assertTrue("expected ${E::class.simpleName}, got $error", error is E)
    }

    @Test
    fun connectsReadsGameListsAndSubscribesTheAppToGameListChanges() {
        bindStandIn()
        install("com.example.racer")
        install("com.example.notes", game = false)
        gameLab.addSecureGame("com.example.hidden", "Hidden", byteArrayOf(1), 5L)

        assertEquals(listOf("com.example.racer") to listOf("com.example.hidden"), call { manager.loadKeys() })
        assertEquals(5L, call { manager.getSecureGameData("com.example.hidden") }.installTime)

        assertTrue(gameLab.sendGameListEvent("GAME_INSTALLED", "com.example.racer", 0))
        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals(app.packageName + ".GAME_LIST_CHANGED", sent.action)
        assertEquals(app.packageName, sent.`package`)
    }

    @Test
    fun sessionsCarryThePerformanceDataOfEachSession() {
        bindStandIn()
        val samples = listOf(60, 58)
        // Every metric uses the same two samples, so fps and cpu both read back as 60 and 58.
        val metrics = listOf("fps", "tfps", "battery", "temp_ap", "gpu_load", "cpu_load_total").associateWith { samples }
        gameLab.addSession("com.example.racer", 1_000L, 120_000L, metrics)

        val session = call { manager.loadSessions() }.single()
        assertEquals("com.example.racer" to 120_000L, session.packageName to session.duration)
        assertEquals(listOf(60f, 58f), session.performance!!.fps)
        // The range 1 000 to 121 000 covers the whole session: it starts at 1 000 and lasts 120
        // 000.
        assertEquals(listOf(60f, 58f), call { manager.fetchStatistics(1_000L, 121_000L, -1) }!!.cpu)
    }

    @Test
    fun pluginLifeCycleReachesTheMessageHandlerAndTurningOnConnectsFirst() {
        bindStandIn()
        val events = mutableListOf<UiEvent>()
        handler.subscribe { events.add(it) }
        val plugin = helper.binder as IGameLabPluginService
        gameLab.attachPlugin(plugin)

        // turnOnPlugin connects first, so PluginEnabled is posted ahead of the start and stop
        // events that follow.
        call { manager.turnOnPlugin() }
        plugin.startWithUserId("com.example.racer", gameLab, true, 0)
        plugin.stopWithUserId(0)
        // This lets the handler deliver the events posted by start and stop before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(gameLab.isPluginEnabled)
        assertEquals(listOf("PluginEnabled", "AppLaunched", "GameStopped"), events.map { it.javaClass.simpleName })
        assertEquals("com.example.racer", (events[1] as UiEvent.AppLaunched).packageName)
    }

    @Test
    fun errorsReachTheCallerInsteadOfAHang() {
        // no service bound for the intent
        assertFails<ErrorState.NoGameLabConnectionException> { manager.loadKeys() }
        // Each call tries to connect again and fails the same way.
        assertFails<ErrorState.NoGameLabConnectionException> { manager.loadNames() }

        bindStandIn()
        // a failing request on the first connect
        assertFails<Exception> { manager.launchSecureGame("com.example.unknown") }
        // no game at all
        assertFails<EmptySignal> { manager.loadKeys() }
    }

    @Test
    fun aModeWithoutItsValueKeepsTheDefault() {
        bindStandIn()
        // Only the three modes are written; no fps or texture value goes with them.
        gameLab.requestWithJSON("set_package_data", """{"package_name":"p","custom_siop_mode":1,"custom_dfs_mode":4,"custom_resolution_mode":4}""")

        val read = call { manager.fetchSummary("p") }
        // The siop mode reads back as sent. Fps and texture scale, whose values were never set,
        // read -100.
        assertEquals(listOf(1, -100, -100), listOf(read.siopMode, read.maxFps, read.textureScale))
    }

    private companion object {
        const val GAMELAB = "com.samsung.android.game.gamelab"
    }
}
