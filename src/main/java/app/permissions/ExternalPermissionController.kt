/*
 * Asks the user, once, for the dangerous permissions the configured ad provider needs, after a
 * non-cancelable alert explains each one. requestExternalPermissions drops permissions already
 * recorded or already granted, stores what remains, shows the alert and suspends on a deferred.
 * When the alert returns its request code, onActivityResult launches the system request.
 * onSystemRequestResult then records every asked permission, sends one analytics event for each,
 * and completes the deferred. The launcher must be registered in onCreate before the alert is
 * answered, and the started flag lets only one request run at a time.
 */
package app.permissions

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import i9.AdProvider
import app.ads10.GameActivityBase
import app.analytics.Analytics
import app.analytics2.AnalyticsEvent
import app.navigation2.ActivityResultListener
import app.navigation2.Destination
import app.navigation2.IxbeNiaHost
import app.navigation.results.NavigationHostController
import app.services4.ConfigHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import app.permission.RequestCodes

class ExternalPermissionController(
  private val activity: GameActivityBase,
  private val lifecycleScope: LifecycleCoroutineScope,
  private val explanationUi: IxbeNiaHost,
  private val analytics: Analytics,
  private val store: PermissionStore,
  private val contextHolder: ContextHolder
) : PurposeBasis, DefaultLifecycleObserver, ActivityResultListener {
    /**
     * Observing the lifecycle is what makes onCreate run and register the launcher; androidx
     * requires that registration before the activity is started.
     */
    init {
        activity.lifecycle.addObserver(this)
    }

    /**
     * Holds the permissions to ask for once the alert is dismissed. It is null when no request is
     * in progress.
     */
    private var pendingExplanations: List<String>? = null
    private var resultDeferred: CompletableDeferred<Unit>? = null

    override fun onCreate(owner: LifecycleOwner) {
        // The launcher's callback feeds onSystemRequestResult. The host controller is also told to
        // send the alert's result to onActivityResult.
        requestPermissionLauncher = activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            onSystemRequestResult(result)
        }

        (explanationUi as NavigationHostController).observeResult(activity, this)
    }

    /**
     * True while a request is suspended; a second call made meanwhile fails the check with
     * IllegalStateException.
     */
    private var started: Boolean = false

    /**
     * Triggered via [GameActivityBase] result launcher callback
     */
    internal fun onSystemRequestResult(results: Map<String, Boolean>) {
        lifecycleScope.launch {
            withContext(store.dispatcher) {
                // Every key is saved whether it was granted or denied. As a result,
                // removeSavedPermissions skips a denied permission on later calls and the user is
                // not asked again.
                saveExternalPermissions(store, results.keys)
            }

            results.forEach { (key, state) ->
                val stateString = if (state) "yes" else "no"
                analytics.sendEvent(
                  AnalyticsEvent(
                    "permissions",
                    "external-permissions",
                    param1 = key,
                    param2 = stateString
                  )
                )
            }

            // Cleared before completing, so a later alert result for this code launches nothing.
            pendingExplanations = null
            resultDeferred?.complete(Unit)
            resultDeferred = null
        }
    }

    suspend fun requestExternalPermissions() {
        check(!started)

        // Keeps first-seen order and drops duplicates.
        val collected = LinkedHashSet<String>()
        val adProvider: AdProvider? = ConfigHolder.instance.get()
        // A null provider or null list adds nothing, and the method then returns at the empty
        // check.
        collected.addAll(adProvider?.getExternalDangerousPermissions() ?: emptyList())

        val permissions = collected
          .toMutableList()

        // More than four distinct permissions throws IllegalStateException instead of showing a
        // long list.
        check(permissions.size <= 4) {
            "There are too many external permissions registered, we will spam user too much. Revisit permissions!"
        }

        if (permissions.isEmpty()) return

        removeSavedPermissions(permissions)
        if (permissions.isEmpty()) return

        // Permissions that are already granted are recorded too, so later calls skip them through
        // the saved set.
        removeGrantedPermissions(permissions)
        if (permissions.isEmpty()) return

        val deferred = CompletableDeferred<Unit>()

        // Register expectation
        pendingExplanations = permissions
        resultDeferred = deferred

        var resultString = ""
        var count = 0
        val explanations = HashSet<String>()
        val ctx = contextHolder.context

        resultString += ctx.getString(R.string.fls_permission_external_explanation_header)
        resultString += "\n\n"

        // Example: android.permission.READ_PHONE_STATE gives the suffix READ_PHONE_STATE and the
        // resource name fls_permission_external_explanation_read_phone_state. A missing string
        // resource (id 0) throws.
        permissions.forEach { permission ->
            val suffix = permission.substringAfterLast(".")
            val string = String.format(Locale.ROOT, "fls_permission_external_explanation_%s", suffix).lowercase()
            val key = ctx.resources.getIdentifier(string, "string", ctx.packageName)

            if (key == 0) throw IllegalStateException("Explanation for permission '$permission' is missing")
            val explanation = ctx.getString(key)

            // Permissions that share one explanation text get a single bullet. count still
            // advances for every permission, and no blank line follows a bullet written at the
            // last index.
            if (!explanations.contains(explanation)) {
                explanations.add(explanation)
                resultString += "\u2022 $explanation"
                resultString += "\n"
                if (count < (permissions.size - 1)) resultString += "\n"
            }
            count++
        }
        val explanationDestination = Destination.AlertDestination(
          title = ctx.getString(R.string.ui_prompt_permissions_title),
          message = resultString,
          positiveButton = ctx.getString(R.string.ui_btn_ok),
          isCancelable = false
        )

        val requestCode = EXPLANATION_REQ_CODE
        // Set just before the alert is shown. The finally clears it whether the await completes or
        // the caller is cancelled.
        started = true
        try {
            explanationUi.navigateTo(explanationDestination, requestCode)
            deferred.await()
        } finally {
            started = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        if (requestCode != EXPLANATION_REQ_CODE) return false
        // We might get a negative button result, but we have to treat it same as positive - asking permission.
        pendingExplanations?.let { requestPermissionLauncher.launch(it.toTypedArray()) }
        // Returning true claims the result for this code. Other codes return false and are left to
        // other listeners.
        return true
    }

    private suspend fun removeGrantedPermissions(permissions: MutableList<String>) {
        val obsolete = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
        if (obsolete.isNotEmpty()) {
            permissions.removeAll(obsolete)
            val granted = obsolete.toSet()
            withContext(store.dispatcher) {
                saveExternalPermissions(store, granted)
            }
        }
    }

    suspend fun removeSavedPermissions(permissions: MutableList<String>) {
        // Reads the saved set on the store dispatcher, then removes each saved name from the
        // caller's list in place.
        val fetched = withContext(store.dispatcher) {
            PermissionsFetch(store, null).invokeSuspend(Unit) as Set<String>
        }
        for (permission in fetched) {
            permissions.remove(permission)
        }
    }

    internal lateinit var requestPermissionLauncher: ActivityResultLauncher<Array<String>>

    /** Set once the anti-addiction check has torn the request down; the owner and host it unhooks from. */
    internal var released = false
    internal val lifecycleOwner: LifecycleOwner get() = activity
    internal val navigator: IxbeNiaHost get() = explanationUi

    private companion object {
        /** The request code of the explanation alert's result. */
        const val EXPLANATION_REQ_CODE = RequestCodes.REQ_CODE_EXPLANATION_DIALOG
    }
}
