/*
 * Writes the service's use-case fields directly, one plain assignment per method with no null
 * check.
 */
package app.di;

import com.samsung.android.game.gameboosterplus.app.AutoModePredictionService;

import app.usecase.GetPackageListUseCase;
import app.usecase.PredictGameModeUseCase;
import app.usecase.SetAutoModeUseCase;

/**
 * Static setters for the three AutoModePredictionService fields.
 */
public final class AutoModePredictionServiceInjector {
    public static void injectPredictGameModeUseCase(AutoModePredictionService instance, PredictGameModeUseCase useCase) {
        instance.predictGameModeUseCase = useCase;
    }

    public static void injectSetAutoModeUseCase(AutoModePredictionService instance, SetAutoModeUseCase useCase) {
        instance.setAutoModeUseCase = useCase;
    }

    /**
     * The method name says RunGames, but the field written is getRunGamesUseCase and its type is
     * GetPackageListUseCase.
     */
    public static void injectRunGamesUseCase(AutoModePredictionService instance, GetPackageListUseCase useCase) {
        instance.getRunGamesUseCase = useCase;
    }
}
