package app.consent.actions;

public final class TitleState extends BaseState {

    /**
     * Fixed at construction; no null check is made.
     */
    public final String title;

    public TitleState(String title) {
        this.title = title;
    }

    /** The page address under the name the presenter reads. */
    public String getUrl() {
        return title;
    }
}
