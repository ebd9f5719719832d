/*
 * Sets a LaunchViewModel's two lateinit use cases from outside the class. The graph must call both
 * before the view model uses them, because reading an unset lateinit field throws.
 */
package app.platform;

import app.usecase.GetGameByPackageUseCase;
import app.usecase.RemoveGameUseCase;

/**
 * Static setters for the two use-case fields every LaunchViewModel carries.
 */
public final class ViewModelInjector {
    public static void injectGameByPackageUseCase(LaunchViewModel instance, GetGameByPackageUseCase getGameByPackageUseCase) {
        instance.getGameByPackageUseCase = getGameByPackageUseCase;
    }

    public static void injectRemoveGameUseCase(LaunchViewModel instance, RemoveGameUseCase removeGameUseCase) {
        instance.removeGameUseCase = removeGameUseCase;
    }
}
