/*
 * An ArrayList of strings under its own type, holding fixed sets of event names.
 */
package player.javascript.events;

import java.util.ArrayList;

public final class EventNameList extends ArrayList<String> { }
