package app.gameflow;

/**
 * Immutable reference to one MainSceneState.
 */
public final class SceneRef {
    public final MainSceneState scene;

    public SceneRef(MainSceneState mainSceneState) {
        this.scene = mainSceneState;
    }
}
