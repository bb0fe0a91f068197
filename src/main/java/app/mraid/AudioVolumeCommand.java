/*
 * Builds the JavaScript call that fires the MRAID audio volume change event with the stored
 * integer; for volume 40 the script is mraid.fireAudioVolumeChangeEvent(40).
 */
package app.mraid;

public final class AudioVolumeCommand extends ScriptCommand {
    public final int volume;

    public AudioVolumeCommand(int i) {
        super(null);
        this.volume = i;
    }

    @Override
    public final String buildScript() {
        return new StringBuilder("mraid.fireAudioVolumeChangeEvent(").append(this.volume).append(')').toString();
    }
}
