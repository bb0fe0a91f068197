package requests

/** The request step's factories of an ad unit (which adapters its first step asks). */
typealias AdRequestFactories = ad.adapter.callback.FactorySelector
