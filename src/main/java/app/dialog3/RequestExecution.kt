package app.dialog3

/** The positive button listener under the name that the promo dialogs' actions implement. */
interface RequestExecution : dialog.DialogPositiveListener
