package ads.threading

/** The ads' task executor as the RTB ads and the full-page controller post to the main thread with it. */
internal typealias MainThreadDispatcher = app.async.CallbackDispatcher
