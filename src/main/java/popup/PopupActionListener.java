package popup;

/** A popup button's action, usable for the yes and the no button alike. */
public interface PopupActionListener extends ButtonYesListener, ButtonNoListener {
}
