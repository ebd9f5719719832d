/*
 * Posts and cancels the app's in-game notification through the GameLab SDK's NotificationUtil, not
 * the platform NotificationManager. show builds a GameLab request description from a GameModel.
 * dismiss cancels by the same fixed id string, so show and dismiss act on one notification.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.samsung.android.game.gameboosterplus.R
import com.samsung.android.game.gameboosterplus.app.view.cabinet.GameCabinetNotificationActivity
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper
import com.samsung.android.game.gamelabsdk.notification.NotificationUtil
import com.samsung.android.game.gamelabsdk.notification.request.NotificationCancelRequest
import com.samsung.android.game.gamelabsdk.notification.request.NotificationShowRequest
import domain.model.GameModel
import mapper.ModeMapper

/**
 * The in-game notification GameLab shows while a game runs: the game's title and mode; a tap opens
 * the game's cabinet (GameCabinetNotificationActivity).
 */
class NotificationHelper(private val context: Context) {

    private val sdkHelper = GameLabSdkHelper.getHelper(context)

    fun show(model: GameModel) {
        val text = context.getString(R.string.template_mode, context.getString(ModeMapper.title(model.currentMode)))
        // Describes the tap target and is not a platform Intent: a null action with an explicit
        // component, NEW_TASK because it starts outside any activity task, and extras that tell
        // the cabinet which game, which install and that the launch came from the notification.
        val cabinet = NotificationShowRequest.Intent(
            null,
            NotificationShowRequest.ComponentName(context.packageName, GameCabinetNotificationActivity::class.java.name),
            Intent.FLAG_ACTIVITY_NEW_TASK,
            mapOf<String, Any>(
                "game_package_name" to model.packageName,
                "game_is_secure" to model.isSecure,
                "TAG_FROM_NOTIFICATION" to true,
            )
        )
        NotificationUtil.showNotification(sdkHelper, NotificationShowRequest().apply {
            notificationIdStr = NOTIFICATION_ID
            builder = NotificationShowRequest.Builder().apply {
                // Ongoing, so the user cannot swipe it away; dismiss is how it is removed.
                ongoing = true
                smallIcon = ModeMapper.itemIcon(model.currentMode)
                contentTitle = model.title
                contentText = text
                bigTextStyle = NotificationShowRequest.BigTextStyle(text, model.title)
                // Request code 0 with FLAG_UPDATE_CURRENT, so a later show updates the extras of
                // the same pending intent to the newer game.
                contentPendingIntent = NotificationShowRequest.PendingIntent.getActivity(
                    0, cabinet, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
        })
    }

    fun dismiss() {
        NotificationUtil.cancelNotification(sdkHelper, NotificationCancelRequest().apply { notificationIdStr = NOTIFICATION_ID })
    }

    /**
     * Holds the id string that show and dismiss share.
     */
    private companion object {
        const val NOTIFICATION_ID = "in_game_mode"
    }
}
