/*
 * Groups sessions by the day they started, keeping only days after the current period start, and
 * exposes those day keys in ascending order for lookup.
 */
package app.session

import domain.model.GameSession
import util.TimeUtils

class SessionsByTime(val sessions: List<GameSession>) {

    val sessionsByTime = HashMap<Long, ArrayList<GameSession>>()
    val endTimes = HashMap<Long, Long>()
    val sortedKeys = ArrayList<Long>()

    init {
        val now = TimeUtils.getPeriodStart(System.currentTimeMillis())
        sessions.forEach {
            val dayStart = TimeUtils.getDayStart(it.sessionStart)
            // The comparison is strict, so a session whose day start equals the period start is
            // dropped.
            if (dayStart > now) {
                var daySession = sessionsByTime[dayStart]
                if (daySession == null) daySession = ArrayList()
                daySession.add(it)
                sessionsByTime[dayStart] = daySession
            }
        }
        sortedKeys.addAll(sessionsByTime.keys)
        sortedKeys.sort()
    }

    /**
     * An unknown day gives a new empty list, not null.
     */
    fun getSessionsAt(time: Long): ArrayList<GameSession> = sessionsByTime[time] ?: ArrayList()

    fun hasNoSessions(): Boolean = sessionsByTime.isEmpty()

}
