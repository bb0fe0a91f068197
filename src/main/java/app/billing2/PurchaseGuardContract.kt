package app.billing2

/**
 * Keeps the running total of what purchases have cost.
 */
interface PurchaseGuardContract
