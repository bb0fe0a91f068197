package events;

/**
 * Receives the game's events: a code (negative codes are activity states, -1 resumed, -2 paused,
 * -7 stopped) and its data.
 */
public interface EventListener2 {
    void onEvent(int code, Object data);
}
