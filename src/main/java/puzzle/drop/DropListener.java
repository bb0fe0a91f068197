package puzzle.drop;

import android.view.View;

/** A drag puzzle piece taking part in a drag: it hears whether its drop on a cell was taken. */
public interface DropListener {
    void onDropCompleted(View target, boolean success);

    /** The drag session's name for the drop's outcome (DragSessionController.onDrag runs at the release). */
    default void onDragOver(View target, boolean accepts) {
        onDropCompleted(target, accepts);
    }
}
