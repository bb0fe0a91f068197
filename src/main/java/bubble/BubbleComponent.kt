package bubble

/** The dream bubble's host as the inventory holds it. */
typealias BubbleComponent = BubbleLifecycle
