/*
 * Builds a CustomModeViewModel by passing five use cases straight to its constructor, in the same
 * order: get custom mode, reset data, get boost status, get game mode and check custom mode ids.
 * Nothing is cached, so each call creates a new view model.
 */
package app.controller;

import com.samsung.android.game.gameboosterplus.app.view.custom.CustomModeViewModel;

import app.inject.InstanceFactory;
import app.usecase.CheckCustomModeIdsUseCase;
import app.usecase.GetBoostStatusUseCase;
import app.usecase.GetCustomModeUseCase;
import app.usecase.GetGameModeUseCase;
import app.usecase.ResetDataUseCase;

public final class CustomModeViewModelFactory implements InstanceFactory {
    public static CustomModeViewModel create(
            GetCustomModeUseCase getCustomModeUseCase,
            ResetDataUseCase resetDataUseCase,
            GetBoostStatusUseCase getBoostStatusUseCase,
            GetGameModeUseCase getGameModeUseCase,
            CheckCustomModeIdsUseCase checkCustomModeIdsUseCase) {
        return new CustomModeViewModel(
                getCustomModeUseCase,
                resetDataUseCase,
                getBoostStatusUseCase,
                getGameModeUseCase,
                checkCustomModeIdsUseCase);
    }
}
