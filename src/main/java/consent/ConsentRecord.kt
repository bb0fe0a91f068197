/*
 * Consent settings holding a source; only the two-argument constructor sets analytics, otherwise
 * it stays null.
 */
package consent

import app.ads.bidding.AdBridge
import app.analytics.Analytics
import app.config2.ConsentSettings
import app.helpers.AppHelper

class ConsentRecord : ConsentSettings {

    val source: Any?
    @JvmField var analytics: Any? = null

    constructor(analytics: Analytics, source: AdBridge?) {
        this.analytics = analytics
        this.source = source
    }

    constructor(source: AppHelper?) {
        this.source = source
    }
}
