package dialog

/** Set on a dialog's neutral button: while one is set the button shows, and a tap on it runs the dialog's neutral action. */
interface DialogNeutralListener
