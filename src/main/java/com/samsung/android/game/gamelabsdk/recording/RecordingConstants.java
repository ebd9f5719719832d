/*
 * Holds the codes, defaults and JSON shapes for screen recording. RecordingUtil sends a
 * RecordSettings when it starts a recording and gets a RecordStatus back from start, stop and
 * status calls; Recordings wraps a list of statuses, and SupportedSettings lists resolutions and
 * audio sources.
 */
package com.samsung.android.game.gamelabsdk.recording;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RecordingConstants {

    /**
     * These are the predefined resolution values that are considered for recording.
     */
    public static final int[] RECORDING_RESOLUTIONS = {1080, 720, 540, 480, 360};
    /**
     * Second entry of RECORDING_RESOLUTIONS, which runs from the highest value to the lowest.
     */
    public static final int DEFAULT_RECORDING_RESOLUTION = 720;

    public static final int VIDEO_AVC = 0;              // avc h264 video encoder

    /**
     * Recording Audio sources.
     */
    public static final int AUDIO_NONE = 0;
    public static final int AUDIO_MICROPHONE = 1;
    public static final int AUDIO_GAME_AUDIO = 2;

    public static final int DEFAULT_BITRATE = 0; // 0 here means auto calculated

    /**
     * Equal to DEFAULT_BITRATE, so a default RecordSettings already asks for the automatic rate.
     */
    public static final int BITRATE_AUTO = 0;

    public static class RecordStatusCodes {

        public static final int STOPPED     = 0;
        public static final int STARTING    = 1;
        public static final int STARTED     = 2;
        public static final int STOPPING    = 3;
    }

    public static class SupportedSettings {

        @SerializedName("video_resolutions")
        public int[] videoResolutions;
        @SerializedName("audio_sources")
        public int[] audioSources;

    }

    public static class Recordings {

        @SerializedName("recordings")
        public List<RecordStatus> recordList = null;

    }

    /**
     * Status of one recording; a new or partly filled instance reads as STOPPED with error code 0,
     * times of 0, and a null URI and null settings.
     */
    public static class RecordStatus {

        @SerializedName("record_status_code")
        public int recordStatusCode = RecordStatusCodes.STOPPED;
        @SerializedName("start")
        public long startTime = 0;
        @SerializedName("end")
        public long endTime = 0;
        @SerializedName("record_uri")
        public String recordUri = null;
        @SerializedName("package")
        public String gamePkg = null;
        @SerializedName("error_code")
        public int errorCode = 0;
        @SerializedName("record_settings")
        public RecordSettings recordSettings = null;
    }

    public static class RecordSettings {

        /**
         * Takes one of the AUDIO_ constants; the default records no audio.
         */
        @SerializedName("audio_source")
        public int audioSource = AUDIO_NONE;

        @SerializedName("resolution")
        public int resolution = DEFAULT_RECORDING_RESOLUTION;

        /**
         * A new instance gives 720 with no audio and a bitrate of 0 with autoBitRate true; bitrate
         * and autoBitRate are separate keys, and both are written.
         */
        @SerializedName("bitrate")
        public int bitrate = DEFAULT_BITRATE;

        @SerializedName("is_auto_bitrate")
        public boolean autoBitRate = true;

    }
}
