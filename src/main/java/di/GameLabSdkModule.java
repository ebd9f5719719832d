package di;

import android.content.Context;
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper;

/**
 * Graph binding: the app-wide GameLabSdkHelper, built by ServiceModule.createGameLabSdkHelper.
 */
public final class GameLabSdkModule {
    /**
     * The context is passed through as given; construction stays in ServiceModule.
     */
    public static GameLabSdkHelper provide(Context context) {
        return ServiceModule.INSTANCE.createGameLabSdkHelper(context);
    }
}
