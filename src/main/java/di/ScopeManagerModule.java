package di;

import app.scope.ScopeManager;

/**
 * Graph binding: the app-wide ScopeManager, built by ServiceModule.createScopeManager.
 */
public final class ScopeManagerModule {
    /**
     * No inputs; OneTimeRequesterModule takes what this returns.
     */
    public static ScopeManager provide() {
        return ServiceModule.INSTANCE.createScopeManager();
    }
}
