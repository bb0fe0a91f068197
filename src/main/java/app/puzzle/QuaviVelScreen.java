/*
 * A banner-ad screen that shows a 4 by 4 drag puzzle built from an asset image, optionally working
 * through a queue of pending puzzles. showInternal takes the next queued puzzle, inflates and
 * wires the puzzle view and its popup, starts or resumes the state machine and subscribes to three
 * app events; hideInternal undoes these steps and drops the view's references. Back and cancel
 * presses become state machine actions. The state machine and back handler are created once and
 * are reused by every show.
 */
package app.puzzle;

import app.grid.GridHelper;

import ui.state.StateMachine;

import kotlinx.coroutines.flow.StateFlow;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.talkingfriends.view.puzzle.drag.QuaviVelAction;
import com.ixtenix.talkingfriends.view.puzzle.drag.view.QuaviVelView;
import com.ixtenix.talkingfriends.view.puzzle.popup.view.PopupGeneralView;
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleViewHelper;
import com.ixtenix.talkingfriends.view.puzzle.progress.model.ProgressPuzzleStatus;

import app.banner2.ObstructionController;
import app.banner2.ObstructionsAccess;
import app.banner2.SafeArea;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

import app.ads10.GameActivityBase;

import views.BannerAdView;

import events.EventListener2;

import events.EventRegistry;

import app.animation.DispatchRunnable;

import app.dispatch.DispatchHandler;

import app.quavivel.PuzzleClickListener;

import app.ui.handlers.ItemListAdapter;

import app.ui.handlers.TouchActionListener;

import puzzle.drag.DragSessionController;

import puzzle.drag.WinAnimationState;

public final class QuaviVelScreen extends BannerAdView implements EventListener2 {
    /**
     * The asset path opened in showInternal for the puzzle image; a non-empty value alone is
     * enough for the screen to show.
     */
    public String puzzleImagePath;
    /**
     * Puzzles still to play: loadNextPuzzle takes from the head and moves each one into
     * shownPuzzles, and hideInternal clears this queue and sets it to null.
     */
    public LinkedList<ProgressPuzzleStatus> pendingPuzzles;
    public LinkedList<ProgressPuzzleStatus> shownPuzzles;
    public ProgressPuzzleViewHelper progressHelper;
    public ViewGroup container;
    public QuaviVelView puzzleView;
    public PopupGeneralView popupView;
    public LinearLayout bannerContainer;
    public final GameActivityBase activity;
    public StateMachine stateMachine;
    public final WinAnimationState backHandler;

    public QuaviVelScreen(GameActivityBase activity) {
        this.activity = activity;
        stateMachine = new StateMachine();
        backHandler = new WinAnimationState(this);
    }

    @Override
    public final boolean canShowInternal() {
        // The screen shows when it has a non-empty path or at least one pending puzzle. A null
        // path with a queue of [p1] gives true; a null path with an empty queue gives false.
        return !(puzzleImagePath == null || puzzleImagePath.equals("")) || !isListNullOrEmpty(pendingPuzzles);
    }

    private static boolean isListNullOrEmpty(LinkedList<ProgressPuzzleStatus> linkedList) {
        return linkedList == null || linkedList.isEmpty();
    }

    @Override
    public final void cancelInternal() {
        // Cancel becomes the CLOSE action, so the state machine's transitions decide what follows.
        stateMachine.fire(QuaviVelAction.CLOSE);
    }

    @Override
    public final void hideInternal() {
        EventRegistry eventBus = activity.eventBus;
        // Unsubscribes from the same three event ids that showInternal registered, so no more
        // events reach a view that is about to be dropped.
        eventBus.removeListener(-2, this);
        eventBus.removeListener(-7, this);
        eventBus.removeListener(-1, this);
        // With no back handler state, the machine gets an all-null dispatch. showInternal checks
        // machine.current to choose between dispatching START and firing it.
        if (backHandler.state == null) {
            stateMachine.dispatch(null, null, null);
        }
        // hideInternal must follow a showInternal: popupView and puzzleView are dereferenced here
        // and set to null below.
        puzzleView.removeView(this.popupView);
        this.popupView = null;
        container.removeView(puzzleView);
        // A null pendingPuzzles is skipped here. Nulling it makes the next showInternal skip
        // loadNextPuzzle unless a new queue is assigned.
        if (pendingPuzzles != null) {
            pendingPuzzles.clear();
        }
        pendingPuzzles = null;
        // Each helper, adapter, grid, image, layout, bitmap and piece list is cleaned up before
        // its field is set to null, so the detached view keeps none of them.
        QuaviVelView quaviVelView = this.puzzleView;
        quaviVelView.onDeactivate();
        quaviVelView.puzzleHelper = null;
        quaviVelView.pieceContainer = null;
        quaviVelView.pieceAdapter.clear();
        quaviVelView.pieceAdapter = null;
        quaviVelView.pieceGridView.removeAllViewsInLayout();
        quaviVelView.pieceGridView = null;
        quaviVelView.puzzleImageView.setImageDrawable(null);
        quaviVelView.puzzleImageView = null;
        quaviVelView.pieceLayout.removeAllViews();
        quaviVelView.pieceLayout = null;
        quaviVelView.backgroundBitmap = null;
        quaviVelView.frameBitmap = null;
        quaviVelView.pieces = null;
        Drawable drawable = quaviVelView.roundedDrawable;
        // Clearing the drawable's callback before dropping it leaves the drawable without a
        // reference back to a view.
        if (drawable != null) {
            drawable.setCallback(null);
            quaviVelView.roundedDrawable = null;
        }
        MediaPlayer mediaPlayer = quaviVelView.mediaPlayer;
        if (mediaPlayer != null) {
            // stop is called only while the player is playing, and the player reference is dropped
            // in either case.
            if (mediaPlayer.isPlaying()) {
                quaviVelView.mediaPlayer.stop();
            }
            quaviVelView.mediaPlayer = null;
        }
        this.puzzleView = null;
        this.bannerContainer = null;
    }

