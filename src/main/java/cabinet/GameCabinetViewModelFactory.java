/*
 * Static factory that the dependency graph calls for the cabinet view model. It keeps no state, so
 * each call returns a new instance.
 */
package cabinet;

import com.samsung.android.game.gameboosterplus.app.view.cabinet.GameCabinetViewModel;

import app.inject.InstanceFactory;
import app.usecase.GetGameCabinetUseCase;
import app.usecase.HasGameCabinetUseCase;
import app.usecase.SetGameModeUseCase;
import app.usecase.UpdateGameCabinetUseCase;

/**
 * Builds the view model from the four use cases, in the order its constructor declares them.
 */
public final class GameCabinetViewModelFactory implements InstanceFactory {
    public static GameCabinetViewModel create(
            GetGameCabinetUseCase getGameCabinetUseCase,
            SetGameModeUseCase setGameModeUseCase,
            UpdateGameCabinetUseCase updateGameCabinetUseCase,
            HasGameCabinetUseCase hasGameCabinetUseCase) {
        // Arguments are passed through as received, with no null check of their own here.
        return new GameCabinetViewModel(
                getGameCabinetUseCase,
                setGameModeUseCase,
                updateGameCabinetUseCase,
                hasGameCabinetUseCase);
    }
}
