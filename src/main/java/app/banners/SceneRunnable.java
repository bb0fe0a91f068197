/*
 * Deferred action on the view's Main, chosen by mode. Every mode but 1 starts
 * main.puzzleGameState. Mode 1 hands a new mode-2 instance to runOnUiThread, and that instance
 * takes the default branch, so the start happens on the UI thread.
 */
package app.banners;

public final class SceneRunnable implements Runnable {
    public final int mode;
    public final BaseSceneView view;

    public SceneRunnable(final BaseSceneView baseSceneView, final int mode) {
        this.mode = mode;
        this.view = baseSceneView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                this.view.main.puzzleGameState.start();
                return;
            }
            case 1: {
                final BaseSceneView baseSceneView = this.view;
                final SceneRunnable sceneRunnable = new SceneRunnable(baseSceneView, 2);
                baseSceneView.main.runOnUiThread((Runnable)sceneRunnable);
                return;
            }
            case 0: {
                this.view.main.puzzleGameState.start();
                return;
            }
        }
    }
}
