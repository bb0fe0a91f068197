package app.billing7

/** The first billing fragment a MediaSaver of kind 15 names in its toString. */
class BillingFragmentA
