/*
 * Builds an installed app's icon as a Drawable for Glide and hands it back synchronously from
 * loadData. If the app may query packages, it uses either the icon of a launcher activity or the
 * app icon; otherwise it uses a fallback lookup. The result is then either scaled to the requested
 * size or passed on unchanged.
 */
package app.appicon

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import androidx.core.graphics.drawable.toBitmap
import app.packages.PackageUtil
import app.packages.PackageUtilImpl
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher

internal class AppIconFetcher(
    private val context: Context,
    private val packageName: String,
    private val useLauncher: Boolean,
    private val width: Int,
    private val height: Int,
) : DataFetcher<Drawable> {
    /**
     * Created on the first loadData call, so building the fetcher does no package work.
     */
    private val helper: PackageUtil by lazy { PackageUtilImpl(context) }

    @SuppressLint("QueryPermissionsNeeded")
    override fun loadData(
        priority: Priority,
        callback: DataFetcher.DataCallback<in Drawable>,
    ) {
        val drawable =
            if (helper.canQueryPackages()) {
                // Only large requests look up a launcher activity; plain requests go straight to
                // the app icon.
                if (useLauncher) {
                    val intent =
                        Intent(Intent.ACTION_MAIN).apply {
                            setPackage(packageName)
                            addCategory(Intent.CATEGORY_LAUNCHER)
                        }
                    val launchers = context.packageManager.queryIntentActivities(intent, 0)
                    // A package with no launcher activity (for example a service-only app) falls
                    // back to the app icon instead of failing.
                    if (launchers.isNotEmpty()) {
                        // Prefer a singleTop launcher activity, else the first one.
                        val bestLauncher =
                            launchers.firstOrNull {
                                it.activityInfo.launchMode ==
                                    ActivityInfo.LAUNCH_SINGLE_TOP
                            } ?: launchers[0]
                        // The activity icon is requested at xxhigh density so that downscaling to
                        // the target size stays sharp.
                        helper.getActivityIcon(
                            ComponentName(
                                bestLauncher.activityInfo.packageName,
                                bestLauncher.activityInfo.name,
                            ),
                            DisplayMetrics.DENSITY_XXHIGH,
                        )
                    } else {
                        helper.getAppIcon(packageName)
                    }
                } else {
                    helper.getAppIcon(packageName)
                }
            } else {
                helper.getAppIconFallback(packageName)
            }
        // Both sizes must be positive to rasterize; for example 96x96 gives an exact 96x96 bitmap,
        // while a zero or negative size passes the drawable through as it is.
        callback.onDataReady(
            if (width > 0 && height > 0) {
                BitmapDrawable(
                    context.resources,
                    drawable?.toBitmap(width, height),
                ).current
            } else {
                drawable
            }
        )
    }

    /**
     * There is nothing to release because loadData finishes before it returns.
     */
    override fun cleanup() {}

    /**
     * There is nothing to stop because loading is not asynchronous.
     */
    override fun cancel() {}

    override fun getDataClass(): Class<Drawable> = Drawable::class.java

    /**
     * LOCAL tells Glide that the icon came from the device and not from the network.
     */
    override fun getDataSource(): DataSource = DataSource.LOCAL
}
