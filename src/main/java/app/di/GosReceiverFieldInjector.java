/*
 * Static setters that write use cases into public GosReceiver fields.
 * AppComponentImpl.injectGosReceiver calls all four, each with a freshly built use case.
 */
package app.di;

import com.samsung.android.game.gameboosterplus.app.GosReceiver;

import app.usecase.GetGameByPackageUseCase;
import app.usecase.GetGameUseCase;
import app.usecase.RemoveGameRecordUseCase;
import app.usecase.IsGameStoredUseCase;

public final class GosReceiverFieldInjector {
    /**
     * Stores the GetGameByPackageUseCase in getSecureGameUseCase.
     */
    public static void injectGosSettings(GosReceiver instance, GetGameByPackageUseCase secureGameUseCase) {
        instance.getSecureGameUseCase = secureGameUseCase;
    }

    /**
     * Stores the GetGameUseCase built by getPredictor.
     */
    public static void injectGosPrediction(GosReceiver instance, GetGameUseCase gameUseCase) {
        instance.getGameUseCase = gameUseCase;
    }

    /**
     * Stores the IsGameStoredUseCase in isGameExistUseCase.
     */
    public static void injectIsGameExistUseCase(GosReceiver instance, IsGameStoredUseCase isGameExistUseCase) {
        instance.isGameExistUseCase = isGameExistUseCase;
    }

    /**
     * Stores getGosTimer's RemoveGameRecordUseCase in removeGameUseCase.
     */
    public static void injectGosTimer(GosReceiver instance, RemoveGameRecordUseCase removeGameUseCase) {
        instance.removeGameUseCase = removeGameUseCase;
    }
}
