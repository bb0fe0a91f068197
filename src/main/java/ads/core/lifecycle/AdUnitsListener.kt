/*
 * Relays load results to the controller by calling adLoadFailed or adLoaded; the AdUnits argument
 * itself is never read.
 */
package ads.core.lifecycle

import com.ixtenix.inventory.api.core.AdUnits
import i9.AdLoadListener

class AdUnitsListener(private val controller: AdLifecycleController) : AdLoadListener
{
	override fun onAdFailed(adUnits: AdUnits)
	{
		controller.adLoadFailed()
	}

	override fun onAdLoaded(adUnits: AdUnits)
	{
		controller.adLoaded()
	}
}
