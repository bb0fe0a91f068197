// Stand-in for JW Player's Caption (com.jwplayer.pub.api), which no registry serves: one side-loaded
// text track of a playlist item (its file, kind, label and default flag), built from either
// builder its callers use.
package com.jwplayer.pub.api.media.captions;

public class Caption {
    /** The track's file (URL or asset path). */
    public final String b;
    /** The label shown in the captions menu. */
    public final String d;
    /** Whether the track is selected by default; null when not given. */
    public final Boolean e;
    private final int kind;

    public Caption(AdError2 builder) {
        b = builder.file;
        kind = builder.kind;
        d = builder.label;
        e = builder.isDefault;
    }

    public Caption(Uc.C0_2 builder) {
        this(builder.toBuilder());
    }

    /** The kind: 1 captions, 2 chapters, 3 thumbnails, 0 when unknown. */
    public int a() {
        return kind;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Caption)) {
            return false;
        }
        Caption caption = (Caption) other;
        return kind == caption.kind && java.util.Objects.equals(b, caption.b)
                && java.util.Objects.equals(d, caption.d) && java.util.Objects.equals(e, caption.e);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(b, kind, d, e);
    }
}
