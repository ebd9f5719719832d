package di;

import app.data.local.LocalDataSource;
import app.data.remote.RemoteDataSource;
import domain.repository.GameCabinetDataSource;

/**
 * Graph binding: the app-wide GameCabinetDataSource, built by RepositoryModule.createProfileRepository.
 */
public final class GameCabinetDataSourceModule {
    public static GameCabinetDataSource provide(RemoteDataSource remoteDataSource, LocalDataSource localDataSource) {
        return RepositoryModule.INSTANCE.createProfileRepository(remoteDataSource, localDataSource);
    }
}
