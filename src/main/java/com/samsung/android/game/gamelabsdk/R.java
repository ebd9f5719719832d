package com.samsung.android.game.gamelabsdk;

/**
 * Resources class
 */
public final class R {
    private R() {
    }
}
