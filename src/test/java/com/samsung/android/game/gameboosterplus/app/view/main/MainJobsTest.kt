/*
 * Starts the launcher activity through AppHost as a fresh process would, then checks the welcome
 * screen, the main menu's sort, licence, feedback and log-export items, the plugin-off dialog, and
 * the priority-mode icon, tooltip and guide. Before each test, setUp runs newProcess and marks the
 * welcome as shown; only the welcome test clears preferences to get the first-run path. Tests that
 * need gameLab call installGameLab before launching, and one plugin-off test leaves it out on
 * purpose. The until, shownByThePhone and popups helpers advance the main looper or reach
 * framework internals by reflection, so state a device would show can be checked.
 */
package com.samsung.android.game.gameboosterplus.app.view.main

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import app.ui.util.PreferenceStore
import com.samsung.android.game.gameboosterplus.AppHost
import com.samsung.android.game.gameboosterplus.R
import com.samsung.android.game.gameboosterplus.StartTest
import com.samsung.android.game.gameboosterplus.data.dao.GameDatabase
import com.samsung.android.one_ui_components.activities.LicenseActivity
import com.samsung.android.one_ui_components.activities.WelcomeActivity
import com.samsung.gamelab.StandInGameLabService
import dao.GameSession
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import util.PriorityModeChecker

