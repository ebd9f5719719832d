/*
 * Reads a notification tap from JSON: the numeric id, the caller's string id from the show request
 * and the string under gameplugins_intent_action.
 */
package com.samsung.android.game.gamelabsdk.notification.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class NotificationClickResponse {

    /**
     * Stays -1 when the reply carries no numeric id, so -1 marks an unset value.
     */
    @SerializedName("gameplugins_int_id")
    public int notificationId = -1;

    @SerializedName("gameplugins_string_id")
    public String notificationIdStr = null;

    @SerializedName("gameplugins_intent_action")
    public String notificationClickAction = null;

    @Override
    public String toString() {
        return "NotificationClickResponse{" +
                "notificationId=" + notificationId +
                ", notificationIdStr='" + notificationIdStr + '\'' +
                ", notificationClickAction='" + notificationClickAction + '\'' +
                '}';
    }
}
