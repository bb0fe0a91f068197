/*
 * Declares Defaults as a singleton object with no members.
 */
package ads

object Defaults {


}
