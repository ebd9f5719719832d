/*
 * Supplies one SessionStatsFragment per GameSession to a ViewPager2. setSessions replaces the
 * adapter's own list and refreshes every page, and createFragment then packs the session at that
 * position into the fragment's arguments.
 */
package app.session.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.util.JsonMapper
import domain.model.GameSession

class SessionPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
   private var sessions = arrayListOf<GameSession>()

    override fun createFragment(i: Int): Fragment {
        val bundle = Bundle()
        val fragment = SessionStatsFragment()
        // These keys, including the space in "is auto", must match those read in
        // SessionStatsFragment.onCreateView, and the mode travels as a GameMode ordinal.
        bundle.putString("session_performance", sessions[i].performance.let { JsonMapper.toJson(it) })
        bundle.putInt("session_mode", sessions[i].modeType.ordinal)
        bundle.putBoolean("is auto", sessions[i].isAuto)
        fragment.arguments = bundle
        return fragment
    }

    override fun getItemCount(): Int {
        return sessions.size
    }

    fun setSessions(sessions: List<GameSession>) {
        this.sessions.clear()
        this.sessions.addAll(sessions)
        notifyDataSetChanged()
    }
}
