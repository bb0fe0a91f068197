package app.shared

import billing.BillingComponent
import billing.sync.VerificationRepository

class SingletonInstanceProvider:dagger.internal.Factory {

	override fun get(): Any {
		val component = BillingComponent.instance
		// The provider must yield a VerificationRepository; otherwise the cast throws
		// ClassCastException.
		val value = component.verificationRepositoryProvider.get() as VerificationRepository
		C0.n_2.e(value)
		return value
	}

}
