package app.billing2

import android.content.SharedPreferences
import androidx.lifecycle.Observer
import app.billing.PaidStateListener
import app.billing.PurchaseListenerContract
import app.compliance.scanner.EnvironmentInfo
import app.remoteconfig.AppConfig
import app.lifecycle2.addSynchronized
import billing.sync.PurchaseRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Keeps the paid-user flag in shared preferences. The flag is fed by config changes, purchase
 * updates and purchase events, and listeners are notified on the main dispatcher whenever it
 * actually changes.
 */
class PaidUserManager constructor(
    purchaseNotifier: PurchaseQueue,
    config: AppConfig,
    purchaseRepository: PurchaseRepository,
    paidUserRestore: javax.inject.Provider<PurchaseVerifier>,
    sharedPreferences: javax.inject.Provider<SharedPreferences>,
    environmentInfo: EnvironmentInfo,
    scope: CoroutineScope,
    mainDispatcher: javax.inject.Provider<CoroutineContext>
) : CacheSource {

    /**
    * List of [PaidStateListener] that listen to changes in the paid state of the user.
    */
    val purchaseListeners: ArrayList<PaidStateListener> = ArrayList()

    /**
    * App configuration manager
    */
    val config: AppConfig

    /**
    * Repository of information about purchases.
    */
    val purchaseRepository: PurchaseRepository
    val paidUserRestore: javax.inject.Provider<PurchaseVerifier>
    val sharedPreferences: javax.inject.Provider<SharedPreferences>
    val environmentInfo: EnvironmentInfo
    val scope: CoroutineScope

    /**
    * The coroutine dispatcher of the MAIN thread
    */
    val mainDispatcher: javax.inject.Provider<CoroutineContext>

    init {
        this.config = config
        this.purchaseRepository = purchaseRepository
        this.paidUserRestore = paidUserRestore
        this.sharedPreferences = sharedPreferences
        this.environmentInfo = environmentInfo
        this.scope = scope
        this.mainDispatcher = mainDispatcher

        // Add a listener that will observe if there are newly updated purchases for the billing
        // library and will check if the user is paid.
        val paidUserStatusUpdateListener: PurchaseListenerContract =
            PurchaseListener(this@PaidUserManager)
        // Add a listener that will consider the user as paying when a non-promotional product
        // is bought.
        val purchaseEventHandler =
            PurchaseEventHandler(this@PaidUserManager, 0)
        // Re-evaluate the paid status whenever the config changes.
        config.getStateFlow().observeForever(
            Observer {
                // Each config emission launches its own InitialPaidStateJob on scope, so the
                // observer returns immediately.
                this@PaidUserManager.scope.launch {
                    InitialPaidStateJob(this@PaidUserManager).run()
                }
            }
        )

        // Registration happens after every field is assigned, because the callbacks read config,
        // scope and preferences.
        purchaseNotifier.updateListeners.addSynchronized(paidUserStatusUpdateListener)
        purchaseNotifier.tasks.addSynchronized(purchaseEventHandler)

        // Initialize the is-paid status from the config.
        scope.launch {
            // Applies the config's current value once at construction, separately from the
            // observer.
            InitialPaidStateJob(this@PaidUserManager).run()
        }
    }

    /**
     * Whether the paid status from the config is ignored unless it marks the user as paying.
     */
    internal var ignoreConfigUpdate: Boolean
        get() = sharedPreferences.get()
            .getBoolean(IGNORE_CONFIG_UPDATE_KEY, false)
        /**
         * @param set
         * Whether we should set the preference on or off.
         */
        set(set) {
            // apply() writes to disk asynchronously, but the getter reads the in-memory value,
            // which is updated immediately.
            val editor = sharedPreferences.get().edit()
            editor.putBoolean(IGNORE_CONFIG_UPDATE_KEY, set)
            editor.apply()
        }

    /**
    * Sets the paid status of the user and notifies all listeners.
    *
    * @param isPaidUser
    * Whether or not the user is paid.
    */
    internal fun setPaid(isPaidUser: Boolean) {
        val newValuePaidStatus = isPaidUser
        // Comparing with the stored value means listeners are notified only on a real change. A
        // missing key counts as unpaid, so setPaid(false) on a fresh install does nothing.
        val oldValuePaidStatus = sharedPreferences.get().getBoolean(IS_PAID_USER_KEY, false)
        if (oldValuePaidStatus != newValuePaidStatus) {
            // Set new paid status to shared preferences.
            val localSharedPreferences = sharedPreferences.get()
            val sharedPreferencesEditor = localSharedPreferences.edit()
            sharedPreferencesEditor.putBoolean(IS_PAID_USER_KEY, newValuePaidStatus)
            // The value is stored before notifying, so listeners that read the preference see the
            // new status.
            sharedPreferencesEditor.apply()
            // Notify all listeners.
            this@PaidUserManager.scope.launch(mainDispatcher.get()) {
                // Listeners run on the main dispatcher, not on the caller's thread.
                PaidStateNotifyJob(
                    this@PaidUserManager,
                    newValuePaidStatus
                )
                    .notifyPaidState()
            }
        }
    }

    companion object {
        /**
         * These are the preference keys. Renaming them loses the stored paid and ignore state on
         * existing installs.
         */
        const val IS_PAID_USER_KEY = "PaidUser.isPaidUser"
        const val IGNORE_CONFIG_UPDATE_KEY = "PaidUser.ignoreConfigUpdate"
    }
}
