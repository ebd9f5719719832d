package com.samsung.android.game.gamelabsdk.notification.response;

import s7.c_2;

@SuppressWarnings("unused")
public class NotificationClickResponse {

    /**
     * Defaults to -1, so an id missing from the reply shows as -1, not 0.
     */
    @c_2("gameplugins_int_id")
    public int notificationId = -1;

    @c_2("gameplugins_string_id")
    public String notificationIdStr = null;

    /**
     * Action string of the clicked notification or button; null when absent.
     */
    @c_2("gameplugins_intent_action")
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
