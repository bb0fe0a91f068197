package network

/** The one network service entry the service factory lists (its index 5). */
class NetworkEntry
