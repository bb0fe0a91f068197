package dialog

/** Set on a dialog's negative button: while one is set the button shows, and a tap on it runs the dialog's negative action. */
interface DialogNegativeListener
