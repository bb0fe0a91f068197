/*
 * Runnable posted by SnackPlateView that forwards a tap to the game when it runs: mode 0
 * (native-ad plate) sends code 35, and any other mode (broken plate) sends 19.
 */
package app.snack2;

import app.ads.AdEnums;
import app.banners.SnackGameScene;

public final class DelayedSnackAction implements Runnable {
    public final int mode;
    public final SnackPlateView view;

    public DelayedSnackAction(SnackPlateView snackPlateView, int mode) {
        this.mode = mode;
        this.view = snackPlateView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // The scene and its visibility are read at run time, not when posted, so the tap
                // is dropped if the scene went away or was hidden in between.
                SnackGameScene snackGameScene = this.view.gameState;
                if (snackGameScene != null && snackGameScene.visible) {
                    AdEnums.dispatchToMain(snackGameScene.game, 35);
                    return;
                }
                return;
            }
            default: {
                SnackGameScene snackGameScene = this.view.gameState;
                if (snackGameScene != null && snackGameScene.visible) {
                    AdEnums.dispatchToMain(snackGameScene.game, 19);
                    return;
                }
                return;
            }
        }
    }
}
