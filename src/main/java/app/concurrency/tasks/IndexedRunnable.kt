package app.concurrency.tasks

/** The app's posted jobs by index (kind 13 refetches the promo grid's config into its state). */
typealias IndexedRunnable = app.animation.DispatchRunnable
