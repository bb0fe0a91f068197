package iab

/** Marks a holder of the IAB consent state that the consent screens read. */
interface ChannelIterator
