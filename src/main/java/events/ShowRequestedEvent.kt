package events

/** The "ad-show" event of an ad unit, published when its show is asked for (NavidadAdEvent(adUnit)). */
typealias ShowRequestedEvent = ads.NavidadAdEvent