    @Override
    public final boolean onBackPressedInternal() {
        // Back is always consumed and turned into the BACK action.
        this.stateMachine.fire(QuaviVelAction.BACK);
        return true;
    }

    @Override
    public final void onBannerHeightChange(int height) {
        if (bannerContainer == null) {
            // The banner container is looked up once and cached; if the lookup fails, it is tried
            // again on the next height change.
            bannerContainer = (LinearLayout) activity.findViewById(2131427733);
        }
        if (bannerContainer != null) {
            // The container sits below the safe-area top inset plus the banner height: an inset of
            // 24 and a banner of 50 give a top margin of 74. The -1 values are MATCH_PARENT for
            // width and height.
            int topMargin = ObstructionsAccess.forActivity(activity).getSafeAreaFlow().getValue().top + height;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.topMargin = topMargin;
            bannerContainer.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onEvent(int event, Object data) {
        QuaviVelView quaviVelView = this.puzzleView;
        if (quaviVelView != null) {
            // Events -7 and -2 pause the view and event -1 resumes it; events that arrive while
            // there is no view are ignored.
            if (event == -7 || event == -2) {
                quaviVelView.setAppPaused(true);
            } else if (event == -1) {
                quaviVelView.setAppPaused(false);
            }
        }
    }

    @Override
    public final void showInternal() {
        // This runs before the view is inflated. With puzzleView null, loadNextPuzzle only moves
        // the queue head into shownPuzzles, or fires ALL_PUZZLES_SOLVED on an empty queue.
        if (this.pendingPuzzles != null) {
            loadNextPuzzle();
        }
        GameActivityBase gameActivity = this.activity;
        QuaviVelView quaviVelView = (QuaviVelView) View.inflate(gameActivity, 2131624008, null);
        this.puzzleView = quaviVelView;
        String imagePath = this.puzzleImagePath;
        StateMachine puzzleStateMachine = this.stateMachine;
        quaviVelView.pathToPuzzleBitmap = imagePath;
        // The counts are fixed at 4 and match the four grid columns set further down.
        quaviVelView.columnCount = 4;
        quaviVelView.rowCount = 4;
        quaviVelView.maskProvider = puzzleStateMachine;
        AssetManager assets = quaviVelView.getContext().getAssets();
        // only the image bounds are read here
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // try-with-resources closes the stream. A missing or unreadable asset is only printed, and
        // options is then set to null.
        try (InputStream boundsStream = assets.open(imagePath)) {
            BitmapFactory.decodeStream(boundsStream, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            options = null;
        }
        // The assignments inside min also store the decoded width and height on the view. The
        // shorter side sizes the corner radius: a 400 by 300 image with a fraction of 0.1 gives
        // 0.1 * 300 / 2 = 15.
        float shorterSide = Math.min(quaviVelView.imageWidth = options.outWidth, quaviVelView.imageHeight = options.outHeight);
        quaviVelView.roundedEdgeRadius = quaviVelView.getResources().getFraction(2131361802, 1, 1) * shorterSide / 2.0F;
        int frameResId = quaviVelView.backgroundResId;
        // A frame bitmap is loaded only for a positive resource id. decodeStream fills padding
        // with the bitmap's padding, or with -1 on each side when it has none.
        if (frameResId > 0) {
            InputStream stream = quaviVelView.getResources().openRawResource(frameResId);
            BitmapFactory.Options frameOptions = new BitmapFactory.Options();
            Rect padding = quaviVelView.tempRect;
            quaviVelView.frameBitmap = BitmapFactory.decodeStream(stream, padding, frameOptions);
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The picture's place inside the frame (puzzleRect): right and bottom are rewritten as
            // offsets from the left and top edges: width 100 with right padding 10 gives 90.
            Rect insets = quaviVelView.puzzleRect = new Rect(padding);
            int width = quaviVelView.frameBitmap.getWidth();
            Rect frameInsets = quaviVelView.puzzleRect;
            insets.right = width - frameInsets.right;
            frameInsets.bottom = quaviVelView.frameBitmap.getHeight() - quaviVelView.puzzleRect.bottom;
        }
        if (!quaviVelView.isInEditMode()) {
            // Outside the layout editor, a drag controller is created and bound to the piece
            // container, with the dimension resource as its drag slop in pixels. The container is
            // then given the same controller.
            DragSessionController dragController = new DragSessionController(quaviVelView.getContext());
            quaviVelView.puzzleHelper = dragController;
            dragController.session = quaviVelView.pieceContainer;
            dragController.dragSlop = quaviVelView.getContext().getResources().getDimensionPixelSize(2131166312);
            quaviVelView.pieceContainer.setDragController(quaviVelView.puzzleHelper);
        }
        quaviVelView.pieceGridView.setNumColumns(4);
        quaviVelView.pieceContainer.setGridView(quaviVelView.pieceGridView);
        // The piece strip is made as tall as the intrinsic height of its background drawable.
        quaviVelView.pieceLayout.getLayoutParams().height = quaviVelView.pieceLayout.getBackground().getIntrinsicHeight();
        // a transparent 1x1 selector hides the grid's selection highlight
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        quaviVelView.pieceGridView.setSelector(new BitmapDrawable(quaviVelView.getResources(), bitmap));
        quaviVelView.pieceAdapter = new ItemListAdapter(quaviVelView, 1, quaviVelView.getContext());
        quaviVelView.acceptDropRule = new GridHelper(3);
        quaviVelView.dropCompletedListener = new DispatchHandler(quaviVelView, 2);
        quaviVelView.hintView.setOnTouchListener(new TouchActionListener(quaviVelView, 2));
        quaviVelView.hintImageView.setOnClickListener(new PuzzleClickListener(quaviVelView, 0));
        // The bottom view is shown and made clickable only in debug mode; 0 is VISIBLE.
        if (GingersBirthdayApplication.debugMode) {
            quaviVelView.bottomView.setVisibility(0);
            quaviVelView.bottomView.setOnClickListener(new PuzzleClickListener(quaviVelView, 1));
        }
        quaviVelView.touchHandler = new DispatchRunnable(quaviVelView, 9);
        // The puzzle is rebuilt outside the layout editor, after the controller, grid, adapter and
        // listeners above are in place.
        if (!quaviVelView.isInEditMode()) {
            quaviVelView.rebuildPuzzle();
        }
        quaviVelView.onActivate();
        container.addView(this.puzzleView);
        // This method sizes the popup but does not add it to a parent; hideInternal removes it
        // from the puzzle view.
        this.popupView = (PopupGeneralView) View.inflate(container.getContext(), 2131624290, null);
        popupView.setStateManager(this.stateMachine);
        popupView.setUiActionClose(QuaviVelAction.BACK);
        // 1711276032 is 0x66000000, which is black with alpha 0x66, or 102 of 255, about 40%.
        popupView.setBackgroundColor(1711276032);
        popupView.setOnButtonNoPressed(new DispatchHandler(this, 1));
        // The popup fills its parent and is centred; gravity 17 is CENTER.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1, 17);
        popupView.setLayoutParams(layoutParams);
        StateMachine machine = this.stateMachine;
        // The first show dispatches START with the back handler. Once the machine has a current
        // state, later shows only fire START.
        if (machine.current == null) {
            machine.dispatch(QuaviVelAction.START, backHandler, null);
        } else {
            machine.fire(QuaviVelAction.START);
        }
        EventRegistry eventBus = gameActivity.eventBus;
        eventBus.addListener(-2, this);
        eventBus.addListener(-7, this);
        eventBus.addListener(-1, this);
        // The current banner height is applied at once, so the container is placed before any
        // height change arrives.
        onBannerHeightChange(gameActivity.bannerController.getBannerHeight());
    }

    public final void loadNextPuzzle() {
        // pendingPuzzles and shownPuzzles must be non-null. An empty queue fires
        // ALL_PUZZLES_SOLVED and leaves both lists unchanged.
        if (this.pendingPuzzles.isEmpty()) {
            stateMachine.fire(QuaviVelAction.ALL_PUZZLES_SOLVED);
            return;
        }
        ProgressPuzzleStatus currentPuzzleStatus = (ProgressPuzzleStatus) this.pendingPuzzles.removeFirst();
        // Over successive calls, the head of the pending queue moves to the tail of shownPuzzles:
        // [a, b] and [] become [b] and [a].
        this.shownPuzzles.add(currentPuzzleStatus);
        String pathToPuzzlePicture = currentPuzzleStatus.getPathToPuzzlePicture();
        QuaviVelView quaviVelView = this.puzzleView;
        // The new path and the rebuild only reach an existing view; puzzleImagePath itself is not
        // changed.
        if (quaviVelView != null) {
            quaviVelView.setPathToPuzzleBitmap(pathToPuzzlePicture);
        }
        QuaviVelView quaviVelView2 = this.puzzleView;
        if (quaviVelView2 != null) {
            quaviVelView2.rebuildPuzzle();
        }
    }
}
