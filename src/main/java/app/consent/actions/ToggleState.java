package app.consent.actions;

public final class ToggleState extends BaseState {

    /**
     * Fixed at construction; cannot change afterwards.
     */
    public final boolean toggled;

    public ToggleState(boolean toggled) {
        this.toggled = toggled;
    }

    /** The listen-longer choice under the name the presenter reads. */
    public boolean getListenLong() {
        return toggled;
    }
}
