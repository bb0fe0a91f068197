package app.billing2

/** Told when the store's purchase service connects and when it disconnects. */
interface PurchaseServiceStateCallback {
    fun onPurchaseServiceConnected()

    fun onPurchaseServiceDisconnected()
}
