package services

/**
 * The RTB ad network's service provider: the ads start registers the RTB adapter factories once
 * for each provider it finds.
 */
class ServiceProvider
