/*
 * Sends notification commands through GameLabSdkHelper.request and parses the JSON replies with
 * one shared Gson instance. Cancel and show serialize their request object to JSON, while the
 * status query sends no payload, and each method decodes the reply string into its own response
 * class. Each request method returns null when the helper is missing, when the result or its value
 * is null, or when the reply is not valid JSON, so callers must check for null. Click events
 * arrive as strings and are parsed on their own, with no request.
 */
package com.samsung.android.game.gamelabsdk.notification;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.samsung.android.game.gamelabsdk.GameLabSdkHelper;
import com.samsung.android.game.gamelabsdk.Result;
import com.samsung.android.game.gamelabsdk.notification.request.NotificationCancelRequest;
import com.samsung.android.game.gamelabsdk.notification.request.NotificationShowRequest;
import com.samsung.android.game.gamelabsdk.notification.response.NotificationCancelResponse;
import com.samsung.android.game.gamelabsdk.notification.response.NotificationClickResponse;
import com.samsung.android.game.gamelabsdk.notification.response.NotificationShowResponse;
import com.samsung.android.game.gamelabsdk.notification.response.NotificationStatusResponse;
import com.samsung.android.game.gamelabsdk.util.GsonUtil;

import com.google.gson.Gson;

public class NotificationUtil {
    private static final String TAG = "GameLabSdk-NotificationUtil";
    private static Gson sGson = GsonUtil.getGson();

    /**
     * Sends the cancel command with the serialized request and decodes the reply. The helper is
     * checked first, so a null helper returns before anything is serialized.
     */
    public static NotificationCancelResponse cancelNotification(GameLabSdkHelper sdkHelper, NotificationCancelRequest notificationCancelRequest) {
        NotificationCancelResponse notificationCancelResponse = null;
        if (sdkHelper == null)
            return null;

        final Result<String> result = sdkHelper.request("gameplugins_cancel_notification", sGson.toJson(notificationCancelRequest));
        // Both checks are needed because the helper may return no Result at all, or a Result whose
        // val is null.
        if (result != null && result.val != null) {
            try {
                notificationCancelResponse = sGson.fromJson(result.val, NotificationCancelResponse.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "cancelNotification ", e);
            }

        }
        return notificationCancelResponse;
    }

    public static NotificationStatusResponse getNotificationStatus(GameLabSdkHelper sdkHelper) {
        NotificationStatusResponse notificationStatusResponse = null;
        if (sdkHelper == null)
            return null;

        // The status query takes no parameters, so null is passed as the payload.
        final Result<String> result = sdkHelper.request("gameplugins_get_notifications", null);
        if (result != null && result.val != null) {
            try {
                notificationStatusResponse = sGson.fromJson(result.val, NotificationStatusResponse.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "cancelNotification ", e);
            }

        }
        return notificationStatusResponse;
    }


    /**
     * Same flow as cancelNotification, differing only in the command name and the response class.
     */
    public static NotificationShowResponse showNotification(GameLabSdkHelper sdkHelper, NotificationShowRequest notificationShowRequest) {
        NotificationShowResponse notificationShowResponse = null;
        if (sdkHelper == null)
            return null;

        final Result<String> result = sdkHelper.request("gameplugins_show_notification", sGson.toJson(notificationShowRequest));
        if (result != null && result.val != null) {
            try {
                notificationShowResponse = sGson.fromJson(result.val, NotificationShowResponse.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "showNotification ", e);
            }

        }
        return notificationShowResponse;
    }

    /**
     * Parses JSON and deserializes NotificationClickResponse
     *
     * @param fses Serialized JSON string
     * @return Parsed NotificationClickResponse or null if invalid
     */
    public static NotificationClickResponse parseNotificationClickEvent(String fses) {
        NotificationClickResponse nr = null;
        try {
            // A null or empty input string makes Gson return null rather than throw, so null also
            // covers absent input.
            nr = sGson.fromJson(fses, NotificationClickResponse.class);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "parseNotificationClickEvent ", e);
        }
        return nr;
    }
}
