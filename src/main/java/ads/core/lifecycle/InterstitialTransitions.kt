package ads.core.lifecycle

import com.ixtenix.felis.core.config.domain.Interstitial
import com.ixtenix.felis.core.config.domain.Transition

/** The screen transitions that may show an interstitial, under the name the inventory's check reads. */
internal val Interstitial.transitions: List<Transition> get() = validTransitionList
