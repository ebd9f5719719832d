/*
 * Defines the Gson-mapped shapes that performance-data replies are parsed into: SimpleResponse
 * holds one sample series per requested parameter, and SessionResponse describes the stored
 * sessions. RinglogUtil fills them by calling fromJson on the reply strings from the service. Any
 * key missing from the JSON leaves its field at the Java default, so lists stay null and flags
 * stay false. Where @SerializedName is present, the annotation string, not the field name, is the
 * wire key.
 */
package com.samsung.android.game.gamelabsdk.ringlog;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Acts only as a namespace; all content is in the nested static classes, which Gson can build
 * through their implicit no-argument constructors.
 */
public final class Response {
    //
    // These data classes here are for JSON data output

    // response for a simple request
    public static final class SimpleResponse {
        /**
         * Stays false when the reply has no "successful" key, so a false value alone does not show
         * whether the service reported a failure.
         */
        public boolean successful;

        /**
         * The element type of each list decides how Gson reads the numbers. An Integer list given
         * a value such as 12.5 makes fromJson throw JsonSyntaxException, and
         * RinglogUtil.getPerformanceData then returns null for the whole response.
         */
        @SerializedName("gpu_f")
        public List<Integer> gpu_f;
        @SerializedName("gpu_wanted_f")
        public List<Integer> gpu_wanted_f;
        @SerializedName("gpu_set_f")
        public List<Integer> gpu_set_f;
        @SerializedName("gpu_min_wanted_f")
        public List<Integer> gpu_min_wanted_f;
        @SerializedName("gpu_min_set_f")
        public List<Integer> gpu_min_set_f;

        /**
         * Unlike the other load lists, this is read as Double, so a fractional value such as 37.5
         * is kept instead of failing the parse.
         */
        @SerializedName("gpu_load")
        public List<Double> gpu_load;           // uses doubles
        @SerializedName("cpu_load")
        public List<Integer> cpu_load;

        /**
         * The temperature series use Float, so fractional values parse; changing them to Integer
         * would break parsing for such replies.
         */
        @SerializedName("temp_ap")
        public List<Float> temp_ap;
        @SerializedName("temp_pst")
        public List<Float> temp_pst;
        @SerializedName("temp_lrpst")
        public List<Float> temp_lrpst;

        @SerializedName("cpu_f")
        public List<Integer> cpu_f;
        @SerializedName("cpu_f2")
        public List<Integer> cpu_f2;
        @SerializedName("cpu_f3")
        public List<Integer> cpu_f3;

        @SerializedName("cpu_wanted_f")
        public List<Integer> cpu_wanted_f;
        @SerializedName("cpu_set_f")
        public List<Integer> cpu_set_f;
        @SerializedName("cpu_min_wanted_f")
        public List<Integer> cpu_min_wanted_f;
        @SerializedName("cpu_min_set_f")
        public List<Integer> cpu_min_set_f;

        @SerializedName("fps")
        public List<Float> fps;
        @SerializedName("tfps")
        public List<Float> tfps;
        /**
         * The wire key is "fps_max_guess" while the field is max_guess_fps, so renaming the field
         * is harmless but editing the annotation changes which key is read.
         */
        @SerializedName("fps_max_guess")
        public List<Float> max_guess_fps;

        @SerializedName("power")
        public List<Integer> power;
        @SerializedName("battery")
        public List<Integer> battery;

        @SerializedName("memory")
        public List<Integer> memory;

        @SerializedName("cpu_load_total")
        public List<Integer> cpu_load_total;

        /**
         * The wire key "exploration" differs from the field name ml_exploration; the annotation
         * string is what must match the service reply.
         */
        @SerializedName("exploration")
        public List<Integer> ml_exploration;
        @SerializedName("cpu_load_label")
        public List<Integer> cpu_load_label;
        @SerializedName("gpu_load_label")
        public List<Integer> gpu_load_label;

        /**
         * Used for logging only; a new field shows up here only if it is also added by hand.
         */
        @Override
        public String toString() {
            return "SimpleResponse{" +
                    "successful=" + successful +
                    ", gpu_f=" + gpu_f +
                    ", gpu_wanted_f=" + gpu_wanted_f +
                    ", gpu_set_f=" + gpu_set_f +
                    ", gpu_min_wanted_f=" + gpu_min_wanted_f +
                    ", gpu_min_set_f=" + gpu_min_set_f +
                    ", gpu_load=" + gpu_load +
                    ", cpu_load=" + cpu_load +
                    ", temp_ap=" + temp_ap +
                    ", temp_pst=" + temp_pst +
                    ", temp_lrpst=" + temp_lrpst +
                    ", cpu_f=" + cpu_f +
                    ", cpu_f2=" + cpu_f2 +
                    ", cpu_f3=" + cpu_f3 +
                    ", cpu_wanted_f=" + cpu_wanted_f +
                    ", cpu_set_f=" + cpu_set_f +
                    ", cpu_min_wanted_f=" + cpu_min_wanted_f +
                    ", cpu_min_set_f=" + cpu_min_set_f +
                    ", fps=" + fps +
                    ", tfps=" + tfps +
                    ", max_guess_fps=" + max_guess_fps +
                    ", power=" + power +
                    ", battery=" + battery +
                    ", memory=" + memory +
                    ", cpu_load_total=" + cpu_load_total +
                    ", ml_exploration=" + ml_exploration +
                    ", cpu_load_label=" + cpu_load_label +
                    ", gpu_load_label=" + gpu_load_label +
                    '}';
        }
    }

    // regular session response
    public static final class SessionResponse {
        public boolean successful;              // success marker
        public int max_sessions;
        public int latest_session;              // the latest session ID

        /**
         * Gson builds each element as RinglogConstants.SessionWithId from the objects in the
         * reply's session_data array.
         */
        public List<RinglogConstants.SessionWithId> session_data;

        @Override
        public String toString() {
            return "SessionResponse{" +
                    "session_data=" + session_data +
                    ", successful=" + successful +
                    ", latest_session=" + latest_session +
                    ", max_sessions=" + max_sessions +
                    '}';
        }
    }

}
