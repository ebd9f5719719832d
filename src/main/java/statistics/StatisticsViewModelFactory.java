/*
 * Stateless static factory: create passes its arguments straight into the StatisticsViewModel
 * constructor and returns the new instance. Nothing is cached, so each call yields a separate view
 * model.
 */
package statistics;

import com.samsung.android.game.gameboosterplus.app.view.statistics.StatisticsViewModel;

import app.inject.InstanceFactory;
import app.usecase.GetGameSessionsUseCase;
import app.usecase.GetGameUseCase;
import app.usecase.SaveInitialGosSessionsUseCase;
import app.usecase.SaveSessionUseCase;
import app.usecase.SyncExistingGosSessionsIfPriorityUseCase;

/**
 * Builds the view model from the five use cases, in the order its constructor declares them.
 */
public final class StatisticsViewModelFactory implements InstanceFactory {
    /**
     * Every argument is handed on without a null check, so whatever the caller supplies reaches
     * the view model as is.
     */
    public static StatisticsViewModel create(
            GetGameUseCase getGameUseCase,
            GetGameSessionsUseCase getGameSessionsUseCase,
            SaveInitialGosSessionsUseCase saveInitialGosSessionsUseCase,
            SaveSessionUseCase saveSessionUseCase,
            SyncExistingGosSessionsIfPriorityUseCase syncExistingGosSessionsIfPriorityUseCase) {
        return new StatisticsViewModel(
                getGameUseCase,
                getGameSessionsUseCase,
                saveInitialGosSessionsUseCase,
                saveSessionUseCase,
                syncExistingGosSessionsIfPriorityUseCase);
    }
}
