package app.state;

/**
 * A callback that a layout (O7RelativeLayout) may be given for its layout passes.
 */
public interface LayoutCallback {
}
