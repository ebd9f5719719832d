package com.samsung.android.game.gamelabsdk.notification.response;

import s7.c_2;

@SuppressWarnings("unused")
public class NotificationShowResponse {

    /**
     * Stays -1 when the reply carries no numeric id.
     */
    @c_2("gameplugins_int_id")
    public int notificationId = -1;

    @c_2("gameplugins_string_id")
    public String notificationIdStr = null;

    /**
     * False by default, so a reply lacking the field reads as failure.
     */
    @c_2("successful")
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
