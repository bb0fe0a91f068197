package webbridge

/** The bridge that the player web view's events come through. */
typealias BridgeHost = app.registry.WebCueBridge
