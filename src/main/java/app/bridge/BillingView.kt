package app.bridge

/** Coil's image request, under the name the bridge's placeholder and option lambdas give it. */
typealias BillingView = coil3.request.ImageRequest
