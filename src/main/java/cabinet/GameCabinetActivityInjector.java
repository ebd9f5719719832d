package cabinet;

import com.samsung.android.game.gameboosterplus.app.view.cabinet.GameCabinetActivity;

import app.handler.MessageHandler;

/**
 * Static setter for the cabinet screen's one injected field.
 */
public final class GameCabinetActivityInjector {
    /**
     * Writes the field directly, so mainHandler must stay publicly accessible on
     * GameCabinetActivity.
     */
    public static void injectMessageHandler(GameCabinetActivity instance, MessageHandler mainHandler) {
        instance.mainHandler = mainHandler;
    }
}
