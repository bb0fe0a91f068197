// Stand-in for JW Player's caption builder, which no registry serves, under the name (AdError2)
// that the player's caption code gives it: file, kind, label and default flag, empty or copied
// from a caption.
package com.jwplayer.pub.api.media.captions;

public class AdError2 {
    public String file;
    public int kind;
    public String label;
    public Boolean isDefault;

    public AdError2() {
    }

    public AdError2(Caption caption) {
        file = caption.b;
        kind = caption.a();
        label = caption.d;
        isDefault = caption.e;
    }
}
