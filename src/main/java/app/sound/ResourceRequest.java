package app.sound;

/**
 * A sound whose samples are held in memory as they are: the synthesized talk-back clip, a frame's
 * own sound, and the empty sound SoundCache hands out for a name it cannot load.
 */
public class ResourceRequest extends Sound {
}
