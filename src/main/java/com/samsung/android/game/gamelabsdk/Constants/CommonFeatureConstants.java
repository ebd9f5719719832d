/*
 * Plain holders with public fields that Gson maps by field name; an Intent nests a ComponentName
 * and an extras map. The shorter Intent constructors chain to the four-argument one, filling in 0
 * for flags and null for extras, and both toString methods serve logging.
 */
package com.samsung.android.game.gamelabsdk.Constants;

import java.util.Map;

/**
 * Gson descriptions of a component and an intent that GameLab builds and starts for the plugin
 * (notification actions, floating-settings buttons); not the platform classes.
 */
public class CommonFeatureConstants {

    public static class ComponentName {
        public String pkg;
        public String cls;

        public ComponentName(String pkg, String cls) {
            this.pkg = pkg;
            this.cls = cls;
        }

        @Override
        public String toString() {
            // For example, pkg a and cls b give ComponentName{pkg='a', cls='b'}.
            return "ComponentName{pkg='" + pkg + "', cls='" + cls + "'}";
        }
    }

    public static class Intent {
        public String action;
        public ComponentName component;
        public int flags;
        public Map<String, Object> extras;

        /**
         * Leaves action, component and extras null and flags 0.
         */
        public Intent() {
        }

        public Intent(String action, ComponentName component) {
            this(action, component, 0);
        }

        public Intent(String action, ComponentName component, int flags) {
            this(action, component, flags, null);
        }

        public Intent(String action, ComponentName component, int flags, Map<String, Object> extras) {
            this.action = action;
            this.component = component;
            this.flags = flags;
            this.extras = extras;
        }

        @Override
        public String toString() {
            return "Intent{action='" + action + "', component=" + component + ", flags=" + flags + ", extras=" + extras + '}';
        }
    }
}
