package app.ads.dispatch

/** The ads' task executor whose channel runs the display and banner tasks in order on its scope. */
internal typealias ChannelTaskDispatcher = app.async.CallbackDispatcher
