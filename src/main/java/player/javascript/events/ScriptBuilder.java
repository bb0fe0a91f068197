/*
 * Contract for objects that return JavaScript source as a string, implemented by the event
 * bridges.
 */
package player.javascript.events;

public interface ScriptBuilder { String buildScript(); }
