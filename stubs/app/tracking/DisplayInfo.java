// Stand-in for JW Player's analytics display info, which no registry serves: what the player's
// tracker session is told about the display it runs in, built from the player's image config.
package app.tracking;

public final class DisplayInfo {
    public final com.bumptech.glide.c config;

    public DisplayInfo(com.bumptech.glide.c config) {
        this.config = config;
    }
}
