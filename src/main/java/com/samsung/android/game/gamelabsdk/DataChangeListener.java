package com.samsung.android.game.gamelabsdk;

/**
 * Interface for classes who want to receive data changed events.
 */
public interface DataChangeListener {

    /**
     *
     * Callback with the changed data.
     */
    void onDataChange(String newData);
}
