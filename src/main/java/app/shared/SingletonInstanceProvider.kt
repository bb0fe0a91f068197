/*
 * Dagger factory that returns the verification repository held by the shared BillingComponent
 * instance, with a Preconditions check that fails on null.
 */
package app.shared

import billing.BillingComponent
import billing.sync.VerificationRepository

class SingletonInstanceProvider:dagger.internal.Factory<Any> {

	override fun get(): Any {
		val component = BillingComponent.instance
		val value = component.verificationRepositoryProvider.get() as VerificationRepository
		dagger.internal.Preconditions.checkNotNull(value)
		return value
	}

}
