package app.adplugin;

import app.plugin.PlayerPlugin;

/**
 * The ad plugin that the player's host hands the player assembler: it goes last into the plugin
 * list and, like the other plugins, is told once when the player is built.
 */
public interface AdPlugin extends PlayerPlugin {
}
