package app.consent.actions;

public final class SubtitleState extends BaseState {

    /**
     * Fixed at construction; no null check is made.
     */
    public final String subtitle;

    public SubtitleState(String subtitle) {
        this.subtitle = subtitle;
    }

    /** The page address under the name the presenter reads. */
    public String getUrl() {
        return subtitle;
    }
}
