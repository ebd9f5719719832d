/*
 * Static Java entry point that yields the GameModeRepository by forwarding to the RepositoryModule
 * singleton. It holds no state of its own.
 */
package di;

import app.data.local.LocalDataSource;
import app.data.remote.RemoteDataSource;
import domain.repository.GameModeRepository;

/**
 * Graph binding: the app-wide GameModeRepository, built by RepositoryModule.createGameModeRepository.
 */
public final class GameModeRepositoryModule {
    public static GameModeRepository provide(RemoteDataSource remoteDataSource, LocalDataSource localDataSource) {
        return RepositoryModule.INSTANCE.createGameModeRepository(remoteDataSource, localDataSource);
    }
}
