package puzzle.drop;

import android.view.View;

/** A drag puzzle piece taking part in a drag: it hears whether its drop on a cell was taken. */
public interface DropListener {
    void onDropCompleted(View target, boolean success);

    /** The dragged piece is over a cell that takes it or not; a piece shows nothing for it by default. */
    default void onDragOver(View target, boolean accepts) {
    }
}
