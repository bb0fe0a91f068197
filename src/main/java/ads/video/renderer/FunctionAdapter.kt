package ads.video.renderer

import android.content.Context
import android.util.JsonReader
import app.discovery.AppBaseUrlStore
import app.billing.BillingDelegate
import compliance.checks.TcfComplianceChecker
import coroutine.bridge.ContinuationResumer
import app.misc.PlayerEvent
import com.ixtenix.felis.errorreporting.FelisErrorReporting

class FunctionAdapter(
    private val kind: Int,
    private val receiver: Any
) : (Any?) -> Any? {

    /**
     * Kind selects both the target and the argument type; a mismatched receiver or argument throws
     * ClassCastException. Any kind outside 0–9 goes to FelisErrorReporting; 3, 8 and 9 were
     * library-internal lambdas (coroutines, Bugsnag's JSON readers) and are left out, so they go
     * there too.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (receiver as VideoAdController).onPlayerEvent(p1 as PlayerEvent)
        1 -> (receiver as BillingDelegate).initialize(p1 as Context)
        2 -> (receiver as AppBaseUrlStore).onAppBaseUrlSelected(p1 as String)
        4 -> (receiver as TcfComplianceChecker).isIabThirdPartyAnalyticsAllowed(p1 as Int)
        5 -> (receiver as TcfComplianceChecker).isIabInterestBasedAdsAllowed(p1 as Int)
        6 -> (receiver as TcfComplianceChecker).isIabThirdPartyAnalyticsAllowed(p1 as Int)
        // Ignores the receiver and resumes the continuation with an empty list.
        7 -> {
            (p1 as ContinuationResumer).resumeWithValue(emptyList<Any>())
            Unit
        }
        else -> (receiver as FelisErrorReporting).load(p1 as Context)
    }
}
