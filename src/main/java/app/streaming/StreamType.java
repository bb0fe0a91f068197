/*
 * Names the two streaming formats the code distinguishes: HLS and DASH.
 */
package app.streaming;

public enum StreamType {
    HLS,
    DASH
}
