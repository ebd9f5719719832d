package com.samsung.android.game.gamelabsdk.notification.response;

import s7.c_2;

/**
 * Result of a cancel request; stays false unless the reply sets it.
 */
@SuppressWarnings("unused")
public class NotificationCancelResponse {

    @c_2("successful")
    public boolean successful = false;

    @Override
    public String toString() {
        return "NotificationCancelResponse{" +
                "successful=" + successful +
                '}';
    }
}
