/*
 * Stateless static forwarder to RepositoryModule's singleton; the repository is built from
 * whichever remote and local data sources the caller passes.
 */
package di;

import app.data.local.LocalDataSource;
import app.data.remote.RemoteDataSource;
import domain.repository.GameRepository;

/**
 * Graph binding: the app-wide GameRepository, built by RepositoryModule.createGameRepository.
 */
public final class GameRepositoryModule {
    public static GameRepository provide(RemoteDataSource remoteDataSource, LocalDataSource localDataSource) {
        return RepositoryModule.INSTANCE.createGameRepository(remoteDataSource, localDataSource);
    }
}
