package events

import com.ixtenix.inventory.api.core.AdUnits

/** Published when a show of an ad unit is asked for, before its stored ad is looked up. */
class ShowRequestedEvent(val adUnits: AdUnits)
