package com.samsung.android.game.gameboosterplus

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.samsung.android.game.gameboosterplus.app.view.main.BoosterPlusActivity
import com.samsung.gamelab.StandInGameLabService
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command's host example (`mvn -B test -Dtest=AppHost`): does the phone's part and no
 * more. It registers the GameLab stand-in for the SDK's bind intent, installs the GameLab package
 * and the games of the system property `games` (package names, comma-separated), starts the
 * launcher activity, lets the main looper go idle, prints the texts on screen and writes a picture
 * of it to target/app-host.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppHost {

    @Test
    fun start() {
        // A blank or missing property gives the two default games; names are trimmed, so "a, b"
        // works.
        val games = System.getProperty("games")?.takeIf { it.isNotBlank() }?.split(',')?.map { it.trim() }
            ?: listOf("com.example.racer", "com.example.chess")
        val app = RuntimeEnvironment.getApplication()
        installGameLab(app)
        games.forEach { installGame(app, it) }
        val controller = launch()
        val root = controller.get().window.decorView
        texts(root).forEach(::println)
        // launch has laid out the decor view, so its width and height are the screen size set by
        // the qualifiers.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Drawing produces real pixels because the class runs with native graphics.
        root.draw(Canvas(bitmap))
        File("target/app-host.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen picture: target/app-host.png")
    }

    companion object {
        const val GAMELAB = "com.samsung.android.game.gamelab"

        /** The GameLab package at a version that has the current service, its service the stand-in. */
        fun installGameLab(app: Application): StandInGameLabService {
            val service = StandInGameLabService(app)
            // Binding the SDK's action in the GameLab package now reaches this service instead of
            // failing.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Intent("$GAMELAB.GAMELAB_SERVICE").setPackage(GAMELAB),
                ComponentName(GAMELAB, "$GAMELAB.service.GameLabService"),
                service
            )
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = GAMELAB
                longVersionCode = 320000000L
                // No category is set, so GameLab is not taken for a game.
                applicationInfo = ApplicationInfo().apply { packageName = GAMELAB }
            })
            return service
        }

        /** A game labelled with the last part of its package name. */
        fun installGame(app: Application, pkg: String) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = pkg
                // Install time is now, so a game installed later sorts as more recent.
                firstInstallTime = System.currentTimeMillis()
                applicationInfo = ApplicationInfo().apply {
                    packageName = pkg
                    category = ApplicationInfo.CATEGORY_GAME
                    // com.example.racer is labelled "Racer".
                    nonLocalizedLabel = pkg.substringAfterLast('.').replaceFirstChar { it.uppercase() }
                }
            })
        }

        /** Starts the launcher activity and idles the main looper until the app's work has settled. */
        fun launch(intent: Intent? = null): ActivityController<BoosterPlusActivity> {
            val controller = Robolectric.buildActivity(BoosterPlusActivity::class.java, intent).setup()
            controller.topActivityResumed(true)
            // Background work (GameLab binder calls, the database) posts back to the main looper,
            // whose clock runs on with the real one (animations end): idle until no progress bar
            // shows and the screen has not changed for a fifth of a second, thirty seconds at most.
            var shown = emptyList<String>()
            var still = 0
            // 1500 rounds of 20 ms make the thirty-second limit; ten equal rounds in a row make
            // the fifth of a second.
            repeat(1500) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
                val root = controller.get().window.decorView
                // While a progress bar shows, the texts count as empty, which resets the still
                // count.
                val now = if (busy(root)) emptyList() else texts(root)
                // An empty screen never counts as settled.
                still = if (now.isNotEmpty() && now == shown) still + 1 else 0
                shown = now
                if (still == 10) return controller
            }
            // Running out of time does not fail here; the caller's checks then see whatever the
            // screen shows.
            return controller
        }

        /**
         * True when any shown view in the tree is a ProgressBar; hidden subtrees are skipped.
         */
        private fun busy(view: View): Boolean = view.isShown &&
            (view is ProgressBar || view is ViewGroup && (0 until view.childCount).any { busy(view.getChildAt(it)) })

        /** The texts of the text views shown, in layout order. */
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            // Null and blank texts are left out.
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
