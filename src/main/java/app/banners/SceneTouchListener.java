/*
 * Touch handler for the main scene's buttons, with mode fixed when BaseSceneView binds it: 0 shop,
 * 1 settings, 2 food, 3 and 4 the top and bottom bubbles, 5 the candle frame, 6 the promo layer, 7
 * the game button, 8 puzzleIconOne, 9 puzzleButton and 10 the snack button. Each branch first
 * calls the TintPressListener handler, then mostly forwards a code to Main through
 * AdEnums.dispatchToMain. Mode 2 acts in onCancel and every other mode in onPress. A mode without
 * its own branch gets only the inherited behaviour.
 */
package app.banners;

import android.view.MotionEvent;
import android.view.View;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;

import app.ads.AdEnums;
import app.ads10.GameActivityBase;
import app.connectivity2.ConnectivityMonitor;
import app.gameflow.SnackingState;
import app.init.FunctionRouter;
import app.screen.GassClearcutClient;
import app.services.LazyServiceInvoker;
import app.services2.ComponentHolder;
import app.task2.TreeNode;
import scene.SceneLauncher;
import view.pressfeedback.TintPressListener;

public final class SceneTouchListener extends TintPressListener {
    public final int mode;
    public final BaseSceneView view;

    public SceneTouchListener(final BaseSceneView baseSceneView, final int mode) {
        this.mode = mode;
        this.view = baseSceneView;
    }

    @Override
    public void onCancel(final View view, final MotionEvent motionEvent) {
        // Only mode 2 acts on release (the touch lifted on the view). Every other mode does its work on press.
        final int mode = this.mode;
        final BaseSceneView view2 = this.view;
        switch (mode) {
            case 2: {
                super.onCancel(view, motionEvent);
                AdEnums.dispatchToMain(view2.main, -16);
                return;
            }
            default: {
                super.onCancel(view, motionEvent);
                return;
            }
        }
    }

    @Override
    public void onPress(final View p0, final MotionEvent p1) {
        final int mMode = this.mode;
        final BaseSceneView view = this.view;
        switch (mMode) {
            case 1: {
                super.onPress(p0, p1);
                AdEnums.dispatchToMain(view.main, 38);
                return;
            }
            case 0: {
                super.onPress(p0, p1);
                AdEnums.dispatchToMain(view.main, 18);
                // Shop, video gallery, game and whistle presses also record a named track event on
                // mainScene.
                view.main.mainScene.track("shop");
                return;
            }
            case 3: {
                super.onPress(p0, p1);
                AdEnums.dispatchToMain(view.main, 11);
                return;
            }
            case 4: {
                super.onPress(p0, p1);
                AdEnums.dispatchToMain(view.main, 12);
                return;
            }
            case 5: {
                super.onPress(p0, p1);
                AdEnums.dispatchToMain(view.main, 20);
                return;
            }
            case 6: {
                super.onPress(p0, p1);
                final Main main = view.main;
                // Without a connection, dialog -8 opens and nothing is tracked or launched.
                if (!((ConnectivityMonitor)ComponentHolder.getNetworkConfig().connectivityObserver).getConnectivityState().isConnected) {
                    main.createDialogById(-8);
                    return;
                }
                main.mainScene.track("videoGallery");
                SceneLauncher.launch(main, null, null, new LazyServiceInvoker(main, 3), new FunctionRouter(29));
                return;
            }
            case 7: {
                super.onPress(p0, p1);
                AdEnums.dispatchToMain(view.main, 14);
                view.main.mainScene.track("puzzle");
                return;
            }
            case 8: {
                super.onPress(p0, p1);
                AdEnums.dispatchToMain(view.main, 16);
                return;
            }
            case 9: {
                super.onPress(p0, p1);
                // ignore a press within a second of the snacking state's last change while it is current
                if ((TreeNode)GassClearcutClient.getInstance().clearcutService == ((Main) GingersBirthdayApplication.appContext).snackingState && System.currentTimeMillis() - ((SnackingState) (TreeNode) GassClearcutClient.getInstance().clearcutService).lastChangeTimeMs < 1000L) {
                    return;
                }
                AdEnums.dispatchToMain(view.main, 17);
                return;
            }
            case 10: {
                super.onPress(p0, p1);
                AdEnums.dispatchToMain(view.main, 21);
                return;
            }
            default: {
                super.onPress(p0, p1);
                return;
            }
        }
    }
}
