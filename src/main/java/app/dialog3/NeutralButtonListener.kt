package app.dialog3

/** The neutral button listener under the name that the promo video dialog's handler implements. */
interface NeutralButtonListener : dialog.DialogNeutralListener
