/*
 * Pushes new floating settings and then shows a notification through one GameLabSdkHelper. The
 * settings update is always sent first and the notification request second. Each request object is
 * serialized with the shared Gson, and each reply string is parsed into its own result type. The
 * two outcomes are returned together as a Pair of status and response, and either slot may be
 * null.
 */
package com.samsung.android.game.gamelabsdk.common;

import android.util.Log;
import android.util.Pair;

import com.google.gson.JsonSyntaxException;
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper;
import com.samsung.android.game.gamelabsdk.Result;
import com.samsung.android.game.gamelabsdk.floatingsettings.FloatingSettingsConstants.FloatingSettings;
import com.samsung.android.game.gamelabsdk.floatingsettings.FloatingSettingsConstants.FloatingSettingsStatus;
import com.samsung.android.game.gamelabsdk.notification.request.NotificationShowRequest;
import com.samsung.android.game.gamelabsdk.notification.response.NotificationShowResponse;
import com.samsung.android.game.gamelabsdk.util.GsonUtil;

import com.google.gson.Gson;

public class CommonGameLabUiUtil {
  private static final String TAG = "GameLabSdk-CommonGameLabUi";
  private static final Gson sGson = GsonUtil.getGson();

  public static Pair<FloatingSettingsStatus, NotificationShowResponse> updateFloatingSettingsAndNoti(
      GameLabSdkHelper sdkHelper, FloatingSettings floatingSettings, NotificationShowRequest notificationShowRequest) {
    FloatingSettingsStatus floatingSettingsStatus = null;
    NotificationShowResponse notificationShowResponse = null;
    Log.i(TAG, "updatePluginSettings updateFloatingSettingsAndNoti1 ");
    if (sdkHelper == null) {
      Log.w(TAG, "updateFloatingSettingsAndNoti sdkHelper is null");
      // No request is sent, and the caller gets the same all-null Pair as when both requests fail,
      // so the two cases cannot be told apart.
      return new Pair<>(null, null);
    } else {
      Log.i(TAG, "updatePluginSettings updateFloatingSettingsAndNoti2 ");

      Result<String> floatResult = sdkHelper.request("gameplugins_update_floating_settings", sGson.toJson(floatingSettings));
      if (floatResult != null && floatResult.val != null) {
        try {
          floatingSettingsStatus = sGson.fromJson(floatResult.val, FloatingSettingsStatus.class);
        } catch (JsonSyntaxException e) {
          Log.e(TAG, "updateFloatingSettingsAndNoti ", e);
        }
      }

      // Sent whether or not the settings update succeeded, so a failed update still shows the
      // notification.
      Result<String> result = sdkHelper.request("gameplugins_show_notification", sGson.toJson(notificationShowRequest));
      if (result != null && result.val != null) {
        try {
          notificationShowResponse = sGson.fromJson(result.val, NotificationShowResponse.class);
        } catch (JsonSyntaxException e) {
          Log.e(TAG, "updateFloatingSettingsAndNoti ", e);
        }

      }
    }
    return new Pair<>(floatingSettingsStatus, notificationShowResponse);
  }

}
