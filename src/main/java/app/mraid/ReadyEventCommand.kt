/*
 * Single object that emits the MRAID ready-event script; it is equal only to itself and has a
 * fixed hash code and name.
 */
package app.mraid

object ReadyEventCommand : ScriptCommand() {

    override fun toScript(): String = "mraid.fireReadyEvent();"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadyEventCommand) return false
        return true
    }

    override fun hashCode(): Int = 1771333208
    override fun toString(): String = "SetReadyEvent"
}
