package scene

/** The activity's scene manager slot: the stage (app.screen.GassClearcutClient) runs the scenes themselves. */
class SceneManager
