/*
 * Fills the plugin service's fields through eleven public static methods. Each is a single
 * assignment onto the given instance with no checks, so passing null stores null. Because this
 * class sits in another package and writes the fields directly, those fields must stay public.
 */
package app.di;

import com.samsung.android.game.gameboosterplus.app.TunerPluginService;
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper;

import app.usecase.SetGameBrightnessUseCase;
import app.usecase.ChangePluginStateUseCase;
import app.usecase.GetBoostStatusUseCase;
import app.usecase.GetGameAndCurrentModeUseCase;
import app.usecase.GetLastSessionPerformanceUseCase;
import app.usecase.SaveInitialGosSessionsUseCase;
import app.usecase.SaveSessionUseCase;
import app.usecase.SaveTimeUseCase;

import app.handler.MessageHandler;
import app.scope.ScopeManager;

/**
 * Static setters for TunerPluginService fields. Each method writes the one field of the service
 * that holds its type; several field names differ from the method names.
 */
public final class TunerPluginServiceInjector {
    public static void injectGameLabSdkHelper(TunerPluginService instance, GameLabSdkHelper sdkHelper) {
        instance.sdkHelper = sdkHelper;
    }

    /**
     * GetGameAndCurrentModeUseCase goes into getGameAndModeUseCase. In the next method,
     * GetLastSessionPerformanceUseCase goes into getPerformanceUseCase.
     */
    public static void injectGameAndModeUseCase(TunerPluginService instance, GetGameAndCurrentModeUseCase useCase) {
        instance.getGameAndModeUseCase = useCase;
    }

    public static void injectPerformanceUseCase(TunerPluginService instance, GetLastSessionPerformanceUseCase useCase) {
        instance.getPerformanceUseCase = useCase;
    }

    public static void injectSaveSessionUseCase(TunerPluginService instance, SaveSessionUseCase useCase) {
        instance.saveSessionUseCase = useCase;
    }

    public static void injectChangePluginStateUseCase(TunerPluginService instance, ChangePluginStateUseCase useCase) {
        instance.changePluginStateUseCase = useCase;
    }

    public static void injectSaveInitialGosSessionsUseCase(TunerPluginService instance, SaveInitialGosSessionsUseCase useCase) {
        instance.saveInitialGosSessionsUseCase = useCase;
    }

    public static void injectSetGameBrightnessUseCase(TunerPluginService instance, SetGameBrightnessUseCase useCase) {
        instance.setGameBrightnessUseCase = useCase;
    }

    /**
     * Stores the GetBoostStatusUseCase in the field getBrightnessStatusUseCase.
     */
    public static void injectBrightnessStatusUseCase(TunerPluginService instance, GetBoostStatusUseCase useCase) {
        instance.getBrightnessStatusUseCase = useCase;
    }

    /**
     * Stores the SaveTimeUseCase in removeSessionBeforeDateUseCase, a field whose name matches
     * neither the method nor the type.
     */
    public static void injectSaveTimeUseCase(TunerPluginService instance, SaveTimeUseCase useCase) {
        instance.removeSessionBeforeDateUseCase = useCase;
    }

    /**
     * The MessageHandler parameter and the field it fills are both named mainHandler.
     */
    public static void injectMessageHandler(TunerPluginService instance, MessageHandler mainHandler) {
        instance.mainHandler = mainHandler;
    }

    public static void injectScopeManager(TunerPluginService instance, ScopeManager scopeManager) {
        instance.scopeManager = scopeManager;
    }
}
