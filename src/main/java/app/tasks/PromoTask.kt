package app.tasks

/** The promo tasks (app.animation.DispatchRunnable; kind 14 refreshes a news context's precache) under the name opening a news queues. */
typealias PromoTask = app.animation.DispatchRunnable
