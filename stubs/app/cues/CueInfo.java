// Stand-in for JW Player's cue (a marker on the media timeline), which no registry serves: when it
// begins and ends (seconds, or a percentage of the duration such as "25%"), its text and its type.
// The web player's cue callback builds them; the player host sends them back as JSON.
package app.cues;

public final class CueInfo {
    public final String begin;
    public final String end;
    public final String text;
    public final String cueType;

    public CueInfo(String begin, String end, String text, String cueType) {
        this.begin = begin;
        this.end = end;
        this.text = text;
        this.cueType = cueType;
    }
}
