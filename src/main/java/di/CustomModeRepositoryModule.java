/*
 * Static provider that the graph calls for the CustomModeRepository, passing both data sources on
 * unchanged.
 */
package di;

import app.data.local.LocalDataSource;
import app.data.remote.RemoteDataSource;
import domain.repository.CustomModeRepository;

/**
 * Graph binding: the app-wide CustomModeRepository, built by RepositoryModule.createCustomModeRepository.
 */
public final class CustomModeRepositoryModule {
    public static CustomModeRepository provide(RemoteDataSource remoteDataSource, LocalDataSource localDataSource) {
        // Remote source first, then local, in the order createCustomModeRepository takes them.
        return RepositoryModule.INSTANCE.createCustomModeRepository(remoteDataSource, localDataSource);
    }
}
