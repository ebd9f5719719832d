/*
 * Reads the outcome of a cancel request from JSON; successful stays false when the reply lacks
 * that key.
 */
package com.samsung.android.game.gamelabsdk.notification.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class NotificationCancelResponse {

    @SerializedName("successful")
    public boolean successful = false;

    @Override
    public String toString() {
        return "NotificationCancelResponse{" +
                "successful=" + successful +
                '}';
    }
}
