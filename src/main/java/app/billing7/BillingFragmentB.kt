package app.billing7

/** The second billing fragment a MediaSaver of kind 16 names in its toString. */
class BillingFragmentB
