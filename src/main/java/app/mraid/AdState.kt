package app.mraid

/** The MRAID view state of a creative, as mraid.fireStateChangeEvent reports it. */
enum class AdState { LOADING, DEFAULT, EXPANDED, RESIZED, HIDDEN }
