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
     * @param isSecured True, if the game is secured, else False.
     * @param mode      Mode the game was started in
     */
    void onStart(String pkgName, boolean isSecured, int mode);

    /**
     * Called when a game stops.
     *
     * @param reason Reason to stop the game
     */
    void onStop(int reason);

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
