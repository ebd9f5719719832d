/*
 * Robolectric tests of the game database and its local source. They cover upgrading a hand-written
 * version-1 file, regular and secure records that share one set of mode rows, and the skipping and
 * deleting of sessions. db is set only by open, so close releases a database only if the test
 * opened one.
 */
package app.data

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.sqlite.SQLiteDatabase
import dao.GameSession
import domain.model.GameMode
import domain.model.ModeConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameDatabaseTest {
    private var db: TestDb? = null

    /**
     * Opening is deferred so the migration test can write its version-1 file before TestDb opens
     * it.
     */
    private fun open() = TestDb().also { db = it }

    @After
    fun close() { db?.close() }

    @Test
    fun migratesVersionOneRowsToVersionFive() = runBlocking {
        // Written at the path TestDb opens, so opening runs the migrations over these rows.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("game_database.db")
        file.parentFile!!.mkdirs()
        // use closes this raw connection before TestDb opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL("CREATE TABLE games_list (package_name TEXT NOT NULL, current_mode INTEGER NOT NULL, recommended_mode INTEGER NOT NULL, is_auto INTEGER NOT NULL, PRIMARY KEY(package_name))")
            v1.execSQL("CREATE TABLE game_modes (package_name TEXT NOT NULL, mode_id INTEGER NOT NULL, texture_scale INTEGER NOT NULL, max_fps INTEGER NOT NULL, brightness INTEGER NOT NULL, siop_mode INTEGER NOT NULL, PRIMARY KEY(package_name, mode_id))")
            v1.execSQL("CREATE TABLE game_session (package_name TEXT NOT NULL, session_start INTEGER NOT NULL, duration INTEGER NOT NULL, mode_id INTEGER NOT NULL, is_auto INTEGER NOT NULL, performance TEXT NOT NULL, PRIMARY KEY(package_name, session_start))")
            // Current mode 2, recommended 3, is_auto 1; the test expects them back as 2, 3 and
            // true.
            v1.execSQL("INSERT INTO games_list VALUES ('g', 2, 3, 1)")
            // a CUSTOM_USER row that the 4->5 copy of CUSTOM replaces
            for ((mode, scale) in listOf(0 to 75, 2 to 80, 4 to 90, 5 to 50)) {
                v1.execSQL("INSERT INTO game_modes VALUES ('g', $mode, $scale, 60, -40, 1)")
            }
            v1.execSQL("INSERT INTO game_session VALUES ('g', 1000, 70000, 2, 1, '{}')")
            // Marked as version 1 so that opening applies every migration up to five.
            v1.version = 1
        }
        val dao = open().dao
        val game = dao.getGame("g", false)!!
        assertEquals(listOf(2, 3, true), listOf(game.currentMode, game.recommendedMode, game.isAuto))
        val modes = dao.getModesForGame("g").associateBy { it.modeId }
        // the 2->3 migration gives each built-in mode its rate; the custom modes keep the default
        assertEquals(mapOf(0 to 48, 2 to 120, 4 to 60, 5 to 60), modes.mapValues { it.value.maxVrr })
        // Row 5 ends with texture scale 90, copied from row 4 in place of its own 50. It keeps
        // brightness -40 and has gfiEnable off.
        assertEquals(listOf(90, -40, false), modes.getValue(5).let { listOf(it.textureScale, it.brightness, it.gfiEnable) })
        val session = dao.getSessionsForGame("g").single()
        // The session keeps its 70000 ms and mode 2 and reads as not secure.
        assertEquals(listOf(70000L, 2, false), listOf(session.duration, session.modeId, session.isSecure))
    }

    @Test
    fun gameUnderBothFlagsSharesItsModeRows() = runBlocking {
        val local = open().local
        // Installs a package g labeled Game G with first install time 42, which the regular record
        // later reports as its title and install time.
        shadowOf(local.let { RuntimeEnvironment.getApplication().packageManager }).installPackage(PackageInfo().apply {
            packageName = "g"; firstInstallTime = 42
            applicationInfo = ApplicationInfo().apply { packageName = "g"; nonLocalizedLabel = "Game G" }
        })
        val custom = ModeConfig(GameMode.CUSTOM).apply { textureScale = 90; maxFps = 60; siopMode = 1 }
        local.insertNewGame("g", custom, false)
        local.saveMode("g", GameMode.HIGH_FPS.ordinal, true)
        // Inserted after saveMode, so the twin takes HIGH_FPS and auto on from the regular record
        // rather than the passed config's mode.
        local.insertNewGame("g", custom, true)
        // the twin copies the regular row; the six mode rows stay one set
        val twin = local.getGameInfo("g", true)
        assertEquals(listOf(GameMode.HIGH_FPS.ordinal, true), listOf(twin.mode, twin.isAuto))
        assertEquals(6, local.getGameModes("g").size)
        // The CUSTOM_USER row takes texture scale 90 from the inserted custom config.
        assertEquals(90, local.getBrightnessInfo("g", GameMode.CUSTOM_USER.ordinal).textureScale)
        local.updateGameGfiFeature("g", true)
        // Only rows 4 and 5, the two custom modes, get the GFI flag.
        assertEquals(listOf(4, 5), local.getGameModes("g").filter { it.gfiEnable }.map { it.modeId })
        // a regular game takes its title and install time from the package manager
        val regular = local.getAllGames(true).single { !it.isSecure }
        assertEquals(listOf("Game G", 42L), listOf(regular.title, regular.installTime))
        // Removing the secure record leaves the regular one; clearGameModes then empties the mode
        // rows.
        local.removeGame("g", true)
        assertTrue(local.containsGame("g", false))
        assertFalse(local.containsGame("g", true))
        local.clearGameModes("g")
        assertTrue(local.getGameModes("g").isEmpty())
    }

    @Test
    fun sessionsNearAnExistingStartAreSkippedAndOldOnesDeleted() = runBlocking {
        val local = open().local
        fun session(start: Long) = GameSession("g", start, 70_000, 1, false, "{}", false)
        assertTrue(local.saveSession(session(100_000)))
        assertFalse(local.saveSession(session(104_999)))
        assertTrue(local.saveSession(session(105_000)))
        // The cutoff is inclusive: the session starting at 100_000 is deleted, and 105_000 is
        // kept.
        local.deleteOldSessions(100_000)
        assertEquals(listOf(105_000L), local.getGameSessions("g").map { it.sessionStart })
        // A session that starts exactly at the range's lower bound is not returned.
        assertNull(db!!.dao.getSessionInRange("g", 105_000, 200_000))
    }
}
