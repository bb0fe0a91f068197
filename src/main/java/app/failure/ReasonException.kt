/*
 * Wraps a ProductResult in an exception whose message is that result's string form.
 */
package app.failure

import app.billing.ProductResult

internal class ReasonException(val reason: ProductResult) : Exception(reason.toString())
