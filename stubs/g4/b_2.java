// Stand-in for JW Player's short PlaylistItem builder (obfuscated name), which no registry serves:
// title, description, file, image and tracks.
package g4;

import java.util.ArrayList;

import playlist.PlaylistItemBuilder;

public class b_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public ArrayList i;

    public PlaylistItemBuilder toBuilder() {
        PlaylistItemBuilder builder = new PlaylistItemBuilder();
        builder.title = a;
        builder.description = b;
        builder.file = c;
        builder.image = d;
        builder.tracks = i;
        return builder;
    }
}
