/*
 * Command for a usecustomclose message, keeping the whole raw message as its name.
 */
package app.mraid

class CustomCloseCommand(name: String) : Command(name)
