package com.samsung.android.game.gamelabsdk.ringlog;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Request {
    //
    // These data classes here are for JSON data input
    //
    // full version of request
    public static final class SimpleRequest {
        public List<ParameterRequest> params;   // parameter data request
        /**
         * RinglogUtil sets this to -1, together with start and end of 0, to ask for the latest
         * game.
         */
        public int session;                     // by session id
        public long start;                      // start time
        public long end;                        // end time

        @Override
        public String toString() {
            return "SimpleRequest{" +
                    "params=" + params +
                    ", session=" + session +
                    ", start=" + start +
                    ", end=" + end +
                    '}';
        }
    }

    // individual parameter data
    public static final class ParameterRequest {
        /**
         * The JSON key is "param", not the Java field name, so the field can be renamed freely but
         * the annotation value cannot.
         */
        @SerializedName("param")
        public String parameter;                // parameter name
        @SerializedName("agg_mode")
        public int aggregation;                 // aggregate mode
        @SerializedName("rate")
        public int rate;                        // simple request rate

        @Override
        public String toString() {
            return "ParameterRequest{" +
                    "parameter='" + parameter + '\'' +
                    ", aggregation=" + aggregation +
                    ", rate=" + rate +
                    '}';
        }
    }

    // session information request
    public static final class SessionRequest {
        public List<Integer> session;           // request for available sessions
        /**
         * Starts out true, so a request built without touching it still sends true.
         */
        public boolean gson_compatible_response = true;

        @Override
        public String toString() {
            return "SessionRequest{" +
                    "session=" + session +
                    ", gson_compatible_response=" + gson_compatible_response +
                    '}';
        }
    }
}
