/*
 * Builds service-layer objects, one factory method per object, with no state kept between calls.
 * Dependencies flow from the simple factories into the composite ones: the GameLabSdkHelper,
 * MessageHandler and ScopeManager feed createConnectionManager, and a ModeAnalyzer feeds
 * createModeSelector, so callers create those inputs first.
 */
package di

import android.content.Context
import app.connection.ConnectionManager
import app.connection.OneTimeRequester
import app.handler.MessageHandler
import app.scope.ScopeManager
import app.packages.PackageUtil
import app.packages.PackageUtilImpl
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper
import daldator.DefaultModeAnalyzer
import daldator.ModeAnalyzer
import modeselection.DefaultModeSelector
import modeselection.ModeSelector

internal object ServiceModule {
    /**
     * Returns the ConnectionManager typed only as OneTimeRequester, the type that
     * DataSourceModule.createRemoteDataSource accepts.
     */
    fun createConnectionManager(
        context: Context,
        gameLabSdkHelper: GameLabSdkHelper,
        handler: MessageHandler,
        scopeManager: ScopeManager,
    ): OneTimeRequester =
        ConnectionManager(
            context = context,
            gameLabSdk = gameLabSdkHelper,
            handler = handler,
            scopeManager = scopeManager,
        )

    fun createScopeManager(): ScopeManager = ScopeManager()

    fun createGameLabSdkHelper(context: Context): GameLabSdkHelper = GameLabSdkHelper.getHelper(context)

    fun createEventHandler(): MessageHandler = MessageHandler()

    fun createModeAnalyzer(): ModeAnalyzer = DefaultModeAnalyzer()

    fun createModeSelector(analyzer: ModeAnalyzer): ModeSelector = DefaultModeSelector(analyzer)

    fun createPackageUtil(context: Context): PackageUtil = PackageUtilImpl(context)
}
