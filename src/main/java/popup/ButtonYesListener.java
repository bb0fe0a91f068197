package popup;

/** Runs when the popup's yes button is pressed. */
public interface ButtonYesListener {
    void onAction();
}
