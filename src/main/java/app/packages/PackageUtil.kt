/*
 * Answers package questions through the PackageManager and turns each lookup failure, such as a
 * package that is not installed, into a fixed default instead of an exception: false, the package
 * name, 0, empty bytes or null. getIcon and getAppIconFallback build on getAppIcon, and
 * getActivityIcon falls back to it.
 */
package app.packages

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.graphics.drawable.toBitmap
import java.io.ByteArrayOutputStream

/**
 * What the app asks of the PackageManager about installed packages.
 */
interface PackageUtil {
    fun isInstalled(packageName: String): Boolean
    fun resolve(packageName: String): String
    fun getInstallTime(packageName: String): Long
    fun getIcon(packageName: String): ByteArray
    fun canQueryPackages(): Boolean
    fun getAppIcon(packageName: String): Drawable?
    fun getAppIconFallback(packageName: String): Drawable?
    fun getActivityIcon(component: ComponentName, densityDpi: Int): Drawable?
}

class PackageUtilImpl(private val context: Context) : PackageUtil {
    /**
     * Read from the context on each use, not stored.
     */
    private val pm: PackageManager get() = context.packageManager

    override fun isInstalled(packageName: String): Boolean =
        runCatching { pm.getPackageInfo(packageName, 0) }.isSuccess

    /** The app's label, or the package name when it is not installed. */
    override fun resolve(packageName: String): String =
        runCatching { pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString() }
            .getOrDefault(packageName)

    override fun getInstallTime(packageName: String): Long =
        runCatching { pm.getPackageInfo(packageName, 0).firstInstallTime }.getOrDefault(0L)

    /** The app icon as PNG bytes; empty when the package is not installed. */
    override fun getIcon(packageName: String): ByteArray {
        val icon = getAppIcon(packageName) ?: return ByteArray(0)
        return ByteArrayOutputStream().also {
            // PNG is lossless, so the quality value 100 has no effect; toBitmap draws the icon at
            // its intrinsic size.
            icon.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
    }

    /**
     * Before Android 11, package visibility does not filter queries, so the answer is true; from
     * Android 11 on it depends on QUERY_ALL_PACKAGES being granted.
     */
    override fun canQueryPackages(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
            context.checkSelfPermission(Manifest.permission.QUERY_ALL_PACKAGES) == PackageManager.PERMISSION_GRANTED

    override fun getAppIcon(packageName: String): Drawable? =
        runCatching { pm.getApplicationIcon(packageName) }.getOrNull()

    override fun getAppIconFallback(packageName: String): Drawable? =
        getAppIcon(packageName) ?: pm.defaultActivityIcon

    override fun getActivityIcon(component: ComponentName, densityDpi: Int): Drawable? =
        runCatching {
            val info = pm.getActivityInfo(component, 0)
            // Draws the activity's own icon at the given density. If the activity has no icon
            // resource of its own, or any lookup throws, the app icon is used instead.
            pm.getResourcesForApplication(info.applicationInfo).getDrawableForDensity(info.iconResource, densityDpi, null)
        }.getOrNull() ?: getAppIcon(component.packageName)
}
