/*
 * Carries a value of type T, plus an error message set separately.
 */
package com.samsung.android.game.gamelabsdk;

public class Result<T> {
    public T val;
    public String errorMsg;

    public Result(T val) {
        this.val = val;
    }
}
