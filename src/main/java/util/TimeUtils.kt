package util

import android.content.Context
import android.text.format.DateUtils
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * Day arithmetic in the device's time zone, and the date, time and duration texts of the
 * statistics screens.
 */
object TimeUtils {

    /** Midnight of the day that holds [time]. */
    fun getDayStart(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Midnight of the day before the day that holds [dayStart]. */
    fun previousDay(dayStart: Long): Long = Calendar.getInstance().apply {
        timeInMillis = getDayStart(dayStart)
        add(Calendar.DAY_OF_MONTH, -1)
    }.timeInMillis

    /**
     * The start of the weekly window: the midnight seven days before today's, so the days after
     * it are the last seven, today included.
     */
    fun getPeriodStart(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = getDayStart(time)
        add(Calendar.DAY_OF_MONTH, -7)
    }.timeInMillis

    fun formatDate(time: Long): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(time))

    fun formatTime(time: Long): String = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(time))

    /** A duration in milliseconds as the locale's elapsed-time text, for example 1:05:30. */
    fun formatDuration(context: Context, duration: Long): String =
        DateUtils.formatElapsedTime(StringBuilder(), duration / 1000)
}
