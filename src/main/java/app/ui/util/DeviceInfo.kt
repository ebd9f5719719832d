package app.ui.util

import android.os.Build

object DeviceInfo {
    /**
     * Whether the Samsung platform version is at least 120100. The field exists only on the maker's
     * platform, so it is read by reflection; elsewhere the version is 0.
     */
    fun isSemPlatformAvailable(): Boolean = runCatching {
        Build.VERSION::class.java.getField("SEM_PLATFORM_INT").getInt(null)
    }.getOrDefault(0).toLong() >= 120100
}
