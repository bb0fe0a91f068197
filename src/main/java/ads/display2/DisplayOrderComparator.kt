/*
 * Orders ad result holders so that expired ones sort last. Among the rest, holders that agree on
 * isEnabled fall back to the base comparator. When they differ, the current connectivity picks
 * which side is judged: enabled adapters when connected, disabled ones when offline.
 */
package ads.display2

import ad.sorting.AdResultComparator
import adresults.AdDisplayState
import adresults.AdResultHolder
import app.connectivity2.ConnectivityMonitor
import app.connectivity2.ConnectivityObserver

class DisplayOrderComparator(val config: ConnectivityObserver) : AdResultComparator<AdResultHolder>() {

    override fun compare(first: AdResultHolder, second: AdResultHolder): Int {
        val firstState = first.state
        val secondState = second.state

        return when {
            // Applies only when the states differ, so two EXPIRED holders still reach the ordering
            // below.
            firstState != secondState && firstState == AdDisplayState.EXPIRED -> 1
            firstState != secondState && secondState == AdDisplayState.EXPIRED -> -1

            else -> {
                val aIsBanner = first.adapter.isEnabled()
                val bIsBanner = second.adapter.isEnabled()

                when {
                    aIsBanner == bIsBanner -> super.compare(first, second)
                    (config as ConnectivityMonitor).getConnectivityState().isConnected && aIsBanner -> resolveOrder(first.state, true)
                    (config as ConnectivityMonitor).getConnectivityState().isConnected && bIsBanner -> resolveOrder(second.state, false)
                    !(config as ConnectivityMonitor).getConnectivityState().isConnected && !aIsBanner -> resolveOrder(first.state, true)
                    !(config as ConnectivityMonitor).getConnectivityState().isConnected && !bIsBanner -> resolveOrder(second.state, false)
                    else -> super.compare(first, second)
                }
            }
        }
    }

    companion object {
        /**
         * With isFirst false the test is inverted, so a judged second holder in ENDING returns 1,
         * which places it before the first holder.
         */
        fun resolveOrder(state: AdDisplayState, isFirst: Boolean): Int {
            val predicate = state == AdDisplayState.DISPLAYED || state == AdDisplayState.ENDING
            return if (if(isFirst) predicate else !predicate) -1 else 1
        }
    }
}
