package app.inject

import util.Checks

/** Checks on the values that the component's providers hand out. */
object ComponentChecks {
    /** Returns [value]; throws NullPointerException when a provider handed out null. */
    @JvmStatic
    fun <T> requireProvided(value: T?): T = Checks.checkProvided(value)
}
