package com.samsung.android.game.gameboosterplus.app

import android.content.pm.ApplicationInfo
import app.di.BaseApplication
import app.logging.FilteredLogTree
import app.logging.PrefixedLogTree
import timber.log.Timber

/**
 * The application (manifest android:name): BaseApplication builds the dependency graph; this plants
 * the log tree, every priority with the caller's tag as prefix in a debuggable build, info and up
 * otherwise.
 */
class AndroidApplication : BaseApplication() {

    override fun onCreate() {
        // Logs written during super.onCreate reach no tree, because the tree is planted
        // afterwards.
        super.onCreate()
        // Infix and binds tighter than !=, so this reads (flags and FLAG_DEBUGGABLE) != 0 from the
        // installed app's manifest.
        val debuggable = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        Timber.plant(if (debuggable) PrefixedLogTree(LOG_TAG, true) else FilteredLogTree(LOG_TAG))
    }

    private companion object {
        const val LOG_TAG = "GameBoosterPlus"
    }
}
