package puzzle.drag;

import app.puzzle.QuaviVelScreen;

import ui.state.State2;

/** A state of the drag puzzle screen; the screen's unlock popup reads the screen through it. */
public abstract class PurposeBasis extends State2 {
    public final QuaviVelScreen screen;

    protected PurposeBasis(QuaviVelScreen screen) {
        this.screen = screen;
    }
}
