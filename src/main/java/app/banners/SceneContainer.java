package app.banners;

import app.json.io.ButtonHolder;

/**
 * The game screen's scenes, which Main builds once: the base layer with the buttons (baseScene),
 * Ginger's main scene, the candle game, the falling, eating and snack scenes. Each user casts the
 * scene it needs.
 */
public final class SceneContainer {
    public ButtonHolder buttonHolder;
    public Object baseScene;
    public Object mainScene;
    public Object candleScene;
    public Object fallingScene;
    public Object eatingScene;
    public Object snackScene;

    /** The base layer, which controls the food button, under the name that the game wall reads. */
    public Object getController() {
        return baseScene;
    }

    /** The base layer under the name the video gallery's availability check refreshes it by. */
    public Object getSceneView() {
        return baseScene;
    }
}
