package app.consent.actions;

public final class MessageState extends BaseState {

    /**
     * Fixed at construction; no null check is made.
     */
    public final String message;

    public MessageState(String message) {
        this.message = message;
    }

    /** The page address under the name the presenter reads. */
    public String getUrl() {
        return message;
    }
}
