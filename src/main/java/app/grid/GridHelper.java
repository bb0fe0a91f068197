package app.grid;

import app.quavivel.CacheLookup;

/**
 * The drop rule that the drag puzzle screen gives its grid cells (kind 3): each cell takes only its
 * own piece.
 */
public final class GridHelper implements CacheLookup {
    public final int kind;

    public GridHelper(int kind) {
        this.kind = kind;
    }
}
