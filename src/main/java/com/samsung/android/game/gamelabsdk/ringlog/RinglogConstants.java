package com.samsung.android.game.gamelabsdk.ringlog;

/**
 * Shapes shared by the ring-log requests and replies.
 */
public final class RinglogConstants {

    private RinglogConstants() {
    }

    // one entry of a session list: the session id and the keys of a session entry
    public static final class SessionWithId {
        public int id;
        /**
         * Gson maps fields to JSON keys by name, so the mixed snake and camel case must stay
         * exactly as written.
         */
        public String package_name;
        public long data_start_ms;
        public long totalTime;

        @Override
        public String toString() {
            return "SessionWithId{id=" + id + ", package_name='" + package_name + '\''
                    + ", data_start_ms=" + data_start_ms + ", totalTime=" + totalTime + '}';
        }
    }
}
