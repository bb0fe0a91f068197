package app.gameflow;

/**
 * The reference to a MainSceneState that a state hands out on create and restore; the same
 * holder as SceneRef, under the name the states use.
 */
public final class PurposeBasis extends SceneRef {
    public PurposeBasis(MainSceneState mainSceneState) {
        super(mainSceneState);
    }
}
