/*
 * Stateless static forwarder. The four dependencies go unchanged, in the same order, to
 * ServiceModule's singleton, and its createConnectionManager result is returned as the
 * OneTimeRequester without caching.
 */
package di;

import android.content.Context;
import app.connection.OneTimeRequester;
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper;
import app.handler.MessageHandler;
import app.scope.ScopeManager;

/**
 * Graph binding: the app-wide OneTimeRequester, built by ServiceModule.createConnectionManager.
 */
public final class OneTimeRequesterModule {
    public static OneTimeRequester provide(Context context, GameLabSdkHelper gameLabSdkHelper, MessageHandler messageHandler, ScopeManager scopeManager) {
        return ServiceModule.INSTANCE.createConnectionManager(context, gameLabSdkHelper, messageHandler, scopeManager);
    }
}
