package sharing;

/** What the puzzle screen keeps of a share's feedback (its getter and setter hand it on; nothing reads it yet). */
public final class FacebookSharingFeedback {
}
