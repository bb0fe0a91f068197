package sources;

/**
 * What a looping pose task is handed as its source: the game's state machine
 * (app.screen.GassClearcutClient), whose current state the task checks before it fires.
 */
public interface SoundSource {
}
