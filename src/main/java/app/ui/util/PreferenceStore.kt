/*
 * Persists app flags and settings in the default SharedPreferences through Context extension
 * properties and functions, and PreferenceStore re-exposes them as plain functions taking a
 * Context. Each getter reads one key with a fallback default, and each setter writes through the
 * edit helper, which applies asynchronously. Statistics flags default to true until marked
 * updated, while the welcome and tooltip flags default to false until marked shown. Per-package
 * server sync uses a key suffixed with the package name.
 */
package app.ui.util

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.games.sorting.GameListConstants

/**
 * Null until saveSignature has stored a value.
 */
val Context.sig: String?
    get() = prefs.getString(SIGNATURE_KEY, null)

fun Context.saveSignature(signature: String) {
    prefs.edit { putString(SIGNATURE_KEY, signature) }
}

var Context.sort: GameListConstants.SortOrder
    get() = GameListConstants.SortOrder.fromValue(
        prefs.getInt("main_list_sort_type", 0)
    )
    set(sortType) {
        // Writes the enum's ordinal; the getter turns the stored int back through
        // SortOrder.fromValue, reading 0 when unset.
        prefs.edit { putInt("main_list_sort_type", sortType.ordinal) }
    }

var Context.firstRun: Boolean
    get() = prefs.getBoolean("is_first_init", false)
    set(value) {
        prefs.edit { putBoolean("is_first_init", value) }
    }

var Context.mode: Int
    get() = prefs.getInt("CURRENT_GRAPH_MODE", 0)
    set(value) {
        prefs.edit { putInt("CURRENT_GRAPH_MODE", value) }
    }

fun Context.setSyncNeeded(value: Boolean) {
    prefs.edit { putBoolean("NEED_SYNC_SESSIONS", value) }
}

/**
 * Same write as setSyncNeeded(true).
 */
fun Context.requestSync() {
    prefs.edit { putBoolean("NEED_SYNC_SESSIONS", true) }
}

val Context.welcome: Boolean
    get() = prefs.getBoolean("WELCOME_SHOWED", false)

fun Context.markWelcomeShown() {
    prefs.edit { putBoolean("WELCOME_SHOWED", true) }
}

val Context.priority: Boolean
    get() = prefs.getBoolean("PRIORITY_TOOLTIP_SHOWED", false)

fun Context.markPriorityTooltipShown() {
    prefs.edit { putBoolean("PRIORITY_TOOLTIP_SHOWED", true) }
}

/**
 * Defaults to true, so a fresh install reports statistics as needing an update.
 */
val Context.stats: Boolean
    get() = prefs.getBoolean("NEED_UPDATE_STATISTICS", true)

fun Context.markStatisticsUpdated() {
    prefs.edit { putBoolean("NEED_UPDATE_STATISTICS", false) }
}

// Flags both the summary and the detailed statistics for an update.
fun Context.requestStatisticsUpdate() {
    // Two separate edit blocks, so the flags are applied as two writes instead of one.
    prefs.edit { putBoolean("NEED_UPDATE_STATISTICS", true) }
    prefs.edit { putBoolean("NEED_UPDATE_DETAILED_STATISTICS", true) }
}

val Context.dstats: Boolean
    get() = prefs.getBoolean("NEED_UPDATE_DETAILED_STATISTICS", true)

fun Context.markDetailedStatisticsUpdated() {
    prefs.edit { putBoolean("NEED_UPDATE_DETAILED_STATISTICS", false) }
}

val Context.stips: Boolean
    get() = prefs.getBoolean("STATISTICS_TOOLTIP_SHOWED", false)

fun Context.markStatisticsTooltipShown() {
    prefs.edit { putBoolean("STATISTICS_TOOLTIP_SHOWED", true) }
}

/**
 * The key is the prefix plus the package name, e.g. package a.b reads
 * WAS_GFI_SYNCED_SERVER_VALUE-a.b; none of these methods sets it back to false.
 */
fun Context.getServerSynced(pkgName: String): Boolean {
    return prefs.getBoolean("WAS_GFI_SYNCED_SERVER_VALUE-$pkgName", false)
}

fun Context.setServerSynced(pkgName: String) {
    prefs.edit {
        putBoolean("WAS_GFI_SYNCED_SERVER_VALUE-$pkgName", true)
    }
}

/**
 * Looked up from the given Context on every access instead of being held in a field.
 */
private val Context.prefs: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(this)

private const val SIGNATURE_KEY = "skey_gameicon_signature"

/**
 * The object form of the helpers above, as the callers name them.
 */
object PreferenceStore {
    fun isServerSynced(context: Context, pkgName: String) = context.getServerSynced(pkgName)
    fun markServerSynced(context: Context, pkgName: String) = context.setServerSynced(pkgName)
    fun isFirstInit(context: Context) = context.firstRun
    /**
     * Block bodies are used here because a property assignment is not an expression and cannot
     * form an expression body.
     */
    fun setFirstInit(context: Context, value: Boolean) { context.firstRun = value }
    fun setNeedSyncSessions(context: Context, value: Boolean) = context.setSyncNeeded(value)
    fun requestSessionSync(context: Context) = context.requestSync()
    fun getSortType(context: Context) = context.sort
    fun setSortType(context: Context, sortType: GameListConstants.SortOrder) { context.sort = sortType }
    fun getGraphMode(context: Context) = context.mode
    fun setGraphMode(context: Context, value: Int) { context.mode = value }
    fun isWelcomeShown(context: Context) = context.welcome
    fun markWelcomeShown(context: Context) = context.markWelcomeShown()
    fun isPriorityTooltipShown(context: Context) = context.priority
    fun markPriorityTooltipShown(context: Context) = context.markPriorityTooltipShown()
    fun isStatisticsTooltipShown(context: Context) = context.stips
    fun markStatisticsTooltipShown(context: Context) = context.markStatisticsTooltipShown()
    fun needsStatisticsUpdate(context: Context) = context.stats
    fun clearStatisticsUpdate(context: Context) = context.markStatisticsUpdated()
    fun requestStatisticsUpdate(context: Context) = context.requestStatisticsUpdate()
    fun needsDetailedStatisticsUpdate(context: Context) = context.dstats
    fun clearDetailedStatisticsUpdate(context: Context) = context.markDetailedStatisticsUpdated()
}
