package app.errors;

/**
 * A player error as PlaybackController sends it to the web player: the error code and its category
 * (1 badConnection, 2 cantLoadPlayer, 3 cantPlayVideo, 4 liveStreamDown, 5 protectedContent,
 * 6 technicalError).
 */
public final class PlayerError {
    public final int code;
    public final int category;

    public PlayerError(int code, int category) {
        this.code = code;
        this.category = category;
    }
}
