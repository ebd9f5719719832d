/*
 * Holds the string id of the notification to cancel, written to JSON under gameplugins_string_id;
 * it starts as an empty string rather than null.
 */
package com.samsung.android.game.gamelabsdk.notification.request;

import com.google.gson.annotations.SerializedName;

public class NotificationCancelRequest {

    @SerializedName("gameplugins_string_id")
    public String notificationIdStr = "";

    @Override
    public String toString() {
        return "NotificationCancelRequest{" +
                "notificationIdStr='" + notificationIdStr + '\'' +
                '}';
    }
}
