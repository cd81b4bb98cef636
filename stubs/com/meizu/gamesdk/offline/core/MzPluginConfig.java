/**
 * Stand-in for the plugin config factory of the Meizu game center SDK, an
 * outside SDK that no package registry serves. The real service is not rebuilt.
 */
package com.meizu.gamesdk.offline.core;

import com.qihoo360.replugin.RePluginConfig;

public class MzPluginConfig {
    public static RePluginConfig createConfig() {
        return new RePluginConfig();
    }
}
