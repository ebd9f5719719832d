package com.samsung.android.game.gameboosterplus

import app.di.AppComponentBase
import com.samsung.android.game.gameboosterplus.app.AndroidApplication
import com.samsung.android.game.gameboosterplus.data.dao.GameDatabase
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper
import org.junit.Before
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

/** The start as the host runs it: the application, its graph and the launcher screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /** The process-wide GameLab helper and database start anew, as in a new process. */
    @Before
    fun newProcess() {
        ReflectionHelpers.setStaticField(GameLabSdkHelper::class.java, "mGameLabSdkHelperInstance", null)
        ReflectionHelpers.setStaticField(GameDatabase::class.java, "instance", null)
    }

    @Test
    fun launcherListsTheGamesGameLabReportsWithTheirModes() {
        val app = RuntimeEnvironment.getApplication() as AndroidApplication
        // The application object hands out its dependency graph through get().
        assertTrue(app.get() is AppComponentBase)
        AppHost.installGameLab(app)
        AppHost.installGame(app, "com.example.racer")
        AppHost.installGame(app, "com.example.chess")

        val activity = AppHost.launch().get()
        val texts = AppHost.texts(activity.window.decorView)

        assertTrue(texts.toString(), texts.containsAll(listOf("Racer", "Chess")))
        // Each of the two games shows the custom mode text once, so the count is exactly two.
        assertTrue(texts.toString(), texts.count { it == activity.getString(R.string.template_mode, activity.getString(R.string.game_mode_custom)) } == 2)
        // The error view is not just hidden but absent from the hierarchy when GameLab answers.
        assertNull(activity.findViewById(R.id.error_view))
    }

    @Test
    fun withoutGameLabTheErrorViewShows() {
        // This test registers no GameLab package or bind target, so the connection fails.
        val activity = AppHost.launch().get()

        assertNotNull(activity.findViewById(R.id.error_view))
    }
}
