/*
 * Keeps only the given sessions whose start falls on the day given by dayStart, filtering once
 * when the object is built.
 */
package app.session

import domain.model.GameSession
import util.TimeUtils

class DaySessions(val sessions: List<GameSession>, dayStart: Long) {

    val matchingSessions = ArrayList<GameSession>()

    init {
        sessions.forEach {
            // A session matches only on exact equality with TimeUtils.getDayStart, so dayStart
            // must already be in that form.
            if (dayStart == TimeUtils.getDayStart(it.sessionStart)) matchingSessions.add(it)
        }
    }

    fun hasNoMatches(): Boolean = matchingSessions.isEmpty()

}
