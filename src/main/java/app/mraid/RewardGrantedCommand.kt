/*
 * Singleton command for a reward grant, with an empty name, printed as RewardGranted.
 */
package app.mraid

data object RewardGrantedCommand : Command("") {
    override fun toString(): String = "RewardGranted"
}
