/**
 * Stand-in for the entry point of the RePlugin plugin framework (Qihoo 360), an
 * outside SDK that no package registry serves. It only records the application
 * hooks; the real plugin framework is not rebuilt.
 */
package com.qihoo360.replugin;

import android.app.Application;
import android.util.Log;

public class RePlugin {

    public static class App {
        private static final String TAG = "App";

        /** The config of the last attachBaseContext. */
        public static RePluginConfig attachedConfig;
        /** Whether onCreate was called. */
        public static boolean created;

        public static void attachBaseContext(Application app, RePluginConfig config) {
            Log.i(TAG, "attachBaseContext " + app);
            attachedConfig = config;
        }

        public static void onCreate() {
            Log.i(TAG, "onCreate");
            created = true;
        }
    }
}
