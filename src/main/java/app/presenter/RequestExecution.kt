package app.presenter

/**
 * Store of the auto news promo's state (see SharedPrefsAutoNewsStore).
 */
interface RequestExecution
