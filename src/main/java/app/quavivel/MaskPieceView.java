/*
 * Puzzle piece that the player drags onto the board; it carries mask geometry values and a list of
 * edge anchors, which are found by placement with a linear search. When a drag from this piece
 * finishes with a true result, onDropCompleted paints the piece into the QuaviVelView's background
 * bitmap and refreshes the puzzle image, with the optional frame drawn on top. It then fires
 * PUZZLE_COMPLETED once no grid cell is empty, and removes the piece from pieceLayout while making
 * the first pieces left there visible. The base class then updates the view's own empty state.
 */
package app.quavivel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.ixtenix.talkingfriends.view.puzzle.drag.QuaviVelAction;
import com.ixtenix.talkingfriends.view.puzzle.drag.model.QuaviVelMaskAnchor$AnchorPlacement;
import com.ixtenix.talkingfriends.view.puzzle.drag.view.QuaviVelView;

import java.util.LinkedList;

import app.dispatch.DispatchHandler;
import anchor.MaskAnchor;

public final class MaskPieceView extends PuzzlePieceView {
    /**
     * Final and returned by reference from getMaskBaseRect, so callers change it in place.
     */
    public final RectF maskBaseRect = new RectF();
    public float maskBaseSize;
    public float maskBaseWidth, maskBaseHeight;
    public float maskWidth, maskHeight;
    public float maskDrawWidth, maskDrawHeight;
    public float maskScale;
    public float roundedEdgeRadius;
    public float anchorDiameter;
    public float anchorDiameterToBaseSizeRatio;
    public float inverseAnchorDiameterToAnchorDiameterRatio;
    public float anchorSideToBaseSideOffsetRatio;
    public int pieceColumnIndex, pieceRowIndex;
    public LinkedList maskAnchors;
    public OnDropCompletedListener onDropCompletedListener;

    public MaskPieceView(Context context) {
        super(context);
        // These defaults hold until a setter is called; no field in this class is derived from
        // another.
        this.maskScale = 0.985f;
        this.roundedEdgeRadius = 0.0f;
        this.anchorDiameterToBaseSizeRatio = 0.33f;
        this.inverseAnchorDiameterToAnchorDiameterRatio = 1.0f;
        this.anchorSideToBaseSideOffsetRatio = 0.9f;
        this.maskAnchors = new LinkedList();
    }

    public final MaskAnchor findAnchor(QuaviVelMaskAnchor$AnchorPlacement anchorPlacement) {
        // Returns the first anchor with that placement, or null if there is none; it must not be
        // called after a completed drop, which sets maskAnchors to null.
        for (MaskAnchor anchor : (LinkedList<MaskAnchor>) this.maskAnchors) {
            if (anchor.placement == anchorPlacement) {
                return anchor;
            }
        }
        return null;
    }

    public MaskAnchor getAnchorBottom() {
        return findAnchor(QuaviVelMaskAnchor$AnchorPlacement.BOTTOM);
    }

    public float getAnchorDiameter() {
        return this.anchorDiameter;
    }

    public float getAnchorDiameterToBaseSizeRatio() {
        return this.anchorDiameterToBaseSizeRatio;
    }

    public MaskAnchor getAnchorLeft() {
        return findAnchor(QuaviVelMaskAnchor$AnchorPlacement.LEFT);
    }

    public MaskAnchor getAnchorRight() {
        return findAnchor(QuaviVelMaskAnchor$AnchorPlacement.RIGHT);
    }

    public float getAnchorSideToBaseSideOffsetRatio() {
        return this.anchorSideToBaseSideOffsetRatio;
    }

    public MaskAnchor getAnchorTop() {
        return findAnchor(QuaviVelMaskAnchor$AnchorPlacement.TOP);
    }

    public float getInverseAnchorDiameterToAnchorDiameterRatio() {
        return this.inverseAnchorDiameterToAnchorDiameterRatio;
    }

    /**
     * The live list itself, which is null after a completed drop.
     */
    public LinkedList<MaskAnchor> getMaskAnchors() {
        return this.maskAnchors;
    }

    public float getMaskBaseHeight() {
        return this.maskBaseHeight;
    }

    public RectF getMaskBaseRect() {
        return this.maskBaseRect;
    }

    public float getMaskBaseSize() {
        return this.maskBaseSize;
    }

    public float getMaskBaseWidth() {
        return this.maskBaseWidth;
    }

    public float getMaskDrawHeight() {
        return this.maskDrawHeight;
    }

    /**
     * DragTouchListener scales the drag shadow to this width and getMaskDrawHeight, each truncated
     * to an int.
     */
    public float getMaskDrawWidth() {
        return this.maskDrawWidth;
    }

    public float getMaskHeight() {
        return this.maskHeight;
    }

    public float getMaskScale() {
        return this.maskScale;
    }

    public float getMaskWidth() {
        return this.maskWidth;
    }

    public OnDropCompletedListener getOnDropCompletedListener() {
        return this.onDropCompletedListener;
    }

    public int getPieceColumnIndex() {
        return this.pieceColumnIndex;
    }

    public int getPieceRowIndex() {
        return this.pieceRowIndex;
    }

    public float getRoundedEdgeRadius() {
        return this.roundedEdgeRadius;
    }

    public void setAnchorDiameter(float anchorDiameter) {
        this.anchorDiameter = anchorDiameter;
    }

    public void setAnchorDiameterToBaseSizeRatio(float anchorDiameterToBaseSizeRatio) {
        this.anchorDiameterToBaseSizeRatio = anchorDiameterToBaseSizeRatio;
    }

