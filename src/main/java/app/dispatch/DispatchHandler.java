package app.dispatch;

import app.quavivel.OnDropCompletedListener;
import popup.ButtonNoListener;
import puzzle.PuzzlePieceClickListener;

/**
 * One listener object handed to several owners, told apart by kind: the owner is kept as target
 * (the clip player of kind 21, the drag puzzle of kind 2, the promo dialog of kind 28, the
 * activity the video gallery check writes to), and the progress puzzle's piece taps (kind 4)
 * toggle the tapped cell.
 */
public final class DispatchHandler implements ButtonNoListener, OnDropCompletedListener, PuzzlePieceClickListener, app.dialog3.NeutralButtonListener,
        com.huawei.hms.ads.nativead.NativeAd.NativeAdLoadedListener {
    public final Object target;
    public final int kind;

    public DispatchHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The owner under the name the video gallery check reads it. */
    public final Object getActivity() {
        return target;
    }

    /** The popup's no button; the drag puzzle's popup (kind 1) closes, the progress puzzle's popup (kind 5) hides. */
    @Override
    public final void onAction() {
        if (kind == 1) {
            ((app.puzzle.QuaviVelScreen) target).popupView.hide();
        } else if (kind == 5) {
            ((com.ixtenix.talkingfriends.view.puzzle.progress.view.ProgressPuzzleView) target).popupView.hide();
        }
    }

    /** Flips the tapped cell of the piece grid; taps outside the grid or without one change nothing. */
    public final void togglePuzzleCell(int x, int y, boolean[][] activePieces) {
        if (activePieces == null || y < 0 || y >= activePieces.length || x < 0 || x >= activePieces[y].length) {
            return;
        }
        activePieces[y][x] = !activePieces[y][x];
    }

    /** The Huawei native adapter's loader (kind 25) hands over the loaded ad, which the adapter keeps for loadAd to bind. */
    @Override
    public final void onNativeAdLoaded(com.huawei.hms.ads.nativead.NativeAd ad) {
        if (kind == 25) {
            ((com.ixtenix.inventory.navidad.adapters.huawei.HuaweiNativeAdapter) target).nativeAd = ad;
        }
    }
}
