package app.hostapi

/** A scope that a host hands to the code it runs. */
interface HostScope
