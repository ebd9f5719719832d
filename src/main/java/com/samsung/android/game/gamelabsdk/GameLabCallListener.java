package com.samsung.android.game.gamelabsdk;

/**
 * Callback listener interface for Game Labs game status and event callbacks.
 */
public interface GameLabCallListener {

    /**
     * Called when the current game resumes.
     */
    void onResume();

    /**
     * Called when the current game pauses.
     */
    void onPause();

    /**
     * Called when a game starts.
     *
     * @param pkgName   Package name of the game
     * @param isCreate  True, if the game's process was newly created
     * @param userId    Id of the user the game runs as (0 from GameLab versions without it)
     */
    void onStart(String pkgName, boolean isCreate, int userId);

    /**
     * Called when a game stops.
     *
     * @param userId Id of the user the game ran as
     */
    void onStop(int userId);

    /**
     * Called when a game event occurs.
     *
     * @param eventType Type of event
     * @param val       Value of the event
     */
    void onEvent(int eventType, String val);

    /**
     * Game Event - onEnable
     */
    void onEnable();

    /**
     * Game Event - onDisable
     */
    void onDisable();
}
