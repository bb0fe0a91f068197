package app.billing2

/**
 * Made before the billing preferences are first read.
 */
class InteractorImpl
