package Uc

/** An ad load or show failure, under the package the ads11 adapters import it from. */
typealias AdError2 = flow.AdError2
