package app.ui.util

import android.os.Build

object DeviceInfo {
    /**
     * Whether the Samsung platform version is at least 120100.
     */
    fun hasSemPlatform(): Boolean = Build.VERSION.SEM_PLATFORM_INT.toLong() >= 120100
}
