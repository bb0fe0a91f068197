package app.preference

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import javax.inject.Provider
import app.compliance.model.ComplianceCheckValue
import app.mraid.SystemEventReceiver
import app.network.ConnectivityListener
import app.network.NetworkObserver
import com.a11.compliance.api.data.ComplianceRecord
import com.a11.compliance.core.data.internal.persistence.model.ComplianceChecks
import R.CheckerFactory
import R.ComplianceStrategySelector
import compliance.data.ComplianceInternalData

/**
 * Responsibility: Connectivity observer
 */
internal class ConnectivityObserver : NetworkObserver {

	/**
	 * Fields are typed Any because the constructors store different types. One mode holds Context,
	 * Provider<*>, ConnectivityListener and SystemEventReceiver. The other holds
	 * ComplianceRecord, CheckerFactory and cached Boolean? results.
	 */
	private val context: Any
	private var connectivityManagerProvider: Any?
	private val ageLimitChecker: Any
	private var receiver: Any?

    constructor(
        complianceRecord: ComplianceRecord,
        checkerFactory: CheckerFactory,
    ) {
        // Null caches differ from any Boolean, so the first getChangedChecks reports both checks
        // as changed.
        receiver = null
        this.context = complianceRecord
        this.connectivityManagerProvider = null
        this.ageLimitChecker = checkerFactory
    }

	constructor(
		context: Context,
		connectivityManagerProvider: Provider<*>,
		ageLimitChecker: ConnectivityListener
	) {
		receiver = SystemEventReceiver(this, 2)
		// The application context avoids holding on to an activity for the receiver's lifetime.
		this.context = context.applicationContext
		this.connectivityManagerProvider = connectivityManagerProvider
		this.ageLimitChecker = ageLimitChecker
	}

	private var registered = false

	/** The compliance record and checker factory that this change tracker was built from. */
	internal val preferences: ComplianceRecord get() = context as ComplianceRecord
	internal val checkerFactory: CheckerFactory get() = ageLimitChecker as CheckerFactory

	/** The app age-limit result that getChangedChecks compares against. */
	internal var initialAgeLimitPassed: Boolean?
		get() = connectivityManagerProvider as Boolean?
		set(value) { connectivityManagerProvider = value }

	/** The overall age-limit result that getChangedChecks compares against. */
	internal var initialConsentState: Boolean?
		get() = receiver as Boolean?
		set(value) { receiver = value }

	/**
	 * Cleared when a collection starts and set (as locked) when it saved preferences: only then
	 * does getChangedChecks report changes.
	 */
	internal var hasChanges: Boolean
		get() = registered
		set(value) { registered = value }
	internal var locked: Boolean
		get() = registered
		set(value) { registered = value }

	/** A connectivity broadcast: the listener hears of each change of the connected state. */
	fun onConnectivityChanged() {
		val connected = isNetworkConnected()
		if (connected != registered) {
			registered = connected
			(ageLimitChecker as ConnectivityListener).onConnectivityChanged(connected)
		}
	}

	override fun register(): Boolean {
		// Records whether a network was connected at registration, not whether registering
		// succeeded.
		registered = isNetworkConnected()
		return try {
			(context as Context).registerReceiver(
				receiver as SystemEventReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
			)
			true
		} catch (se: SecurityException) {
			// SecurityException from registerReceiver is reported as false instead of thrown.
			false
		}
	}

	override fun unregister() {
		(context as Context).unregisterReceiver(receiver as SystemEventReceiver)
	}

	/**
	 * Only valid for instances built from a ComplianceRecord; the casts throw ClassCastException
	 * otherwise. Returns the checks whose value changed since the last call, or null unless
	 * registered is true.
	 */
	internal fun getChangedChecks(): ArrayList<ComplianceCheckValue>? {
		val complianceCheckKeys: ArrayList<ComplianceCheckValue> =
			ArrayList<ComplianceCheckValue>()

		// Check current app age limit value
		val currentAppAgeLimitValue = connectivityManagerProvider as Boolean?

		val updatedAppAgeLimitValue =
			(((context as ComplianceRecord) as ComplianceInternalData).checkerFactory as ComplianceStrategySelector)
				.selectStrategy().isCheckPassed(ComplianceChecks.AGE_LIMIT_PASSED)

		if (currentAppAgeLimitValue != updatedAppAgeLimitValue) {
			complianceCheckKeys.add(ComplianceCheckValue.CURRENT_APP_AGE_LIMIT_PASSED_VALUE)
		}
		// The cache is updated even when null is returned, so those changes are not reported
		// later.
		connectivityManagerProvider = updatedAppAgeLimitValue

		// Check overall age limit value
		val currentOverallAgeLimitValue = receiver as Boolean?

		val updatedOverallAgeLimitValue =
			((ageLimitChecker as CheckerFactory) as ComplianceStrategySelector)
				.selectStrategy().evaluateAgeLimit(ComplianceChecks.AGE_LIMIT_PASSED) == true

		if (currentOverallAgeLimitValue != updatedOverallAgeLimitValue) {
			complianceCheckKeys.add(ComplianceCheckValue.OVERALL_AGE_LIMIT_PASSED_VALUE)
		}
		receiver = updatedOverallAgeLimitValue

		return if (this.registered) {
			complianceCheckKeys
		} else {
			null
		}
	}

	fun isNetworkConnected(): Boolean {
		val activeNetworkInfo: NetworkInfo?
		try {
			// Any RuntimeException, including a failed cast, is treated as connected.
			activeNetworkInfo = ((connectivityManagerProvider as Provider<*>)
				.get() as ConnectivityManager).activeNetworkInfo
		} catch (e: RuntimeException) {
			// Assume a connection when the state can't be read
			return true
		}
		// No active network counts as disconnected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected
	}
}
