/*
 * Base holder that ties a renderer-side object to one MainSceneState.
 */
package app.gameflow;

public class SceneRef {
    public final MainSceneState scene;

    public SceneRef(MainSceneState mainSceneState) {
        this.scene = mainSceneState;
    }
}
