/*
 * Reply to a show request that pairs a numeric id with the caller's string id and a success flag;
 * missing keys leave -1, null and false. NotificationStatusResponse reuses this type for each of
 * its entries.
 */
package com.samsung.android.game.gamelabsdk.notification.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class NotificationShowResponse {

    @SerializedName("gameplugins_int_id")
    public int notificationId = -1;

    @SerializedName("gameplugins_string_id")
    public String notificationIdStr = null;

    @SerializedName("successful")
    public boolean successful = false;

    @Override
    public String toString() {
        return "NotificationShowResponse{" +
                "notificationId=" + notificationId +
                ", notificationIdStr='" + notificationIdStr + '\'' +
                ", successful=" + successful +
                '}';
    }
}
