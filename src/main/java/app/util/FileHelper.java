package app.util;

/**
 * A helper the player's chapters bridge (app.bookmark.BookmarkBridge) is built with; the player
 * assembler makes it as kind 2.
 */
public final class FileHelper {
    public final int kind;

    public FileHelper(int kind) {
        this.kind = kind;
    }
}
