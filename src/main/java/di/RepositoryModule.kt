package di

import app.data.local.LocalDataSource
import app.data.remote.RemoteDataSource
import data.repository.CommonRepositoryImpl
import data.repository.CustomModeRepositoryImpl
import data.repository.GameCabinetRepository
import data.repository.GameModeRepositoryImpl
import data.repository.GameRepository as GameRepositoryImpl
import data.repository.StatisticRepository
import domain.repository.CommonRepository
import domain.repository.CustomModeRepository
import domain.repository.FeedbackRepository
import domain.repository.GameCabinetDataSource
import domain.repository.GameModeRepository
import domain.repository.GameRepository

/**
 * Internal service module for repository layer.
 * Provides repository implementations and data access coordination.
 */
internal object RepositoryModule {
    /**
     * Creates CommonRepository implementation.
     *
     * @param remoteDataSource Remote data source
     * @param localDataSource Local data source
     * @return CommonRepository implementation
     */
    fun createCommonRepository(
        remoteDataSource: RemoteDataSource,
        localDataSource: LocalDataSource,
    ): CommonRepository =
        CommonRepositoryImpl(
            remoteDataSource = remoteDataSource,
            localDataSource = localDataSource,
        )

    /**
     * Creates CustomModeRepository implementation.
     *
     * @param remoteDataSource Remote data source
     * @param localDataSource Local data source
     * @return CustomModeRepository implementation
     */
    fun createCustomModeRepository(
        remoteDataSource: RemoteDataSource,
        localDataSource: LocalDataSource,
    ): CustomModeRepository =
        CustomModeRepositoryImpl(
            remoteDataSource = remoteDataSource,
            localDataSource = localDataSource,
        )

    /**
     * Returns GameCabinetRepository, typed as GameCabinetDataSource.
     */
    fun createGameCabinetDataSource(
        remoteDataSource: RemoteDataSource,
        localDataSource: LocalDataSource,
    ): GameCabinetDataSource =
        GameCabinetRepository(
            remoteDataSource = remoteDataSource,
            localDataSource = localDataSource,
        )

    /**
     * Creates GameModeRepository implementation.
     *
     * @param remoteDataSource Remote data source
     * @param localDataSource Local data source
     * @return GameModeRepository implementation
     */
    fun createGameModeRepository(
        remoteDataSource: RemoteDataSource,
        localDataSource: LocalDataSource,
    ): GameModeRepository =
        GameModeRepositoryImpl(
            remoteDataSource = remoteDataSource,
            localDataSource = localDataSource,
        )

    /**
     * Returns GameRepositoryImpl, typed as GameRepository.
     */
    fun createGameRepository(
        remoteDataSource: RemoteDataSource,
        localDataSource: LocalDataSource,
    ): GameRepository =
        GameRepositoryImpl(
            remoteDataSource = remoteDataSource,
            localDataSource = localDataSource,
        )

    /**
     * Returns StatisticRepository, exposed as FeedbackRepository. Callers see only the
     * FeedbackRepository interface.
     */
    fun createFeedbackRepository(
        remoteDataSource: RemoteDataSource,
        localDataSource: LocalDataSource,
    ): FeedbackRepository =
        StatisticRepository(
            remoteDataSource = remoteDataSource,
            localDataSource = localDataSource,
        )
}
