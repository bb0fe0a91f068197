package app.consent.actions

/** A row's click action. */
typealias ItemClickCallback = Callback2
