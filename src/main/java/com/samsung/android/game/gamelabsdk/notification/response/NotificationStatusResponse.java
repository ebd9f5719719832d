package com.samsung.android.game.gamelabsdk.notification.response;

import java.util.List;

import s7.c_2;

@SuppressWarnings("unused")
public class NotificationStatusResponse {

    /**
     * Null, not empty, when the reply has no list.
     */
    @c_2("gameplugins_active_notifications")
    public List<NotificationShowResponse> activeNotifications = null;

    /**
     * Stays -1 when the reply omits a version.
     */
    @c_2("gameplugins_version")
    public int version = -1;

    @Override
    public String toString() {
        return "NotificationStatusResponse{" +
                "activeNotifications=" + activeNotifications +
                ", version=" + version +
                '}';
    }
}
