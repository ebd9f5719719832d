/*
 * Static provider that the graph calls for the GameCabinetDataSource, passing both data sources on
 * unchanged.
 */
package di;

import app.data.local.LocalDataSource;
import app.data.remote.RemoteDataSource;
import domain.repository.GameCabinetDataSource;

/**
 * Graph binding: the app-wide GameCabinetDataSource, built by RepositoryModule.createGameCabinetDataSource.
 */
public final class GameCabinetDataSourceModule {
    public static GameCabinetDataSource provide(RemoteDataSource remoteDataSource, LocalDataSource localDataSource) {
        // Remote source first, then local, in the order createGameCabinetDataSource takes them.
        return RepositoryModule.INSTANCE.createGameCabinetDataSource(remoteDataSource, localDataSource);
    }
}
