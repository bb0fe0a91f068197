/*
 * Holds a single BillingApi reference and nothing else.
 */
package app.ads2

import app.billing.BillingApi

class BillingHolder(val billing: BillingApi)
