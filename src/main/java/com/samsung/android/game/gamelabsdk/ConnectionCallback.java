/*
 * Reports a connection's outcome: connected, disconnected, or failed with a message.
 */
package com.samsung.android.game.gamelabsdk;

public interface ConnectionCallback {

    void onConnect();

    void onDisconnect();

    void onFail(String message);

}
