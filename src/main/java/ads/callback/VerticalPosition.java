/*
 * Three vertical placements (top, center and bottom) that carry no other state.
 */
package ads.callback;

public enum VerticalPosition {
    TOP,
    CENTER,
    BOTTOM;

    VerticalPosition() {
    }
}
