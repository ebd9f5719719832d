/*
 * Returns a fixed fully qualified class name for the custom mode view model.
 */
package app.controller;

public final class CustomModeViewModelClassName {
    public static String getClassName() {
        return "com.samsung.android.game.gameboosterplus.app.view.custom.CustomModeViewModel";
    }
}
