package app.shared

import android.content.Context
import com.huawei.hms.iap.Iap

class IapClientProvider(private val serviceProvider:javax.inject.Provider<*>):dagger.internal.Factory<Any> {

	override fun get(): Any {
		// The provided value must be a Context; otherwise the cast throws.
		return Iap.getIapClient(serviceProvider.get() as Context)
	}

}
