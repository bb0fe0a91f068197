/*
 * Dagger factory that builds the Huawei in-app purchase client from whatever the injected provider
 * supplies, cast to a Context.
 */
package app.shared

import android.content.Context
import com.huawei.hms.iap.Iap

class IapClientProvider(private val serviceProvider:javax.inject.Provider<*>):dagger.internal.Factory<com.huawei.hms.iap.IapClient> {

	override fun get(): com.huawei.hms.iap.IapClient {
		return Iap.getIapClient(serviceProvider.get() as Context)
	}

}
