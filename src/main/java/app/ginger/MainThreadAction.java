/*
 * Runnable posted to the UI handler that performs one scene or UI action, picked by taskId. Tasks
 * 0 and 1 bracket a whistle. Task 0 stamps the start time, lights the indicator and restarts the
 * candle progress ticker. Task 1 stops the ticker, adds the elapsed time to the saved total, dims
 * the indicator and may finish the progress. Tasks 2, 4, 5, 6 and 8 change the singleton's state
 * only while the expected scene is current, and 3 and 7 queue 5 and 8 one hop later. The remaining
 * ids toggle puzzle overlays, activate the sharing overlay, finish the fullscreen renderer
 * activity, or show or hide the global overlay view.
 */
package app.ginger;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import app.gameflow.CandleProgressTicker;
import app.gameflow.MainSceneState;
import app.gameflow.UserProgress;
import app.screen.GassClearcutClient;
import app.whistle.WhistleIndicator;
import loading.LoadingState;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity;
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleViewHelper;

import java.lang.ref.Reference;

public final class MainThreadAction implements Runnable {

    /**
     * Any id without a case, including 13 and negatives, takes the default branch and hides the
     * overlay view.
     */
    public final int taskId;

    public MainThreadAction(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                // Whistling started
                int appState = GingersBirthdayApplication.appState;
                MainSceneState mainScene = ((Main) GingersBirthdayApplication.appContext).mainScene;
                Main main = mainScene.main;
                UserProgress userProgress = main.userProgress;
                // The start time is stamped even when the main scene is disabled, so a later stop
                // still adds the elapsed time to the total.
                userProgress.startShoweringTimeMs = System.currentTimeMillis();
                if (mainScene.enabled) {
                    ((WhistleIndicator) main.partyWhistle.indicator).setActive(true);
                    // The ticker restarts only while showering is incomplete; once complete,
                    // whistling still adds time but nothing ticks.
                    if (!main.userProgress.isShoweringComplete()) {
                        CandleProgressTicker ticker = mainScene.getAnimationTimer();
                        ticker.stopped = false;
                        Handler handler = ticker.handler;
                        // Removing pending callbacks first leaves at most one tick queued, so a
                        // repeated start does not double the tick rate.
                        handler.removeCallbacks(ticker);
                        handler.postDelayed(ticker, ticker.delay);
                    }
                }
                break;
            }
            case 1: {
                // Whistling stopped
                int appState = GingersBirthdayApplication.appState;
                MainSceneState mainScene = ((Main) GingersBirthdayApplication.appContext).mainScene;
                Main main = mainScene.main;
                UserProgress userProgress = main.userProgress;
                long startTime = userProgress.startShoweringTimeMs;
                // -1 means no whistle is running, so a stop without a matching start, or a second
                // stop, changes nothing.
                if (startTime != -1L) {
                    // A ticker that stopped itself has finished the task (the mascot's finish, the candle): only one
                    // still ticking leaves the finish to the stop.
                    boolean ticking = !mainScene.getAnimationTimer().stopped;
                    mainScene.getAnimationTimer().stopped = true;
                    com.bumptech.glide.e.h(startTime != -1L, "Stopped whistling without starting it");
                    // Example: a start at 10,000 ms and a stop at 12,500 ms add 2,500 to the
                    // total. Resetting the start to -1 then makes a second stop a no-op.
                    long elapsed = System.currentTimeMillis() - userProgress.startShoweringTimeMs;
                    userProgress.startShoweringTimeMs = -1L;
                    userProgress.totalShoweringTimeMs += elapsed;
                    userProgress.save();
                    ((WhistleIndicator) main.partyWhistle.indicator).setActive(false);
                    if (ticking && main.userProgress.isShoweringComplete()) {
                        mainScene.finishProgress();
                    }
                }
                break;
            }
            case 2: {
                int appState = GingersBirthdayApplication.appState;
                // The check compares the current state object with the fall scene by identity, so
                // the switch to 10 is skipped if another scene took over first.
                if (GassClearcutClient.getInstance().getCurrentState() == ((Main) GingersBirthdayApplication.appContext).fallScene) {
                    GassClearcutClient.getInstance().setState(10);
                }
                break;
            }
            case 3: {
                int appState = GingersBirthdayApplication.appState;
                ((Main) GingersBirthdayApplication.appContext).uiHandler.post(new MainThreadAction(5));
                break;
            }
            case 4: {
                int appState = GingersBirthdayApplication.appState;
                // Tasks 4 and 6 both move the main scene to state 8.
                if (GassClearcutClient.getInstance().getCurrentState() == ((Main) GingersBirthdayApplication.appContext).mainScene) {
                    GassClearcutClient.getInstance().setState(8);
                }
                break;
            }
            case 5: {
                int appState = GingersBirthdayApplication.appState;
                if (GassClearcutClient.getInstance().getCurrentState() == ((Main) GingersBirthdayApplication.appContext).fallScene) {
                    GassClearcutClient.getInstance().setState(9);
                }
                break;
            }
            case 6: {
                int appState = GingersBirthdayApplication.appState;
                if (GassClearcutClient.getInstance().getCurrentState() == ((Main) GingersBirthdayApplication.appContext).mainScene) {
                    GassClearcutClient.getInstance().setState(8);
                }
                break;
            }
            case 7: {
                int appState = GingersBirthdayApplication.appState;
                ((Main) GingersBirthdayApplication.appContext).uiHandler.post(new MainThreadAction(8));
                break;
            }
            case 8: {
                int appState = GingersBirthdayApplication.appState;
                if (GassClearcutClient.getInstance().getCurrentState() == ((Main) GingersBirthdayApplication.appContext).fallScene) {
                    GassClearcutClient.getInstance().setState(9);
                }
                break;
            }
            case 9:
                ProgressPuzzleViewHelper.hideOverlayViews();
                break;
            case 10:
                ProgressPuzzleViewHelper.showOverlayViews();
                break;
            case 11: {
                LoadingState loadingState = ((Main) GingersBirthdayApplication.appContext).sharingOverlay;
                // The sharing overlay (the recorder menu) is activated when present, then the state
                // always moves to -15.
                if (loadingState != null) {
                    // If the overlay is null, activation is skipped but the state change below
                    // still happens.
                    loadingState.activate();
                }
                GassClearcutClient.getInstance().setState(-15);
                break;
            }
            case 12: {
                Reference reference = FullscreenRendererActivity.activityReference;
                // The reference and the activity it points to may each be null; either case leaves
                // nothing to finish.
                if (reference != null) {
                    Activity activity = (FullscreenRendererActivity) reference.get();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                break;
            }
            // Case 13 (read the transport library's internal AlarmManagerSchedulerBroadcastReceiver.a; nothing posts it) deleted.
            case 14: {
                int overlayState = GingersBirthdayApplication.appState;
                // Tasks 14 and the default branch are the only ones touching the global overlay
                // view: 14 shows it, and every other unmatched id hides it.
                GingersBirthdayApplication.overlayView.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                int overlayState = GingersBirthdayApplication.appState;
                GingersBirthdayApplication.overlayView.setVisibility(View.GONE);
                break;
            }
        }
    }
}
