package dialog

/** Set on a dialog's positive button: while one is set the button shows, and a tap on it runs the dialog's positive action. */
interface DialogPositiveListener
