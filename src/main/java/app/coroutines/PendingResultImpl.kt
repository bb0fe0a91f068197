package app.coroutines

import kotlinx.coroutines.CompletableDeferred

/** A pending transition's result (the interstitial controller's transition job), as the lambdas name it. */
typealias PendingResultImpl = CompletableDeferred<Unit>
