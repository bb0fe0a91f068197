/*
 * Grid cell image that is both a drop target and a drop source. empty records whether the cell
 * holds a piece: while it is set, clicks and long clicks are refused and updateBackground shows
 * the empty look, and a drop from this view that completes with true sets it again. acceptsDrop
 * decides which highlight DragOverlayView shows while a piece hovers over the cell.
 */
package app.quavivel;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.talkingfriends.view.puzzle.drag.view.QuaviVelView;

import puzzle.drag.DragSessionController;
import puzzle.drop.DropHighlightable;
import puzzle.drop.DropListener;

public class PuzzlePieceView extends ImageView implements DropListener, DropHighlightable {
    public CacheLookup acceptDropRule;
    public int cellNumber;
    public GridView gridViewParent;
    public boolean empty;

    public PuzzlePieceView(Context context) {
        super(context);
        this.empty = true;
        // -1 marks a view with no grid cell; acceptsDrop and onDropCompleted treat any negative
        // number that way.
        this.cellNumber = -1;
    }

    @Override
    public void onDropCompleted(View view, boolean z) {
        if (z) {
            this.empty = true;
            // A view on the grid gets the empty-cell background and loses its image; one with no
            // cell only has its image resource cleared.
            if (this.cellNumber >= 0) {
                if (GingersBirthdayApplication.isPlaying) {
                    setBackgroundResource(2131099718);
                }
                setImageDrawable(null);
            } else {
                setImageResource(0);
            }
        }
    }

    public final boolean acceptsDrop(DropListener dropListener) {
        // With a rule set, an empty cell accepts only a MaskPieceView with the same cell number,
        // e.g. piece 5 over empty cell 5; the rule's own contents are not consulted. Without a
        // rule, any empty cell numbered 0 or more accepts.
        if (this.acceptDropRule != null) {
            int zeroValue = QuaviVelView.ZERO_VALUE;
            MaskPieceView maskPieceView = (MaskPieceView) dropListener;
            if (!(this.empty && maskPieceView.getCellNumber() == getCellNumber())) {
                return false;
            }
        } else if (!this.empty || this.cellNumber < 0) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean performClick() {
        if (this.empty) {
            return false;
        }
        return super.performClick();
    }

    @Override
    public final boolean performLongClick() {
        if (this.empty) {
            return false;
        }
        return super.performLongClick();
    }

    public final void updateBackground() {
        if (GingersBirthdayApplication.isPlaying) {
            // Called to take off a hover highlight, restoring the empty or filled background.
            setBackgroundResource(this.empty ? 2131099718 : 2131099722);
        }
    }

    public CacheLookup getAcceptDropRule() {
        return this.acceptDropRule;
    }

    public void setAcceptDropRule(CacheLookup cacheLookup) {
        this.acceptDropRule = cacheLookup;
    }

    public int getCellNumber() {
        return this.cellNumber;
    }

    public void setCellNumber(int i) {
        this.cellNumber = i;
    }

    public GridView getGridViewParent() {
        return this.gridViewParent;
    }

    public void setGridViewParent(GridView gridView) {
        this.gridViewParent = gridView;
    }

    public void setEmpty(boolean z) {
        this.empty = z;
    }

    public void setDragController(DragSessionController dragSessionController) {
    }
}
