package rtb.adapter

/** The RTB adapter factories' base: a "DSP" network entry that creates the format's adapter. */
typealias ChannelIterator = DspAdapter
