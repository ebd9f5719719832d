/*
 * Gives tests the app's real Room database and local data source, plus a fake remote source.
 * TestDb builds its fields in declaration order from the Robolectric application, so the local
 * source shares the singleton database. Call close() after each use: it also clears the singleton
 * so the next TestDb opens a fresh database. FakeRemote returns fixed data or what tests put in
 * its public fields, and appends a text line to calls for terminations and mode uploads.
 */
package app.data

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.data.local.LocalDataSource
import app.data.remote.RemoteDataSource
import app.packages.PackageUtilImpl
import com.samsung.android.game.gameboosterplus.data.dao.GameDatabase
import domain.model.GameSession
import domain.model.GameSessionPerformance
import entity.ModeEntity
import entity.PackageEntity
import entity.SecureGameInfoEntity

/** The database and local source as the app opens them; close() drops the singleton. */
class TestDb {
    val context: Context = RuntimeEnvironment.getApplication()
    val db = GameDatabase.getDatabase(context)
    val dao = db.dao
    val local = LocalDataSource(context, dao, PackageUtilImpl(context))

    fun close() {
        db.close()
        // Without clearing this private static field, GameDatabase.getDatabase would hand this
        // closed instance to the next test.
        GameDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}

/** RemoteDataSource double: answers from its fields and records the calls that change GOS state. */
class FakeRemote : RemoteDataSource {
    /**
     * loadKeys returns this pair unchanged; tests assign the pair they need.
     */
    var keys = listOf<String>() to listOf<String>()
    /**
     * getSecureGameData gives packages in this set installTime -100 instead of 5.
     */
    val failedProfiles = mutableSetOf<String>()
    /**
     * isRegistered returns false for packages in this set.
     */
    val untested = mutableSetOf<String>()
    /**
     * Entries read "stop p" or "upload p mode scale", in call order.
     */
    val calls = mutableListOf<String>()

    override suspend fun loadNames() = listOf<String>()
    override suspend fun getSupportedVrrRange() = intArrayOf(60, 120)
    override suspend fun changePackageData(packageName: String, enabled: Boolean) {}
    override suspend fun terminateGame(packageName: String) { calls += "stop $packageName" }
    override suspend fun setGfiEnabled(packageName: String, enabled: Boolean) {}
    override suspend fun turnOnPlugin() {}
    override suspend fun changeGlobalData(enabled: Boolean) {}
    override suspend fun setPackageMode(packageName: String, setting: ModeEntity, gfiEnabled: Boolean) {
        calls += "upload $packageName ${setting.mode} ${setting.textureScale}"
    }
    override suspend fun requestPermissionWriteSettings() {}
    override suspend fun loadKeys() = keys
    /**
     * Every requested feature is reported as supported.
     */
    override suspend fun checkFeatureSupported(packageName: String, features: List<String>) = features.map { it to true }
    override suspend fun getSecureGameData(packageName: String) =
        SecureGameInfoEntity(packageName, "secure $packageName", byteArrayOf(7)).apply {
            installTime = if (packageName in failedProfiles) -100 else 5
        }
    override suspend fun isRegistered(packageName: String) = packageName !in untested
    override suspend fun fetchSummary(packageName: String) = PackageEntity(4, true, false, false).apply {
        textureScale = 90; maxFps = 60; maxVrr = 120; siopMode = 1
    }
    override suspend fun fetchStatistics(start: Long, end: Long, sessionId: Int): GameSessionPerformance? = null
    override suspend fun loadSessions() = listOf<GameSession>()
    override suspend fun launchSecureGame(packageName: String) {}
    override suspend fun getBrightnessStatus() = Triple(true, false, 100)
}
