package ads.core.lifecycle

/** What may start an ad load: the start, the network or config becoming available, a new session, a failed load, a finished show, a resume. */
enum class SessionScene {
    OnLoadStart,
    OnNetworkAvailable,
    OnConfigurationAvailable,
    OnNewSession,
    OnLoadFailed,
    OnShowFinish,
    OnResume,
}
