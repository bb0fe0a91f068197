package app.support

/** The lazily run bodies that stand by index in ad.block.BlockSupplier (2: the compatibility view switch). */
typealias IndexedCallback = ad.block.BlockSupplier
