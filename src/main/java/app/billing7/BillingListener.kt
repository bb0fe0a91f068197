package app.billing7

/** The billing role MediaSaver is handed on under; its callers call no member of it. */
interface BillingListener
