package com.samsung.android.game.gameboosterplus.app

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import android.os.PersistableBundle
import android.provider.Settings
import com.samsung.android.game.gameboosterplus.AppHost
import com.samsung.android.game.gameboosterplus.R
import com.samsung.android.game.gameboosterplus.app.view.main.BoosterPlusActivity
import com.samsung.android.game.gameboosterplus.data.dao.GameDatabase
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper
import com.samsung.gamelab.IGameLabPluginService
import com.samsung.gamelab.StandInGameLabService
import domain.model.GameMode
import events.EventBus
import events.HandlerEvent
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/**
 * Jobs 10-12 from the phone's side: GameLab (the stand-in) binding and driving the plugin service,
 * JobScheduler running the prediction job and GOS broadcasting game-list changes to the receiver.
 * The plugin service reads the phone's clock, which the main looper advances while a game is played.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.samsung.android.game.gameboosterplus.app.TunerPluginService"])
class ServicesJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read fetches the database singleton created after newProcess cleared the
     * old one.
     */
    private val dao get() = GameDatabase.getDatabase(app).dao
    private val scheduler get() = app.getSystemService(JobScheduler::class.java)
    /**
     * This is re-read on each access, and it is empty once the in-game notification has been
     * cancelled.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * Copy-on-write, because the collector appends on whatever thread emits while the test thread
     * reads.
     */
    private val events = CopyOnWriteArrayList<HandlerEvent>()
    private lateinit var collector: Job
    private lateinit var gameLab: StandInGameLabService

    @Before
    fun newProcess() {
        ReflectionHelpers.setStaticField(GameLabSdkHelper::class.java, "mGameLabSdkHelperInstance", null)
        ReflectionHelpers.setStaticField(GameDatabase::class.java, "instance", null)
        gameLab = AppHost.installGameLab(app)
        @Suppress("OPT_IN_USAGE")
        collector = GlobalScope.launch(Dispatchers.Unconfined) { EventBus.events.collect { events += it } }
    }

    @After
    fun stopCollecting() = collector.cancel()

    /** Idles the main looper, letting the phone's clock run, until [done] holds; fails instead of hanging. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Real time bounds the wait. The looper's own clock moves 100 ms per round and can run far
        // ahead of it.
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** The user opens the app: the main screen connects to GameLab (which subscribes the game-list events) and stores the games. */
    private fun openMainScreen(vararg games: String): BoosterPlusActivity {
        // Called with no games, this only opens another main screen over the stored data.
        games.forEach { AppHost.installGame(app, it) }
        val screen = AppHost.launch().get()
        waitFor("games listed: ${AppHost.texts(screen.window.decorView)}") {
            // Waits until each game is stored in the database, not just shown.
            games.all { runBlocking { dao.containsGame(it, false) } }
        }
        return screen
    }

    private fun BoosterPlusActivity.shows(text: String) = AppHost.texts(window.decorView).contains(text)

    /** GameLab binds the plugin service and enables the plugin, which connects the app to it. */
    private fun bindPlugin(): IGameLabPluginService {
        // A fresh service instance, whose binder comes from onBind as GameLab would get it.
        val service = Robolectric.buildService(TunerPluginService::class.java).create().get()
        val plugin = service.onBind(Intent()) as IGameLabPluginService
        gameLab.attachPlugin(plugin)
        plugin.enable(gameLab)
        waitFor("registration for game starts") { gameLab.startListenerPackage == app.packageName }
        return plugin
    }

    /** A game installed on the phone, reported by GOS and stored by the receiver. */
    private fun gosInstall(pkg: String, userId: Int = 0) {
        // Only user 0 games are installed in the package manager. For other users, the game comes
        // from GameLab alone.
        if (userId == 0) AppHost.installGame(app, pkg)
        assertTrue(gameLab.sendGameListEvent("GAME_INSTALLED", pkg, userId))
        // Games for a user other than 0 are looked up with the flag true, and user 0 games with it
        // false.
        waitFor("$pkg stored") { runBlocking { dao.containsGame(pkg, userId != 0) } }
    }

    /** GameLab starts the game, it runs for [seconds] while the ring log records [fps] and [battery], then GameLab stops it. */
    private fun play(plugin: IGameLabPluginService, pkg: String, seconds: Long, fps: List<Int>, battery: List<Int> = fps.map { 100 }) {
        plugin.startWithUserId(pkg, gameLab, true, 0)
        // The notification shows once the plugin has handled the start, so the clock advances only
        // from there.
        waitFor("in-game notification") { notifications.isNotEmpty() }
        // Advances the phone's clock by the play time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        // The session starts at 0 and lasts exactly the play time.
        gameLab.addSession(pkg, 0L, seconds * 1000, mapOf("fps" to fps, "tfps" to fps, "battery" to battery,
            "temp_ap" to fps, "gpu_load" to fps, "cpu_load_total" to fps))
        plugin.stopWithUserId(0)
        // The notification is gone once the stop has been handled.
        waitFor("game stop handled") { notifications.isEmpty() }
    }

    private fun jobParams(extras: PersistableBundle) =
        JobParameters(null, null, 1, extras, null, null, 0, false, false, false, null, null, null)

    /** JobScheduler runs the pending prediction job. */
    private fun runPredictionJob() {
        val service = Robolectric.buildService(AutoModePredictionService::class.java).create().get()
        // single() requires exactly one pending job; a return of true means the job goes on in the
        // background.
        assertTrue(service.onStartJob(jobParams(scheduler.allPendingJobs.single().extras)))
        waitFor("prediction job finished") { shadowOf(service).isJobFinished }
    }

    private fun modeText(mode: Int) = app.getString(R.string.template_mode, app.getString(mode))

    @Test
    fun pluginServiceRunsAGameSessionFromStartToStop() {
        openMainScreen(RACER)
        // One instance is created and destroyed first, so the test binds a second one.
        Robolectric.buildService(TunerPluginService::class.java).create().destroy() // an earlier binding
        val plugin = bindPlugin()
        // Stored as -50, which the following check expects as 128 on the 0 to 255 brightness
        // scale.
        runBlocking { dao.updateBrightness(RACER, GameMode.CUSTOM.ordinal, -50) } // custom brightness 50 %

        plugin.startWithUserId(RACER, gameLab, true, 0)
        waitFor("custom brightness applied") {
            Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0) == 128
        }
        val shown = notifications.single()
        assertEquals("Racer", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(modeText(R.string.game_mode_custom), shown.extras.getString(Notification.EXTRA_TEXT))
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 10) // adaptive brightness
        // The brightness was changed outside the app, and GameLab's event 12 then leads the plugin
        // to write the custom 128 again.
        assertTrue(gameLab.sendEvent(12, "{}"))
        waitFor("custom brightness applied again") {
            Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0) == 128
        }
        // Advances 90 seconds of phone time, enough for the saved session to last at least 90 000
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))
        gameLab.addSession(RACER, 0L, 90_000L, listOf("fps", "tfps", "battery", "temp_ap", "gpu_load", "cpu_load_total")
            .associateWith { listOf(60, 59) })
        // Written before the stop, which stores this value in the custom mode.
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 200) // changed in the game
        plugin.stopWithUserId(0)
        waitFor("prediction scheduled") { scheduler.allPendingJobs.isNotEmpty() }

        val session = runBlocking { dao.getSessionsForGame(RACER) }.single()
        assertTrue(session.duration >= 90_000L)
        assertTrue(session.performance, "[60,59]" in session.performance)
        // 200 of 255 is about 78 %, stored as a negative number like the -50 above.
        assertEquals(-78, runBlocking { dao.getModeForGame(RACER, GameMode.CUSTOM.ordinal) }!!.brightness)
        // The pending prediction job carries the game's package in its extras.
        assertEquals(RACER, scheduler.allPendingJobs.single().extras.getString(KEY_PACKAGE))
        assertTrue(notifications.isEmpty())
        // One session was saved, so exactly one SessionSaved event reached the bus.
        assertEquals(1, events.count { it is HandlerEvent.SessionSaved })

        plugin.disable(gameLab)
        // Disabling the plugin cancels the pending prediction.
        waitFor("prediction stopped") { scheduler.allPendingJobs.isEmpty() }
    }

    @Test
    fun predictionJobAppliesThePredictedModeAndTheMainListShowsIt() {
        openMainScreen(RACER)
        // Balanced mode with the auto flag set; the prediction is expected to move away from it.
        runBlocking { dao.updateModeAndAuto(RACER, GameMode.BALANCE.ordinal, true) }
        // balanced, steady frames, the battery draining: power saving fits better
        play(bindPlugin(), RACER, 90, List(10) { 60 }, List(10) { 100 - it })
        // A second main screen, opened after the session, shows the stored mode before the job
        // runs.
        val screen = openMainScreen()
        waitFor("stored mode listed") { screen.shows(modeText(R.string.game_mode_balance)) }

        runPredictionJob()
        waitFor("predicted mode on the main list") { screen.shows(modeText(R.string.game_mode_power_saving)) }
        val game = runBlocking { dao.getGame(RACER, false) }!!
        // Both the current and the recommended mode become power saving.
        assertEquals(GameMode.POWER_SAVING.ordinal to GameMode.POWER_SAVING.ordinal, game.currentMode to game.recommendedMode)
        // Once the job has applied the mode, nothing is left pending.
        assertTrue(scheduler.allPendingJobs.isEmpty())
    }

    @Test
    fun gosInstallAndUninstallEventsAddAndRemoveTheGameOnTheMainList() {
        val screen = openMainScreen(RACER)
        assertTrue(screen.shows("Racer"))

        gosInstall(CHESS)
        waitFor("installed game listed") { screen.shows("Chess") }
        assertTrue(gameLab.sendGameListEvent("GAME_UNINSTALLED", RACER, 0))
        waitFor("removed game gone") { !screen.shows("Racer") }
        // The uninstall removes the database row as well as the card.
        assertFalse(runBlocking { dao.containsGame(RACER, false) })
    }

    @Test
    fun aSecureFolderGameIsAddedAndReportedAsSecure() {
        openMainScreen(RACER)
        gameLab.addSecureGame(CHESS, "Hidden chess", byteArrayOf(1), 5L)
        // Not installed in the package manager; the game's data comes only from the secure record.
        gosInstall(CHESS, userId = 150)

        waitFor("package change sent") { events.any { it is HandlerEvent.PackageChanged } }
        // single() checks that the install produced exactly one PackageChanged event.
        val added = events.filterIsInstance<HandlerEvent.PackageChanged>().single()
        assertTrue(added.installed && added.isSecure && added.gameModel!!.isSecure)
        assertEquals("Hidden chess", added.gameModel!!.title)
    }

    @Test
    fun aShortGameIsNotSavedAndARunningGameIsNotPredicted() {
        openMainScreen(RACER)
        runBlocking { dao.updateModeAndAuto(RACER, GameMode.BALANCE.ordinal, true) }
        val plugin = bindPlugin()
        // This 30 s session is shorter than the next one, and only the longer one is kept.
        play(plugin, RACER, 30, List(10) { 60 })
        play(plugin, RACER, 90, List(10) { 60 }, List(10) { 100 - it })
        waitFor("prediction scheduled") { scheduler.allPendingJobs.isNotEmpty() }
        // Only the 90 s session is stored; the 30 s one was dropped.
        assertTrue(runBlocking { dao.getSessionsForGame(RACER) }.single().duration >= 90_000L) // not the 30 s one

        // Makes the game look like a running process before the job runs.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(
            listOf(ActivityManager.RunningAppProcessInfo().apply { processName = RACER }))
        val recommended = runBlocking { dao.getGame(RACER, false) }!!.recommendedMode
        runPredictionJob()
        assertEquals(recommended, runBlocking { dao.getGame(RACER, false) }!!.recommendedMode)
        // One job is pending again, while the recommended mode is unchanged.
        assertEquals(1, scheduler.allPendingJobs.size) // tried again later
    }

    @Test
    fun aPredictionJobWithoutAGameOrWithoutGameLabChangesNothing() {
        val service = Robolectric.buildService(AutoModePredictionService::class.java).create().get()
        // Empty extras give no package, so the job reports no background work.
        assertFalse(service.onStartJob(jobParams(PersistableBundle())))

        // Binding to GameLab fails from here on.
        shadowOf(app).declareActionUnbindable("com.samsung.android.game.gamelab.GAMELAB_SERVICE")
        AutoModePredictionService.schedulePrediction(app, RACER, true, GameMode.HIGH_FPS)
        runPredictionJob()
        // The job could not reach GameLab, and one job remains pending.
        assertEquals(1, scheduler.allPendingJobs.size)
    }

    private companion object {
        const val RACER = "com.example.racer"
        const val CHESS = "com.example.chess"
    }
}
