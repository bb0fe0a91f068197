package app.gameflow

/** The main scene's step runnable (SceneAction) under the name the main scene state gives it. */
typealias MainSceneAction = SceneAction
