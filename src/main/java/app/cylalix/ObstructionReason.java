/*
 * Categories given to addObstruction to say why a view overlaps the ad.
 */
package app.cylalix;

public enum ObstructionReason {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
