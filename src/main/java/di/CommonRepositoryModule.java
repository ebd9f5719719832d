/*
 * Static provider that the graph calls for the CommonRepository, passing both data sources on
 * unchanged.
 */
package di;

import app.data.local.LocalDataSource;
import app.data.remote.RemoteDataSource;
import domain.repository.CommonRepository;

/**
 * Graph binding: the app-wide CommonRepository, built by RepositoryModule.createCommonRepository.
 */
public final class CommonRepositoryModule {
    public static CommonRepository provide(RemoteDataSource remoteDataSource, LocalDataSource localDataSource) {
        // Remote source first, then local, in the order createCommonRepository takes them.
        return RepositoryModule.INSTANCE.createCommonRepository(remoteDataSource, localDataSource);
    }
}
