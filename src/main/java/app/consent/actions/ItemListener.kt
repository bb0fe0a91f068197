package app.consent.actions

/** What a row holder reports back to: the list's adapter, which keeps the pressed row. */
interface ItemListener
