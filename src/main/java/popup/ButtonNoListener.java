package popup;

/** Runs when the popup's no button is pressed; it closes the popup itself. */
public interface ButtonNoListener {
    void onAction();
}
