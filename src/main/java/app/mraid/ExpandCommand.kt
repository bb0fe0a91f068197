/*
 * Command for an expand message, keeping the whole raw message as its name.
 */
package app.mraid

class ExpandCommand(name: String) : Command(name)
