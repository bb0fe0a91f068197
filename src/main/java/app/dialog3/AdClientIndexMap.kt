package app.dialog3

/** The negative button listener under the name that the promo dialogs' actions implement. */
interface AdClientIndexMap : dialog.DialogNegativeListener
