/*
 * Runs the main scene. It builds its touch areas on the first entry only, then on every entry
 * shows the banner, attaches the shared logger, and restores and refreshes the ButtonHolder. The
 * build creates four GestureViews, each registered with the holder over a different ViewRects
 * rectangle. One carries OutsideTouchListener, one a long press with an AdBridge listener, and two
 * carry the HorizontalSwipeDetector gestures kept in candleTimer and eatTimer. Other scenes read
 * the button fields to hide and show them, so these are null until the first entry.
 * refreshProgress drives the progress bar from UserProgress.
 */
package app.banners;

import app.json.io.ButtonHolder;

import ads.scene.AdSlot;

import app.ads.bidding.AdBridge;

import app.ads10.GameActivityBase;

import app.gameflow.UserProgress;

import app.gesture.HorizontalSwipeDetector;

import app.gesture2.GestureView;
import app.gesture2.LongPressGesture;

import app.main.ViewRects;

import android.widget.ImageView;

import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.R;
import com.ixtenix.gingersbirthday.view.HorizontalProgressBar;

public final class MainScene extends AdSlot {
    public final Main main;
    public final UserProgress progressModel;
    public final HorizontalProgressBar progressBar;
    public final ButtonHolder touchRegistry;
    public GestureView shopButton;
    public GestureView feedButton;
    public GestureView candleButton;
    public ImageView mascotView;
    public GestureView backButton;
    /**
     * Held so that OutsideTouchListener can read its outOfBounds flag.
     */
    public HorizontalSwipeDetector candleTimer;
    public HorizontalSwipeDetector eatTimer;
    /**
     * Set at the end of the first build, so later entries skip straight to showing the banner and
     * refreshing the holder.
     */
    public boolean initialized;

    public MainScene(Main main, ButtonHolder buttonHolder) {
        super(0);
        this.main = main;
        this.touchRegistry = buttonHolder;
        this.progressBar = (HorizontalProgressBar) main.findViewById(R.id.mashmallowBar);
        this.progressModel = main.userProgress;
    }

    @Override
    public final void enterScene(String sceneName) {
        super.enterScene("mainScene");
        boolean initialized = this.initialized;
        Main main = this.main;
        ButtonHolder holder = this.touchRegistry;
        if (!initialized) {
            this.mascotView = (ImageView) main.findViewById(2131428998);
            GestureView gestureView = new GestureView(main);
            this.backButton = gestureView;
            // Registered over ViewRects.fullRect. Its only gesture is OutsideTouchListener, which
            // also reads this view's height.
            holder.addGestureView(gestureView, ViewRects.fullRect);
            GestureView back = this.backButton;
            back.addGesture(new OutsideTouchListener(this, back));
            gestureView = new GestureView(main);
            this.shopButton = gestureView;
            holder.addGestureView(gestureView, ViewRects.headerRect);
            gestureView = this.shopButton;
            // The long press is attached to the view registered over headerRect, with an AdBridge
            // built from the holder as its listener.
            LongPressGesture longPress = new LongPressGesture(gestureView);
            longPress.pressListener = new AdBridge(holder, 2);
            gestureView.addGesture(longPress);
            gestureView = new GestureView(main);
            this.feedButton = gestureView;
            holder.addGestureView(gestureView, ViewRects.bodyRect);
            gestureView = new GestureView(main);
            this.candleButton = gestureView;
            holder.addGestureView(gestureView, ViewRects.titleRect);
            gestureView = this.candleButton;
            this.candleTimer = new HorizontalSwipeDetector(holder, gestureView, 4, 4, 1);
            HorizontalSwipeDetector candleDetector = this.candleTimer;
            // Only the candle detector has animate set. The eat detector keeps its default.
            candleDetector.animate = true;
            gestureView.addGesture(candleDetector);
            gestureView = this.feedButton;
            this.eatTimer = new HorizontalSwipeDetector(holder, gestureView, 3, 3, 2);
            gestureView.addGesture(this.eatTimer);
            this.initialized = true;
        }

        main.bannerController.show();
        GameActivityBase.sharedLogger.attach(main);
        holder.restore();
        // Runs on every entry, including the first, after any views added above have been
        // registered.
        holder.refresh();
    }

    public final void refreshProgress(boolean showProgress) {
        // Does nothing unless visible is set.
        if (this.visible) {
            // Once all puzzles are unlocked, the second layer is cleared and completion is left
            // unchanged.
            if (this.main.puzzleManager.areAllPuzzlesUnlocked()) {
                this.progressBar.clearResource(R.drawable.tip_progress_layer_2);
            } else {
                if (showProgress) {
                    this.progressBar.setImages(this.progressModel.getShoweringPercent(), R.drawable.tip_progress_layer_2, R.drawable.tip_progress_layer_1);
                } else {
                    this.progressBar.clearResource(R.drawable.tip_progress_layer_2);
                }

                int percent = this.progressModel.getShoweringPercent();
                // Completion is set in both branches. For example, with showProgress false and 60
                // percent, the layer image is cleared but completion is still set to 60.
                this.progressBar.setCompleted(percent);
            }
        }
    }

    @Override
    public final void exitScene(String sceneName) {
        // Passes false so the progress layer is cleared. refreshProgress returns early when
        // visible is false, so this runs ahead of the base class exit.
        this.refreshProgress(false);
        super.exitScene("mainScene");
        GameActivityBase.sharedLogger.detach();
    }
}
