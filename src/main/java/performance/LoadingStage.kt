package performance

/** The app states that the loading tracker (AppStateTracker) records, under the start-up's name. */
typealias LoadingStage = app.lifecycle.RewardResult
