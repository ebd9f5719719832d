/*
 * Seeds gameLab with recorded sessions for one game, opens the cabinet, statistics and
 * session-details activities through Robolectric, and checks the weekly bar chart, the session
 * graph, the details pager and how the screens react to EventBus events. Before each test
 * newProcess clears two static singletons; played installs the service and game, adds the sessions
 * and launches the host; start sets up an activity, marks it top-resumed and settles the looper.
 * In these tests graph values are fps over 60 and CPU load over 100, so 30 fps gives 0.5 and a CPU
 * load of 30 gives 0.3.
 */
package com.samsung.android.game.gameboosterplus.app.view.statistics

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.samsung.android.game.gameboosterplus.AppHost
import com.samsung.android.game.gameboosterplus.R
import com.samsung.android.game.gameboosterplus.app.view.cabinet.GameCabinetActivity
import com.samsung.android.game.gameboosterplus.app.view.statistics.chart.SessionGraphChart
import com.samsung.android.game.gameboosterplus.app.view.statistics.chart.WeeklyStatisticsChart
import com.samsung.android.game.gameboosterplus.app.view.statistics.details.SessionDetailsActivity
import com.samsung.android.game.gameboosterplus.data.dao.GameDatabase
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper
import com.samsung.gamelab.StandInGameLabService
import domain.model.GameMode
import domain.model.GameSession
import domain.model.GameSessionPerformance
import events.EventBus
import events.HandlerEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import util.TimeUtils
import java.util.Calendar

