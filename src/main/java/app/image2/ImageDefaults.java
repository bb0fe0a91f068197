/*
 * Holds one shared EventNameList, created when the class loads.
 */
package app.image2;

import player.javascript.events.EventNameList;

public abstract class ImageDefaults
{
	public static final EventNameList eventNames = new EventNameList();
}
