package audio

/** The game's audio engine is the surface renderer, which owns the recorder and the talk-back thread. */
typealias AudioEngine = app.clip.SurfaceRenderer
