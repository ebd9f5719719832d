// Stand-in for the maker's priority-mode state: read from a system setting that a host or test can set.
package util

import android.content.Context
import android.provider.Settings

object PriorityModeChecker {
    /** The system setting (1 = on) that stands for the phone's priority mode. */
    const val SETTING = "game_priority_mode"

    fun isPriorityModeOn(context: Context): Boolean =
        Settings.System.getInt(context.contentResolver, SETTING, 0) == 1
}
