package ui.state;

/**
 * An action fired at a StateMachine; each screen's actions are an enum that implements it.
 */
public interface Action {
}
