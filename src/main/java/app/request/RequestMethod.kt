package app.request

/** The HTTP method of a REST request, as the ads' config client maps its own to it. */
typealias RequestMethod = request.NetworkLookup
