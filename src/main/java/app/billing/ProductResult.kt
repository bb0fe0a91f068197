package app.billing

/**
 * Represent state related to fetched product details.
 * @property message error message, if available.
 */
sealed class ProductResult(val message: String? = null) {

    /**
     * An error occurred.
     * @property exception exception that caused error.
     */
    class Error(
        val exception: Throwable,
        message: String? = null
    ) : ProductResult(message) {
        /**
         * Shows only the exception's message, not the optional message property.
         */
        override fun toString(): String = "Error(${exception.message})"
    }
}
