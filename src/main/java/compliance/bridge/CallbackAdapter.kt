package compliance.bridge

import ads.config.ComplianceCallback
import app.config2.ConsentSettings

/**
 * Adapts a [ConsentSettings] callback to the [ComplianceCallback] interface.
 *
 * @property callback The wrapped callback.
 */
class CallbackAdapter(
    val callback: ConsentSettings
) : ComplianceCallback
