/*
 * Keeps stored game records in step with broadcasts whose string extras give an event type, a
 * package name and a user id. GAME_INSTALLED, or a category change to "game", stores the package
 * if it is not already stored. Other event types remove the record.
 * HighRefreshRange.contains(userId) sets a secure flag, which picks the lookup use case and is
 * passed to the exists, remove and notify calls. Each outcome is posted as a PackageChanged event
 * on the EventBus from a main-scope coroutine, and the use cases are injected at the start of
 * every onReceive.
 */
package com.samsung.android.game.gameboosterplus.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import app.games.sorting.GameListConstants.HighRefreshRange
import app.di.GosReceiverInjector
import app.util.ComponentHolder
import events.EventBus
import events.HandlerEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import app.logging.Logger
import domain.model.GameModel
import app.usecase.GetGameByPackageUseCase
import app.usecase.GetGameUseCase
import app.usecase.RemoveGameRecordUseCase
import app.usecase.IsGameStoredUseCase
import app.coroutines.launchSafely
import javax.inject.Inject

@AndroidEntryPoint
class GosReceiver : BroadcastReceiver() {

    @Inject
    lateinit var isGameExistUseCase: IsGameStoredUseCase

    @Inject
    lateinit var removeGameUseCase: RemoveGameRecordUseCase

    @Inject
    lateinit var getGameUseCase: GetGameUseCase

    @Inject
    lateinit var getSecureGameUseCase: GetGameByPackageUseCase

    /**
     * gameModel stays null on the removal path, which has no model to pass.
     */
    private fun notifyPackageChange(packageName: String,
        isAdded: Boolean,
        isSecure: Boolean,
        gameModel: GameModel? = null) {
        Logger
            .info("notifyPackageChange installed:$isAdded, $packageName $isSecure")
        MainScope().launchSafely {
            EventBus.send(HandlerEvent.PackageChanged(packageName, isAdded, isSecure, gameModel))
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        ((context.applicationContext as ComponentHolder).get() as GosReceiverInjector).inject(this)
        val eventType = intent.getStringExtra("type")
        val pkgName = intent.getStringExtra("pkgName")
        val userIdStr = intent.getStringExtra("userId")
        // A missing userId means user 0, while a non-numeric value makes toInt throw
        // NumberFormatException.
        val userId = userIdStr?.toInt() ?: 0
        val isSecure = HighRefreshRange.contains(userId)
        Logger
            .info("GosReceiver type $eventType pkgName $pkgName userId $userId")
        // Broadcasts lacking either type or pkgName are ignored.
        if (eventType != null && pkgName != null) {
            val isCategoryChanged = "CATEGORY_CHANGED" == eventType
            var isAdded = "GAME_INSTALLED" == eventType
            // Only non-secure users have their category change examined; for a secure user
            // CATEGORY_CHANGED leaves isAdded false and takes the removal path.
            if (isCategoryChanged && !isSecure) {
                val newCategory = intent.getStringExtra("newCategory")
                val prevCategory = intent.getStringExtra("prevCategory")
                Logger
                    .info("Changed game category $pkgName from $prevCategory to $newCategory")
                // Equal categories, including both absent, mean no change, so nothing is stored,
                // removed or announced.
                if (newCategory == prevCategory) return
                // Example: prevCategory "app" and newCategory "game" give isAdded true; the
                // reverse change gives false and removes the record.
                isAdded = "game" == newCategory
            }

            if (isAdded) {
                MainScope().launchSafely(Dispatchers.IO) {
                    // An already stored package produces no event.
                    val isExists = isGameExistUseCase.execute(pkgName, isSecure)
                    if (!isExists) {
                        val gameModel = if (!isSecure) getGameUseCase.execute(pkgName,
                            false) else getSecureGameUseCase.execute(pkgName)
                        notifyPackageChange(pkgName,
                            isAdded,
                            isSecure,
                            gameModel)
                    }
                }
            } else {
                Logger.info("mRemoveGameUseCase $pkgName isSecure $isSecure")
                // The removal is always announced, whether or not a record existed.
                MainScope().launchSafely(Dispatchers.IO) {
                    removeGameUseCase.execute(pkgName, isSecure)
                    notifyPackageChange(pkgName, isAdded, isSecure)
                }
            }
        }
    }

}
