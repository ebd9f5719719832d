package com.samsung.android.game.gamelabsdk.util;

import com.google.gson.Gson;

/**
 * The one Gson instance the SDK utilities share for their request and reply DTOs.
 */
public final class GsonUtil {

    /**
     * Gson instances are thread-safe, so one instance serves every caller.
     */
    private static final Gson sGson = new Gson();

    private GsonUtil() {
    }

    public static Gson getGson() {
        return sGson;
    }
}
