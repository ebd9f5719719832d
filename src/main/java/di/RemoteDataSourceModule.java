/*
 * Stateless static forwarder: PackageUtil, GameLabSdkHelper and OneTimeRequester pass unchanged,
 * in order, to DataSourceModule's singleton, and its result is returned without caching.
 */
package di;

import app.connection.OneTimeRequester;
import app.data.remote.RemoteDataSource;
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper;
import app.packages.PackageUtil;

/**
 * Graph binding: the app-wide RemoteDataSource, built by DataSourceModule.createRemoteDataSource.
 */
public final class RemoteDataSourceModule {
    public static RemoteDataSource provide(PackageUtil packageUtil, GameLabSdkHelper gameLabSdkHelper, OneTimeRequester oneTimeRequester) {
        return DataSourceModule.INSTANCE.createRemoteDataSource(packageUtil, gameLabSdkHelper, oneTimeRequester);
    }
}
