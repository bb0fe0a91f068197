package dialog

/** Set on a dialog's close button: while one is set the button shows, and a tap on it cancels the dialog. */
interface DialogCloseListener
