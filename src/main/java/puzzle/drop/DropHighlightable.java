package puzzle.drop;

import android.graphics.Rect;

/**
 * A drag puzzle cell that a dragged piece can land on. The drag session hit-tests it on screen with
 * these view methods, and highlights the one under the piece.
 */
public interface DropHighlightable {
    void getHitRect(Rect outRect);

    void getLocationOnScreen(int[] outLocation);

    int getLeft();

    int getTop();
}
