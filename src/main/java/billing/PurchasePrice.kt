package billing

/**
 * The price that the server's receipt check gives for a purchase.
 */
interface PurchasePrice
