/*
 * Shared constants for talking to GameLab: its package name, request names, event type IDs, JSON
 * keys for event messages, the brightness range and event intervals. They are grouped in nested
 * holder classes. LogLevel has SOURCE retention, so it guides lint checks but is absent at run
 * time.
 */
package com.samsung.android.game.gamelabsdk;

import android.util.Log;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constants of Game Labs SDK
 */
public class GLConstants {

    /**
     * The package looked up by GameLabSdkUtil.getGameLabVersionCode.
     */
    public static final String PACKAGE_NAME_GAMELAB = "com.samsung.android.game.gamelab";

    // android.util.Log priorities accepted by GameLabSdkHelper.log
    @IntDef({Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {
    }

    // Game Labs request names
    public static final String GET_FLIPCOUNT_FPS = "get_flipcount_fps";
    public static final String GET_SOUND_STREAM = "get_sound_stream";
    public static final String GET_GAME_LIST = "get_game_list";

    // LabEvent type IDs
    public static final class LabEventType {

        /**
         * -1 lies outside the non-negative range of every real event ID.
         */
        public static final int UNKNOWN = -1;

        /*
         Game related events
          */
        public static final int GAME_RESUMED = 0;
        public static final int GAME_PAUSED = 1;
        public static final int MODE_CHANGED = 2;

        /*
         Battery related events
          */
        public static final int BATTERY_LEVEL_CHANGED = 3;

        /*
          Package related events
         */
        public static final int PACKAGE_INSTALLED = 5;
        /**
         * Numbering skips 4 here and 8 before WIFI_CONNECTED, so match on these constants rather
         * than assuming a contiguous range.
         */
        public static final int PACKAGE_REMOVED = 6;
        public static final int PACKAGE_REPLACED = 7;

        /*
          Network related events
         */
        public static final int WIFI_CONNECTED = 9;

        public static final int PERF_PARAM_UPDATED = 10;
        public static final int SCENE_CHANGED = 11;
        public static final int ADAPTIVE_BRIGHTNESS_CHANGED = 12;

        public static final int NOTIFICATION_CLICK = 13;
        public static final int SETTINGS_PROVIDER_CHANGED = 14;
        public static final int SCREENSHOT_CAPTURED = 15;
        public static final int RECORDER_STATUS_CHANGED = 16;
        public static final int FLOATING_SETTING_EVENTS = 17;
    }

    public static final class EventJsonConstants {

        /**
         * Top-level keys of an event JSON object; EVENT_REQUEST holds a nested object whose keys
         * are in EventRequest.
         */
        public static final String EVENT_TYPE = "eventType";
        public static final String PLUGIN_PKG_NAME = "pluginPkgName";
        public static final String EVENT_REQUEST = "eventRequest";

        public static final class EventRequest {

            public static final String INTERVAL = "interval";
            public static final String REQUEST_JSON = "requestJson";
            public static final String REQUEST = "request";
        }
    }

    /**
     * Inclusive brightness range, 0 to 255.
     */
    public static final int MIN_BRIGHTNESS = 0;
    public static final int MAX_BRIGHTNESS = 255;

    // Interval in seconds for Event requests
    public static final class EventInterval {

        public static final int TWO_SECONDS = 2;
        public static final int FIVE_SECONDS = 5;
    }


}
