package com.samsung.android.game.gamelabsdk.notification.request;

import s7.c_2;

/**
 * Request naming the notification to cancel; the same string id used when showing it.
 */
public class NotificationCancelRequest {

    @c_2("gameplugins_string_id")
    public String notificationIdStr = "";

    @Override
    public String toString() {
        return "NotificationCancelRequest{" +
                "notificationIdStr='" + notificationIdStr + '\'' +
                '}';
    }
}
