package app.consent.actions;

public final class LabelState extends BaseState {

    /**
     * Fixed at construction; no null check is made.
     */
    public final String label;

    public LabelState(String label) {
        this.label = label;
    }

    /** The page address under the name the presenter reads. */
    public String getUrl() {
        return label;
    }
}
