package lambdas

import android.content.Context
import app.helpers.AppHelper

/**
 * Looks a service up for a helper when it is first needed. Kind 21 gives the alarm manager of
 * the local-notification scheduler ([target], an AppHelper whose freeTertiary is the context).
 */
class ServiceLambda(private val target: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        21 -> ((target as AppHelper).freeTertiary as Context).getSystemService(Context.ALARM_SERVICE)
        else -> throw IllegalArgumentException("Unknown service $kind")
    }
}