/** Jobs 8 and 9: the cabinet's statistics, its weekly chart and graph, and the session pages, from sessions GameLab recorded. */
@RunWith(RobolectricTestRunner::class)
class StatisticsJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Computed once per test instance as the start of the current day; sessions are placed whole
     * hours after it or after yesterday's start.
     */
    private val today = TimeUtils.getDayStart(System.currentTimeMillis())
    private val yesterday = TimeUtils.previousDay(today)

    @Before
    fun newProcess() {
        // Nulling both static instances makes each test build a new SDK helper and database object
        // instead of reusing ones from an earlier test in the same JVM.
        ReflectionHelpers.setStaticField(GameLabSdkHelper::class.java, "mGameLabSdkHelperInstance", null)
        ReflectionHelpers.setStaticField(GameDatabase::class.java, "instance", null)
    }

    /** GameLab with the game's played sessions (start → fps samples), the game listed on the main screen. */
    private fun played(vararg sessions: Pair<Long, List<Int>>): StandInGameLabService {
        val gameLab = AppHost.installGameLab(app)
        AppHost.installGame(app, GAME)
        // Each session lasts ten minutes and uses the same samples for fps and tfps; the battery
        // readings 90 and 84 give the 6 percent drop the details test expects, and cpu_load_total
        // 30 and 60 give the CPU graph's 0.3 and 0.6.
        sessions.forEach { (start, fps) ->
            gameLab.addSession(GAME, start, 10 * MINUTE, mapOf("fps" to fps, "tfps" to fps, "battery" to listOf(90, 84),
                "temp_ap" to listOf(35, 40), "gpu_load" to listOf(50, 70), "cpu_load_total" to listOf(30, 60)))
        }
        AppHost.launch()
        return gameLab
    }

    /**
     * Sets the activity up, marks it top-resumed, then settles so loads started on resume finish
     * before the caller reads views.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { it.topActivityResumed(true); settle() }

    /**
     * Up to 100 rounds of idle and a 20 ms sleep; it returns early when until holds and runs every
     * round with the default. It never fails on its own, so callers assert afterwards.
     */
    private fun settle(until: () -> Boolean = { false }) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    private fun statistics() = statisticsScreen().get()

    /**
     * Reaches statistics the way a user does, through the cabinet's button, and starts it with
     * that exact intent so its extras carry over.
     */
    private fun statisticsScreen(): ActivityController<StatisticsActivity> {
        val cabinet = start(GameCabinetActivity::class.java, Intent().putExtra("game_package_name", GAME)).get()
        cabinet.findViewById<View>(R.id.btn_statistics).performClick()
        val next = shadowOf(cabinet).nextStartedActivity
        assertEquals(StatisticsActivity::class.java.name, next.component?.className)
        return start(StatisticsActivity::class.java, next)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private val Activity.bars get() = findViewById<WeeklyStatisticsChart>(R.id.weekly_statistics_chart)
    private val Activity.graph get() = findViewById<SessionGraphChart>(R.id.session_graph_chart)
    /**
     * Heights of the first dataset's bars, one per day of the week ending today.
     */
    private fun Activity.heights() = bars.data!!.dataSets[0].entries.map { it.y }
    /** The graph's y values of each session line (dividers left out), for the metric shown. */
    private fun Activity.graphed() = graph.data!!.dataSets.map { set -> set.entries.map { it.y } }.filter { ys -> ys.any { it != 1.05f } }

    @Test
    fun statisticsShowTheWeekTheChosenDayAndTheRememberedMetric() {
        // Today holds a 30 fps and a 60 fps session, yesterday one at 45.
        played(today + HOUR to listOf(30, 30, 30), today + 2 * HOUR to listOf(60, 60, 60), yesterday + HOUR to listOf(45, 45, 45))
        val stats = statistics()

        // Seven bars end with today: yesterday's is the sixth at 0.45 and today's the last at 0.9,
        // and the date label opens on today.
        assertEquals(listOf(0f, 0f, 0f, 0f, 0f, .45f, .9f), stats.heights())
        assertEquals(TimeUtils.formatDate(today), stats.text(R.id.date))
        assertTrue(stats.findViewById<View>(R.id.details_button).isEnabled)
        // Today's two lines in start order: 30 fps at 0.5 and 60 fps at 1.
        assertEquals(listOf(listOf(.5f, .5f, .5f), listOf(1f, 1f, 1f)), stats.graphed())

        // a tap on yesterday's bar
        stats.bars.highlightValue(5.1f, 0)
        // Highlighting x 5.1 switches the date label and the graph to yesterday, whose 45 fps line
        // is 0.75.
        assertEquals(TimeUtils.formatDate(yesterday), stats.text(R.id.date))
        assertEquals(listOf(listOf(.75f, .75f, .75f)), stats.graphed())

        // CPU is chosen, and the next visit opens on it
        stats.findViewById<Spinner>(R.id.mode_spinner).setSelection(1)
        settle()
        // With CPU chosen, yesterday's line shows its load samples 30 and 60 as 0.3 and 0.6.
        assertEquals(listOf(listOf(.3f, .6f)), stats.graphed())
        // A new statistics screen opens on CPU again but back on today, so both of today's
        // sessions show the same load line.
        val again = statistics()
        assertEquals(1, again.findViewById<Spinner>(R.id.mode_spinner).selectedItemPosition)
        assertEquals(listOf(listOf(.3f, .6f), listOf(.3f, .6f)), again.graphed())
    }

    @Test
    fun sessionDetailsPageThroughTheDaysSessionsBySwipeOrSeekBar() {
        // Yesterday holds two sessions, one hour and three hours in, and today holds one.
        played(yesterday + HOUR to listOf(50, 50, 50), yesterday + 3 * HOUR to listOf(40, 40, 40), today + HOUR to listOf(30, 30, 30))
        val stats = statistics()
        stats.bars.highlightValue(5.1f, 0)
        stats.findViewById<View>(R.id.details_button).performClick()
        val details = start(SessionDetailsActivity::class.java, shadowOf(stats).nextStartedActivity).get()
        val pager = details.findViewById<ViewPager2>(R.id.view_pager)
        val seekBar = details.findViewById<SeekBar>(R.id.seek_bar)

        // Details open on the highlighted day with its two sessions, on the last page, "2/2";
        // battery shows 90 minus 84, which is 6.
        assertEquals(TimeUtils.formatDate(yesterday), details.text(R.id.date_label))
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
        assertEquals("2/2", details.text(R.id.position_label))
        assertEquals(details.getString(R.string.template_battery, 6), details.text(R.id.battery_percent_text))

        // a touch on the seek bar
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 0, true)
        // Progress 0 from the user moves the pager to the first page, whose start label is
        // yesterday's first session.
        settle { details.text(R.id.position_label) == "1/2" }
        assertEquals(0, pager.currentItem)
        assertEquals(details.getString(R.string.start_of_session, TimeUtils.formatTime(yesterday + HOUR)), details.text(R.id.start_label))
        // Moving the pager back to page 1 moves the seek bar to 1 too, so each control follows the
        // other.
        pager.setCurrentItem(1, false)
        settle { details.text(R.id.position_label) == "2/2" }
        assertEquals(1, seekBar.progress)
        assertEquals(details.getString(R.string.start_of_session, TimeUtils.formatTime(yesterday + 3 * HOUR)), details.text(R.id.start_label))
        // a partial swipe back snaps back to the same page
        pager.beginFakeDrag()
        // A drag of a quarter of the page width is too short to change page; after settling, both
        // the pager and the seek bar stay at 1.
        pager.fakeDragBy(pager.width / 4f)
        pager.endFakeDrag()
        settle()
        assertEquals(1 to 1, pager.currentItem to seekBar.progress)
    }

    @Test
    fun aNewSessionReloadsTheWeekAndKeepsTheChosenDay() {
        // One session today at 30 fps and one yesterday at 45; yesterday is chosen before the
        // event arrives.
        played(today + HOUR to listOf(30, 30, 30), yesterday + HOUR to listOf(45, 45, 45))
        val screen = statisticsScreen()
        val stats = screen.get()
        stats.bars.highlightValue(5.1f, 0)

        val session = GameSession().apply {
            packageName = GAME; sessionStart = today + 2 * HOUR; duration = 10 * MINUTE; modeType = GameMode.BALANCE
            performance = GameSessionPerformance(listOf(1f), listOf(1f), listOf(60f), listOf(60f), listOf(90f), listOf(30f))
        }
        // A SessionSaved event for a 60 fps session later today makes the screen reload the week,
        // lifting today's bar to 0.9 while yesterday's stays at 0.45.
        runBlocking { EventBus.send(HandlerEvent.SessionSaved(session)) }
        settle { stats.heights().last() == .9f && stats.heights()[5] == .45f }

        assertEquals(listOf(0f, 0f, 0f, 0f, 0f, .45f, .9f), stats.heights())
        // The reload keeps the highlight on x 5.1 and the date on yesterday.
        assertEquals(5.1f, stats.bars.highlighted!!.x)
        assertEquals(TimeUtils.formatDate(yesterday), stats.text(R.id.date))

        // turned: the day labels still end today, under today's bar
        val turned = screen.recreate().get().also { settle() }
        val days = turned.findViewById<ViewGroup>(R.id.dates_layout)
        assertEquals(Calendar.getInstance().get(Calendar.DATE).toString(), (days.getChildAt(6) as TextView).text)
        assertEquals(5.1f, turned.bars.highlighted!!.x)
    }

    @Test
    fun emptyWeeksLostGameLabAndAnUninstalledGame() {
        // no session this week: empty chart and graph, no details
        val gameLab = played(today - 9 * DAY to listOf(30, 30, 30))
        val stats = statistics()
        assertTrue(stats.findViewById<View>(R.id.empty_data).isShown)
        assertFalse(stats.findViewById<View>(R.id.details_button).isEnabled)
        assertTrue(stats.graph.data?.dataSets.orEmpty().all { it.entries.isEmpty() })

        // details opened without a day show today's sessions
        gameLab.addSession(GAME, today + HOUR, 10 * MINUTE, mapOf("fps" to listOf(30)))
        val details = start(SessionDetailsActivity::class.java, Intent().putExtra("game_package_name", GAME)).get()
        assertEquals(1, details.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)

        // the game uninstalled (secure copies aside) closes both screens with RESULT_OK
        runBlocking { EventBus.send(HandlerEvent.PackageChanged(GAME, installed = false, isSecure = true)) }
        settle()
        assertFalse(stats.isFinishing || details.isFinishing)
        runBlocking { EventBus.send(HandlerEvent.PackageChanged(GAME, installed = false, isSecure = false)) }
        settle { stats.isFinishing && details.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(stats).resultCode)
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
    }

    @Test
    fun withoutGameLabStatisticsShowTheErrorViewAndDetailsAToast() {
        // No installGameLab here, so nothing answers the bind: statistics shows its error view,
        // and details only show the couldn't-connect toast.
        AppHost.installGame(app, GAME)
        val intent = Intent().putExtra("game_package_name", GAME)
        val stats = start(StatisticsActivity::class.java, intent).get()
        assertNotNull(stats.findViewById(R.id.error_view))
        start(SessionDetailsActivity::class.java, intent)
        assertEquals(app.getString(R.string.GPLUG_COULDNT_CONNECT_TO_GOS_DOT_TRY_AGAIN_LATER_DOT), ShadowToast.getTextOfLatestToast())
    }

    private companion object {
        const val GAME = "com.example.racer"
        const val MINUTE = 60_000L
        const val HOUR = 60 * MINUTE
        /**
         * DAY is 86,400,000 ms; MINUTE and HOUR set the session lengths and start offsets.
         */
        const val DAY = 24 * HOUR
    }
}