    public void setAnchorSideToBaseSideOffsetRatio(float anchorSideToBaseSideOffsetRatio) {
        this.anchorSideToBaseSideOffsetRatio = anchorSideToBaseSideOffsetRatio;
    }

    public void setInverseAnchorDiameterToAnchorDiameterRatio(float inverseAnchorDiameterToAnchorDiameterRatio) {
        this.inverseAnchorDiameterToAnchorDiameterRatio = inverseAnchorDiameterToAnchorDiameterRatio;
    }

    public void setMaskBaseHeight(float maskBaseHeight) {
        this.maskBaseHeight = maskBaseHeight;
    }

    public void setMaskBaseSize(float maskBaseSize) {
        this.maskBaseSize = maskBaseSize;
    }

    public void setMaskBaseWidth(float maskBaseWidth) {
        this.maskBaseWidth = maskBaseWidth;
    }

    public void setMaskDrawHeight(float maskDrawHeight) {
        this.maskDrawHeight = maskDrawHeight;
    }

    public void setMaskDrawWidth(float maskDrawWidth) {
        this.maskDrawWidth = maskDrawWidth;
    }

    public void setMaskHeight(float maskHeight) {
        this.maskHeight = maskHeight;
    }

    public void setMaskScale(float maskScale) {
        this.maskScale = maskScale;
    }

    public void setMaskWidth(float maskWidth) {
        this.maskWidth = maskWidth;
    }

    public void setOnDropCompletedListener(OnDropCompletedListener onDropCompletedListener) {
        this.onDropCompletedListener = onDropCompletedListener;
    }

    public void setRoundedEdgeRadius(float roundedEdgeRadius) {
        this.roundedEdgeRadius = roundedEdgeRadius;
    }

    @Override
    public final void onDropCompleted(View view, boolean z) {
        // The listener must be a DispatchHandler whose target is a QuaviVelView; any other type
        // fails these casts.
        DispatchHandler dispatchHandler = (DispatchHandler) this.onDropCompletedListener;
        // With no listener, only the base-class handling runs.
        if (dispatchHandler != null) {
            QuaviVelView quaviVelView = (QuaviVelView) dispatchHandler.target;
            // A true z counts as a placed piece; with false, the board is left unchanged.
            if (z) {
                quaviVelView.numOfPuzzlePiecesCompleted++;
                // The piece is painted into the board's background bitmap at the rect that
                // computePieceRect gives for it; Paint(2) sets the bitmap filtering flag, and
                // backgroundBitmap must be mutable to take a Canvas.
                Canvas canvas = new Canvas(quaviVelView.backgroundBitmap);
                canvas.drawBitmap(((BitmapDrawable) getDrawable()).getBitmap(), null, quaviVelView.computePieceRect(this), new Paint(2));
                if (quaviVelView.frameBitmap != null) {
                    // With a frame, a new bitmap of the frame's size gets the background scaled
                    // into puzzleRect, and the frame is drawn last at the origin so it lies on
                    // top.
                    Bitmap createBitmap = Bitmap.createBitmap(quaviVelView.frameBitmap.getWidth(), quaviVelView.frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(createBitmap);
                    canvas2.drawBitmap(quaviVelView.backgroundBitmap, null, quaviVelView.puzzleRect, new Paint(2));
                    canvas2.drawBitmap(quaviVelView.frameBitmap, 0.0f, 0.0f, null);
                    quaviVelView.puzzleImageView.setImageBitmap(createBitmap);
                } else {
                    quaviVelView.puzzleImageView.setImageBitmap(quaviVelView.backgroundBitmap);
                }
                // The puzzle is complete once no cell of the grid is empty
                boolean allFilled = true;
                // The loop stops at the first empty cell; each grid child must be a
                // PuzzlePieceView.
                for (int i = 0; i < quaviVelView.pieceGridView.getChildCount(); i++) {
                    if (((PuzzlePieceView) quaviVelView.pieceGridView.getChildAt(i)).empty) {
                        allFilled = false;
                        break;
                    }
                }
                if (allFilled) {
                    // Reached only when every cell is filled, so PUZZLE_COMPLETED fires once for
                    // the whole board.
                    quaviVelView.loadPuzzleBitmap();
                    quaviVelView.maskProvider.fire(QuaviVelAction.PUZZLE_COMPLETED);
                }
                // The placed piece leaves the container and lets go of its anchors and drawable.
                quaviVelView.pieceLayout.removeView(this);
                this.maskAnchors = null;
                getDrawable().setCallback(null);
                setImageDrawable(null);
                // When enough pieces remain, the first maxNumOfVisiblePuzzlePiecesInContainer of
                // them are shown; e.g. a limit of 3 with 5 left shows children 0 to 2, and with
                // fewer than 3 left none are changed.
                if (quaviVelView.pieceLayout.getChildCount() >= quaviVelView.maxNumOfVisiblePuzzlePiecesInContainer) {
                    for (int i2 = 0; i2 < quaviVelView.maxNumOfVisiblePuzzlePiecesInContainer; i2++) {
                        quaviVelView.pieceLayout.getChildAt(i2).setVisibility(0);
                    }
                }
            } else {
                int zeroValue = QuaviVelView.ZERO_VALUE;
            }
        }
        // z is passed on as given, so the base class marks this view empty when it is true.
        super.onDropCompleted(view, z);
    }
}