/** Jobs 2 to 5 of the main screen, from the launcher activity as the host starts it. */
@RunWith(RobolectricTestRunner::class)
class MainJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set only by installGameLab; a test that skipped that call and reads it gets
     * UninitializedPropertyAccessException.
     */
    private lateinit var gameLab: StandInGameLabService

    @Before
    fun setUp() {
        StartTest().newProcess()
        // With the welcome marked as shown, launches do not start WelcomeActivity unless a test
        // clears preferences first.
        PreferenceStore.markWelcomeShown(app)
    }

    private fun installGameLab() {
        gameLab = AppHost.installGameLab(app)
    }

    /** Runs the main looper, advancing its clock, until [done] holds. */
    private fun until(done: () -> Boolean) {
        // Up to 300 rounds, each moving the looper clock 50 ms and sleeping 10 ms of real time,
        // about 15 s of looper time; the check comes first, so a condition that already holds
        // returns without idling.
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    /** The phone's part of showing an activity, which Robolectric leaves out: its window becomes visible. */
    private fun <A : Activity> A.shownByThePhone(): A = apply {
        // Calls dispatchAppVisibility(true) by reflection on the decor view's parent; the welcome
        // test needs this before its second button can appear.
        ReflectionHelpers.callInstanceMethod<Unit>(window.decorView.parent, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The toolbar's menu, where the tests look up items and their checked and visible states.
     */
    private fun Activity.menu() = findViewById<Toolbar>(R.id.toolbar).menu

    /**
     * Keeps only the two test games' labels, so comparing with a list checks their order on
     * screen.
     */
    private fun Activity.titles() = AppHost.texts(window.decorView).filter { it == "Alpha" || it == "Zulu" }

    @Test
    fun welcomeShowsOnceOnFirstRunAgainFromTheMenuAndItsButtonsAct() {
        // commit() writes at once, so the cleared welcome flag is gone before the launch reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit() // first run
        installGameLab()
        val first = AppHost.launch().get()
        // The first run starts WelcomeActivity and marks the welcome shown; the second launch
        // below starts nothing.
        assertEquals(WelcomeActivity::class.java.name, shadowOf(first).nextStartedActivity.component?.className)
        assertTrue(PreferenceStore.isWelcomeShown(app))

        val second = AppHost.launch().get()
        assertNull(shadowOf(second).nextStartedActivity)
        // The intro-video menu item starts the welcome screen again; its intent is reused for both
        // welcome instances below.
        shadowOf(second).clickMenuItem(R.id.btn_intro_video)
        val intent = shadowOf(second).nextStartedActivity

        val watched = Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get()
        val skip = watched.findViewById<View>(R.id.first_button)
        val start = watched.findViewById<View>(R.id.second_button)
        val replay = watched.findViewById<View>(R.id.image_button)
        // Before the window is visible, only the skip button shows.
        assertTrue(skip.isShown && !start.isShown && !replay.isShown)
        watched.shownByThePhone()
        // Once the window is visible, start and replay appear and skip goes away; replay brings
        // skip back and hides start until the next round ends.
        until { start.isShown }
        assertTrue(replay.isShown && !skip.isShown)
        replay.performClick()
        assertTrue(skip.isShown && !start.isShown)
        until { start.isShown }
        start.performClick()
        assertTrue(watched.isFinishing)

        // A second instance from the same intent, closed with the skip button instead; its
        // animation title is the app name.
        val skipped = Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.app_name), skipped.findViewById<TextView>(R.id.animation_title).text)
        skipped.findViewById<View>(R.id.first_button).performClick()
        assertTrue(skipped.isFinishing)
    }

    @Test
    fun mainMenuSortIsRememberedLicenceFeedbackAndSaveLog() {
        installGameLab()
        AppHost.installGame(app, "com.example.alpha")
        // The pause between installs keeps the two games apart in time, which the recent sort
        // relies on to put Zulu first; the default order is alphabetical.
        Thread.sleep(20)
        AppHost.installGame(app, "com.example.zulu")
        val main = AppHost.launch().get()
        until { main.titles() == listOf("Alpha", "Zulu") }

        shadowOf(main).clickMenuItem(R.id.btn_sort_recently)
        until { main.titles() == listOf("Zulu", "Alpha") }
        // A new launch keeps the recent sort and its checked menu item, so the choice is stored
        // and not held by the first activity.
        val again = AppHost.launch().get()
        until { again.titles() == listOf("Zulu", "Alpha") }
        assertTrue(again.menu().findItem(R.id.btn_sort_recently).isChecked)

        shadowOf(again).clickMenuItem(R.id.btn_open_source_licence)
        // The licence screen is built from the intent the menu item started; its toolbar_title
        // must hold the whole raw licence text.
        val licence = Robolectric.buildActivity(LicenseActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        val text = app.resources.openRawResource(R.raw.licence).use { String(it.readBytes()) }
        assertEquals(text, licence.findViewById<TextView>(R.id.toolbar_title).text.toString())

        shadowOf(again).clickMenuItem(R.id.btn_give_feedback)
        val store = shadowOf(again).nextStartedActivity
        // Feedback opens a VIEW intent to the app store page whose appId is this app's package
        // name.
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://apps.samsung.com/appquery/appDetail.as?appId=${app.packageName}", store.dataString)

        // Only alpha gets a stored session; save-log writes one JSON file, named by device model
        // and package, per game that has sessions, so no zulu file appears.
        runBlocking { GameDatabase.getDatabase(app).dao.insertSession(GameSession("com.example.alpha", 1000, 60_000, 1, false, "{\"fps\":[60]}", false)) }
        shadowOf(again).clickMenuItem(R.id.btn_save_log)
        val log = File(app.filesDir, "${Build.MODEL}_com.example.alpha.json")
        until { log.exists() }
        val session = JSONArray(log.readText()).getJSONObject(0)
        // The exported object carries the row's start, 1000, and its duration, 60000.
        assertEquals(listOf(1000L, 60_000L), listOf(session.getLong("start"), session.getLong("duration")))
        assertFalse(File(app.filesDir, "${Build.MODEL}_com.example.zulu.json").exists())
    }

    /**
     * isEnabled false in the start intent makes the main activity open with the plugin-off dialog.
     */
    private fun launchPluginOff() =
        AppHost.launch(Intent(app, BoosterPlusActivity::class.java).putExtra("isEnabled", false))

    @Test
    fun pluginOffDialogTurnsThePluginOn() {
        installGameLab()
        val controller = launchPluginOff()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The dialog window is full width, and its message is the off string filled with the app
        // name.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.window!!.attributes.width)
        assertEquals(app.getString(R.string.GPLUG_1STR_IS_OFF_DOT_TURN_IT_ON_QUESTION, app.getString(R.string.app_name)),
            dialog.findViewById<TextView>(R.id.message_text).text.toString())
        dialog.findViewById<View>(R.id.positive_button).performClick()
        // The positive button turns the plugin on in gameLab; a pause and resume afterwards
        // neither shows the dialog again nor finishes the activity.
        until { gameLab.isPluginEnabled }
        controller.topActivityResumed(false).topActivityResumed(true)
        assertFalse(dialog.isShowing || controller.get().isFinishing)
    }

    /** The popup windows shown over the activity: the window manager's root views. */
    private fun popups(): List<View> {
        // WindowManagerGlobal is a hidden singleton whose mViews list holds every root view added
        // to a window; only shown roots with a tooltip_title count as tooltip popups.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return ReflectionHelpers.getField<List<View>>(global, "mViews").filter { it.isShown && it.findViewById<View>(R.id.tooltip_title) != null }
    }

    @Test
    fun priorityModeShowsTheInfoIconTheFirstTimeTooltipAndTheGuide() {
        installGameLab()
        // Setting PriorityModeChecker.SETTING to 1 before launch turns priority mode on, so the
        // first launch shows the info icon and exactly one tooltip.
        Settings.System.putInt(app.contentResolver, PriorityModeChecker.SETTING, 1)
        val main = AppHost.launch().get()
        assertTrue(main.menu().findItem(R.id.btn_info).isVisible)
        val tooltip = popups().single()
        assertEquals(app.getString(R.string.priority_popup_description), tooltip.findViewById<TextView>(R.id.tooltip_description).text)

        // OK closes the tooltip and stores that it was shown; the icon's image view then opens the
        // guide, found by its tag after the looper runs.
        tooltip.findViewById<View>(R.id.btn_ok).performClick()
        until { popups().isEmpty() }
        assertTrue(PreferenceStore.isPriorityTooltipShown(app))
        main.menu().findItem(R.id.btn_info).actionView!!.findViewById<ImageView>(R.id.menu_item).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val guide = main.supportFragmentManager.findFragmentByTag("GuideDialog") as DialogFragment
        assertTrue(guide.dialog!!.isShowing)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, guide.dialog!!.window!!.attributes.width)
        assertNotNull(guide.dialog!!.findViewById<View>(R.id.dialog_content))
    }

    @Test
    fun pluginOffCancelClosesTheAppAndAFailedTurnOnAsksAgain() {
        // no GameLab: turning the plugin on fails, so the dialog asks again on the next resume
        val controller = launchPluginOff()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.positive_button).performClick()
        // Twenty rounds of idle and sleep give the failed attempt time to finish; no condition is
        // watched because nothing should change until the resume.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Resuming shows the dialog again, with the error view in the activity.
        controller.topActivityResumed(false).topActivityResumed(true)
        assertTrue(dialog.isShowing && controller.get().findViewById<View>(R.id.error_view) != null)

        // The negative button finishes the activity.
        dialog.findViewById<View>(R.id.negative_button).performClick()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun priorityModeOffHidesTheIconAndASeenTooltipStaysClosed() {
        installGameLab()
        // With the setting left unset, priority mode is off and the info icon is hidden.
        assertFalse(AppHost.launch().get().menu().findItem(R.id.btn_info).isVisible)

        // The tooltip is marked seen before priority mode is turned on, so the icon shows but no
        // popup opens.
        PreferenceStore.markPriorityTooltipShown(app)
        Settings.System.putInt(app.contentResolver, PriorityModeChecker.SETTING, 1)
        assertTrue(AppHost.launch().get().menu().findItem(R.id.btn_info).isVisible)
        assertTrue(popups().isEmpty())
    }
}
