package app.consent.actions;

public final class LabelState extends BaseState {

    /**
     * Fixed at construction; no null check is made.
     */
    public final String label;

    public LabelState(String label) {
        this.label = label;
    }
}
