package app.ui.util

import android.os.Build

object DeviceInfo {
    /**
     * Whether the Samsung platform version is at least 120100.
     */
    fun isSemPlatformAvailable(): Boolean = semPlatformInt() >= 120100

    /** The maker's SDK field Build.VERSION.SEM_PLATFORM_INT, read by reflection: 0 on other phones. */
    private fun semPlatformInt(): Int =
        runCatching { Build.VERSION::class.java.getField("SEM_PLATFORM_INT").getInt(null) }.getOrDefault(0)
}
