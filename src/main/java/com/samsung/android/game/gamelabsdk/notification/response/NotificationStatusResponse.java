/*
 * Lists active notifications, each parsed as a NotificationShowResponse, plus a version number;
 * missing keys leave null and -1, so check activeNotifications for null before iterating.
 */
package com.samsung.android.game.gamelabsdk.notification.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class NotificationStatusResponse {

    @SerializedName("gameplugins_active_notifications")
    public List<NotificationShowResponse> activeNotifications = null;

    @SerializedName("gameplugins_version")
    public int version = -1;

    @Override
    public String toString() {
        return "NotificationStatusResponse{" +
                "activeNotifications=" + activeNotifications +
                ", version=" + version +
                '}';
    }
}
