package di

import android.content.Context
import app.connection.OneTimeRequester
import app.data.local.LocalDataSource
import app.data.remote.GameLabManager
import app.data.remote.RemoteDataSource
import app.packages.PackageUtil
import com.samsung.android.game.gameboosterplus.data.dao.GameDatabase
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper

/**
 * Internal service module for data source initialization.
 * Provides remote/local data sources and related data access components.
 */
internal object DataSourceModule {
    /**
     * Creates configured local data source with database access.
     *
     * Sets up:
     * - Database instance
     * - DAO implementation
     * - Local data source wrapper
     *
     * @param context Android Context for database access
     * @param packageUtil Package utility instance
     * @return Configured LocalDataSource instance
     */
    fun createLocalDataSource(
        context: Context,
        packageUtil: PackageUtil,
    ): LocalDataSource {
        // The database comes from GameDatabase.getDatabase rather than being built here, and only
        // its dao is handed on.
        val database = GameDatabase.getDatabase(context)
        val dao = database.dao
        return LocalDataSource(context, dao, packageUtil)
    }

    /**
     * Creates configured remote data source with manager.
     *
     * Sets up:
     * - GameLab SDK integration
     * - Connection management
     *
     * @param iPackageUtil Package utility instance
     * @param gameLabSdkHelper GameLab SDK helper instance
     * @param connectionManager Request manager instance
     * @return Configured RemoteDataSource instance
     */
    fun createRemoteDataSource(
        iPackageUtil: PackageUtil,
        gameLabSdkHelper: GameLabSdkHelper,
        connectionManager: OneTimeRequester,
    ): RemoteDataSource =
        GameLabManager(
            packageUtil = iPackageUtil,
            gameLabSdkHelper = gameLabSdkHelper,
            connectionManager = connectionManager,
        )
}
