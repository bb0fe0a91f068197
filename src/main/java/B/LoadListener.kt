package B

import ads.AdResultCallback
import ads.format.AdRequestParams
import android.app.Activity
import app.adconfig.LegislationService

/** What an ad SDK is initialized with: the unit, the legislation that applies, the activity and the request. */
class LoadListener(
    val adUnitId: String,
    val legislation: LegislationService,
    val activity: Activity,
    val params: AdRequestParams,
) : AdResultCallback
