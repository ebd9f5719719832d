/*
 * Static provider that the graph calls for the FeedbackRepository, passing both data sources on
 * unchanged.
 */
package di;

import app.data.local.LocalDataSource;
import app.data.remote.RemoteDataSource;
import domain.repository.FeedbackRepository;

/**
 * Graph binding: the app-wide FeedbackRepository, built by RepositoryModule.createFeedbackRepository.
 */
public final class FeedbackRepositoryModule {
    public static FeedbackRepository provide(RemoteDataSource remoteDataSource, LocalDataSource localDataSource) {
        // Remote source first, then local, in the order createFeedbackRepository takes them.
        return RepositoryModule.INSTANCE.createFeedbackRepository(remoteDataSource, localDataSource);
    }
}
