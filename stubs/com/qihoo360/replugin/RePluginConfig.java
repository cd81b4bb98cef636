/**
 * Stand-in for the config class of the RePlugin plugin framework (Qihoo 360),
 * an outside SDK that no package registry serves. It is an empty plain config;
 * the real plugin framework is not rebuilt.
 */
package com.qihoo360.replugin;

public class RePluginConfig {
}
