/*
 * Opens the activity described by an intent passed in its extras and routes that activity's result
 * to the shared ResultCallbacks object, which keeps pending requests keyed by request code.
 * onCreate fetches that object from the app component, reads the wrapped intent and the request
 * code, schedules a timeout and starts the activity for result. onActivityResult completes and
 * removes the pending entry for the code, and a failed launch completes it exceptionally. Back
 * press and onDestroy cancel the request with RESULT_CANCELED. Every later callback relies on
 * onCreate having set the handler and the request code first.
 */
package com.ixtenix.felis.core.info.uid.provider

import app.component.AppComponentImpl
import app.services2.ComponentHolder
import app.uid2.ActivityResultData
import app.uid2.ResultCallbacks
import app.uid2.getArgIntent
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper

open class UidRequestActivity : Activity() {

    /**
     * Assigned in onCreate before anything else reads it; touching it earlier throws, because the
     * property is lateinit.
     */
    lateinit var requestActivitiesHandler: ResultCallbacks

    /**
     * -1 means no request code; onCreate throws if the extra leaves it at -1.
     */
    private var requestCode: Int = -1
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = ComponentHolder.getInstance() as AppComponentImpl

        val uidRequestActivitiesHandler = component.uidRequestActivitiesHandler
        this.requestActivitiesHandler = uidRequestActivitiesHandler.get()

        // Below API 33 the untyped getParcelableExtra is used; newer versions read the extra
        // through the getArgIntent extension instead.
        @Suppress("DEPRECATION")
        val argIntent: Intent? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(ARG_INTENT)
        } else {
            intent.getArgIntent()
        }
        if (argIntent == null) {
            throw IllegalStateException("ARG_INTENT is missing")
        }
        // -1 is also the default here, so both a missing extra and an explicit -1 are rejected.
        requestCode = intent.getIntExtra(ARG_REQ_CODE, -1)
        if (requestCode == -1) {
            throw IllegalStateException("ARG_REQ_CODE is missing")
        }
        // post delayed timeout
        mainHandler.postDelayed({
            // Fires 2500 ms after onCreate unless onDestroy removes it first.
            requestActivitiesHandler.deliverTimeout(requestCode)
        }, COMPONENT_LAUNCH_TIMEOUT)
        argIntent.toString()
        try {
            startActivityForResult(argIntent, requestCode)
        } catch (throwable: Throwable) {
            // A launch that throws, such as ActivityNotFoundException, removes the pending entry
            // and fails it with the same throwable before finishing.
            val pendingRequests = requestActivitiesHandler.pendingRequests
            val deferred = pendingRequests.get(requestCode)
            if (deferred != null) {
                pendingRequests.remove(requestCode)
                deferred.completeExceptionally(throwable)
            }
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val pendingRequests = requestActivitiesHandler.pendingRequests
        // If no entry is pending for this code, the result is dropped; the activity finishes
        // either way.
        val deferred = pendingRequests.get(requestCode)
        if (deferred != null) {
            pendingRequests.remove(requestCode)
            deferred.complete(ActivityResultData(resultCode, data))
        }
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // onDestroy calls cancelRequest again for the same code, so a back press reaches it twice.
        requestActivitiesHandler.cancelRequest(requestCode) { ActivityResultData(RESULT_CANCELED, null) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending timeout, so deliverTimeout does not run after the activity is gone.
        mainHandler.removeCallbacksAndMessages(null)
        requestActivitiesHandler.cancelRequest(requestCode) { ActivityResultData(RESULT_CANCELED, null) }
    }

    companion object {
        private const val ARG_INTENT = "argIntent"
        private const val ARG_REQ_CODE = "argReqCode"
        private const val COMPONENT_LAUNCH_TIMEOUT = 2500L
    }
}
