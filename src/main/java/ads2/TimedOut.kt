package ads2

/** The ad SDK did not finish initializing in time. */
data object TimedOut : UiState()
