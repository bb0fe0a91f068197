package ads.adapter

/** What the mediation hands an ad network factory with each adapter it asks for; the factories take it and use none of it. */
interface AdProcessor

typealias AdapterListener = AdProcessor

typealias AdapterOptions = AdProcessor
