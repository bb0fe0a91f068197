// Stand-in for JW Player's short caption builder (obfuscated name), which no registry serves: the
// kind and the file of a track.
package Uc;

import com.jwplayer.pub.api.media.captions.AdError2;

public class C0_2 {
    public int a;
    public String b;

    public AdError2 toBuilder() {
        AdError2 builder = new AdError2();
        builder.kind = a;
        builder.file = b;
        return builder;
    }
}
