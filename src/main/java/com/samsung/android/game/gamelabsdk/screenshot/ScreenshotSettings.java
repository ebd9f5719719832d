package com.samsung.android.game.gamelabsdk.screenshot;

import android.graphics.Rect;

import com.google.gson.annotations.SerializedName;

/**
 * GameLab ScreenshotSettings.
 */
public class ScreenshotSettings
{
    // Time interval(in milliseconds) for screenshot capture
    @SerializedName("screenshot_interval")
    public int captureIntervalInMSec;

    // Resolution of the captured screenshot, see Resolution
    @SerializedName("screenshot_resolution")
    public Integer captureResolution = null;

    // area for screen capture
    @SerializedName("screenshot_rect")
    public Rect captureRect = null;

    /**
     * Sets only the resolution; captureRect stays null.
     */
    public ScreenshotSettings (int intervalInMS, int resolution)
    {
        captureIntervalInMSec = intervalInMS;
        captureResolution = resolution;
    }

    /**
     * Sets only the rect; captureResolution stays null, so each constructor sends exactly one of
     * the two.
     */
    public ScreenshotSettings (int intervalInMSec, Rect rect)
    {
        captureIntervalInMSec = intervalInMSec;
        captureRect = rect;
    }

    // Use following as constants for easier implementation
    public static class Resolution
    {
        /**
         * Values 25, 50 and 100 are meant for the resolution constructor.
         */
        public static final int LOW = 25;
        public static final int MEDIUM = 50;
        public static final int HIGH = 100;
    }
};
