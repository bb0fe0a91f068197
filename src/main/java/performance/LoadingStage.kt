package performance

/** The stages of the app's loading that the loading tracker records. */
enum class LoadingStage {
    APP_LOADING,
}
