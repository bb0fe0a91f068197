package app.progresspuzzle

/** The game's animation ends (kind 1: a puzzle page's picture) under the package the posted end reads it from. */
typealias AnimationCallback = app.animation.AnimationCallback
