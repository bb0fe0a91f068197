package player.controls;

/**
 * Told when ads turn the controls on or off (the controls' view models implement it).
 */
public interface AdStateListener {
    void setEnabled(boolean enabled);
}
