package com.samsung.android.game.gameboosterplus.app.view.cabinet

import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.SeslSeekBar
import app.notification.NotificationHelper
import com.samsung.android.game.gameboosterplus.AppHost
import com.samsung.android.game.gameboosterplus.R
import com.samsung.android.game.gameboosterplus.app.view.main.BoosterPlusActivity
import com.samsung.android.game.gameboosterplus.data.dao.GameDatabase
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper
import com.samsung.gamelab.StandInGameLabService
import domain.model.GameMode
import domain.model.GameModel
import kotlinx.coroutines.runBlocking
import mapper.ModeMapper
import org.json.JSONObject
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** The cabinet jobs as the user runs them: from the main list (or the in-game notification) to what is stored and sent. */
@RunWith(RobolectricTestRunner::class)
class CabinetJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val gameLab: StandInGameLabService by lazy { AppHost.installGameLab(app) }

    @Before
    fun newProcess() {
        ReflectionHelpers.setStaticField(GameLabSdkHelper::class.java, "mGameLabSdkHelperInstance", null)
        ReflectionHelpers.setStaticField(GameDatabase::class.java, "instance", null)
        AppHost.installGame(app, RACER)
    }

    /** Runs the main looper until [until] holds (or, without one, a few rounds for the app's background work). */
    private fun idle(tries: Int = 300, until: () -> Boolean = { false }) {
        // Each round idles the main looper and then checks the condition; without a condition,
        // every round runs.
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            // Gives background threads real time to post their results.
            Thread.sleep(10)
        }
    }

    private fun View.find(text: String): View? = when {
        // Searches depth-first and returns the first text view whose text matches exactly.
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    private fun texts(activity: Activity) = AppHost.texts(activity.window.decorView)

    private fun modeText(activity: Activity, mode: GameMode) =
        activity.getString(R.string.template_mode, activity.getString(ModeMapper.title(mode)))

    /** Taps the game's card in the main list and starts the cabinet with the intent the list sent. */
    private fun openCabinet(main: BoosterPlusActivity, title: String = "Racer"): Pair<Intent, ActivityController<GameCabinetActivity>> {
        idle { main.window.decorView.find(title) != null }
        var card = main.window.decorView.find(title)!!
        // The title's text view has no click listener, but the card holding it does, so this
        // climbs until it finds one.
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        // The main list starts the cabinet for a result. The same intent builds the cabinet here
        // and later carries the result back.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        val cabinet = Robolectric.buildActivity(GameCabinetActivity::class.java, intent).setup()
        // Marks the cabinet as the top resumed activity, as it would be on screen.
        cabinet.topActivityResumed(true)
        idle { texts(cabinet.get()).contains(title) }
        return intent to cabinet
    }

    private fun applyInDialog(cabinet: GameCabinetActivity) {
        val apply = cabinet.findViewById<View>(R.id.apply_button)
        // The apply button must already be enabled, or the test fails here.
        assertTrue(apply.isEnabled)
        apply.performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // Confirms the dialog through its first action.
        dialog.findViewById<View>(R.id.dialog_action1).performClick()
    }

    private fun packageData(pkg: String) =
        JSONObject(gameLab.requestWithJSON("get_package_data", JSONObject().put("package_name", pkg).toString()))

    private fun stored(pkg: String) = runBlocking { GameDatabase.getDatabase(app).dao.getGame(pkg, false) }

    @Test
    fun job6_aModeAppliedInTheCabinetIsStoredSentAndShownInTheMainList() {
        gameLab
        val main = AppHost.launch().get()
        val (intent, controller) = openCabinet(main)
        val cabinet = controller.get()

        cabinet.findViewById<View>(R.id.mode_max_fps).performClick()
        // A few rounds let the mode change settle before Apply.
        idle(20)
        applyInDialog(cabinet)
        // The cabinet sets RESULT_OK once the apply has finished.
        idle { shadowOf(cabinet).resultCode == Activity.RESULT_OK } // the apply has ended
        assertEquals(GameMode.HIGH_FPS.ordinal, stored(RACER)!!.currentMode)
        // The max fps mode sends a dfs value of 60 to GameLab.
        assertEquals(60, packageData(RACER).getInt("custom_dfs_value"))

        cabinet.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(cabinet).resultCode)
        // Hands the cabinet's result back to the main screen, which then shows the new mode.
        shadowOf(main).receiveResult(intent, shadowOf(cabinet).resultCode, null)
        idle { texts(main).contains(modeText(main, GameMode.HIGH_FPS)) }
        assertTrue(texts(main).toString(), texts(main).contains(modeText(main, GameMode.HIGH_FPS)))
    }

    @Test
    fun job7_aCustomModeWithBrightnessIsStoredAndSent() {
        gameLab
        // Auto brightness is on at launch, which should leave the brightness check box disabled.
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
        val main = AppHost.launch().get()
        val cabinet = openCabinet(main).second.get()
        val brightness = cabinet.findViewById<SeslSeekBar>(R.id.brightness_seek)
        val checkBox = cabinet.findViewById<CompoundButton>(R.id.brightness_check_box)
        val fps = cabinet.findViewById<SeslSeekBar>(R.id.fps_seek)
        // auto brightness on: the brightness bar is off and the info opens the display settings
        idle { !checkBox.isEnabled }
        assertFalse(checkBox.isEnabled)
        cabinet.findViewById<View>(R.id.brightness_info).performClick()
        // The dialog's positive button opens the display settings.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).performClick()
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(cabinet).nextStartedActivity.action)

        // GameLab reports auto brightness turned off (event 12): the brightness can be set
        gameLab.sendEvent(12, JSONObject().put("gameplugins_is_auto_brightness_enabled", false).toString())
        idle { checkBox.isEnabled }
        checkBox.performClick()
        // With the check box ticked, 70 is stored as -70.
        brightness.progress = 70
        // Reads back as max fps 45 and is sent as dfs value 45.
        fps.progress = 450
        // Apply waits until every field of the custom mode is set
        assertFalse(cabinet.findViewById<View>(R.id.apply_button).isEnabled)
        // Reads back as texture scale 70.
        cabinet.findViewById<SeslSeekBar>(R.id.graphics_seek).progress = 700
        cabinet.findViewById<View>(R.id.performance_options).performClick()
        idle(5)
        // The popup's content is either the list itself or a group whose first child is the list.
        val options = shadowOf(app).latestPopupWindow.contentView.let { it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView }
        // The second option is stored as siop mode 1.
        options.performItemClick(null, 1, 0)
        // Turning frame boost on is stored as gfiEnable true.
        cabinet.findViewById<View>(R.id.switcher_frame_boost).findViewById<CompoundButton>(R.id.switch_button).performClick()
        idle(20)
        applyInDialog(cabinet)
        val row = { runBlocking { GameDatabase.getDatabase(app).dao.getModeForGame(RACER, GameMode.CUSTOM.ordinal) } }
        idle { packageData(RACER).has("custom_dfs_value") }
        // The order is max fps, texture scale, siop mode, brightness, then frame boost as 0 or 1.
        assertEquals(listOf(45, 70, 1, -70, 1), row()!!.let { listOf(it.maxFps, it.textureScale, it.siopMode, it.brightness, if (it.gfiEnable) 1 else 0) })
        assertEquals(45, packageData(RACER).getInt("custom_dfs_value"))
    }

    @Test
    fun job6_turningCustomOffChecksTheDefaultModeAndStoresIt() {
        gameLab
        val cabinet = openCabinet(AppHost.launch().get()).second.get() // a new game starts in Custom
        // A new game opens in Custom, so this click turns Custom off.
        cabinet.findViewById<View>(R.id.custom_mode_switch).findViewById<CompoundButton>(R.id.switch_button).performClick()
        idle(20)

        // Turning Custom off checks the max fps radio button and shows that mode's title.
        assertTrue(cabinet.findViewById<View>(R.id.mode_max_fps).findViewById<CompoundButton>(R.id.radio_btn).isChecked)
        assertEquals(cabinet.getString(R.string.game_mode_high_fps), cabinet.findViewById<TextView>(R.id.mode_title).text.toString())
        applyInDialog(cabinet)
        // Applying stores High fps as the current mode.
        idle { stored(RACER)?.currentMode == GameMode.HIGH_FPS.ordinal }
        assertEquals(GameMode.HIGH_FPS.ordinal, stored(RACER)!!.currentMode)
    }

    @Test
    fun job13_theInGameNotificationOpensTheGamesCabinet() {
        gameLab
        AppHost.launch()
        // The main screen has stored the game before the notification is shown.
        idle { stored(RACER) != null }
        // The model's first mode is Custom, which is what the cabinet is expected to show.
        NotificationHelper(app).show(GameModel(RACER, GameMode.CUSTOM, GameMode.BALANCE, false).apply { title = "Racer" })

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The notification's PendingIntent holds the intent that starts the cabinet.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(GameCabinetNotificationActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val cabinet = Robolectric.buildActivity(GameCabinetNotificationActivity::class.java, intent).setup().get()
        idle { texts(cabinet).contains("Racer") }
        assertEquals(cabinet.getString(R.string.game_mode_custom), cabinet.findViewById<TextView>(R.id.mode_title).text.toString())
        // The cabinet opened from the notification shows no up arrow.
        assertEquals(0, cabinet.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
    }

    @Test
    fun withoutGameLabTheCabinetShowsTheErrorView() {
        // gameLab is never read here, so no GameLab is installed or bound.
        val intent = Intent(app, GameCabinetActivity::class.java).putExtra("game_package_name", RACER)
        val cabinet = Robolectric.buildActivity(GameCabinetActivity::class.java, intent).setup().get()
        idle { cabinet.findViewById<View>(R.id.error_view) != null }

        assertTrue(cabinet.findViewById<View>(R.id.error_view).isShown)
    }

    @Test
    fun aSecureFolderGameGameLabNoLongerHasClosesTheCabinet() {
        // Null icon bytes and install time 0.
        gameLab.addSecureGame(VAULT, "Vault", null, 0)
        val main = AppHost.launch().get()
        idle { main.window.decorView.find("Vault") != null }
        ReflectionHelpers.getField<MutableMap<String, Any>>(gameLab, "secureGames").remove(VAULT)

        val cabinet = openCabinet(main, "Vault").second.get()
        // The cabinet finishes itself once GameLab has no data for the secure game.
        idle { cabinet.isFinishing }
        assertTrue(cabinet.isFinishing)
    }

    @Test
    fun withoutWriteSettingsPermissionTheBrightnessInfoAsksGameLabForIt() {
        gameLab
        // Denies the write-settings operation for the app.
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val cabinet = openCabinet(AppHost.launch().get()).second.get()
        val info = cabinet.findViewById<View>(R.id.brightness_info)
        idle { info.isShown }

        info.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_button).performClick()
        idle(50)
        // Drains the queue of started activities until it returns null.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.any {
            // The request names GameLab's package, not the app's own.
            it.action == Settings.ACTION_MANAGE_WRITE_SETTINGS && it.data.toString() == "package:${AppHost.GAMELAB}"
        })
    }

    private companion object {
        const val RACER = "com.example.racer"
        const val VAULT = "com.example.vault"
    }
}
