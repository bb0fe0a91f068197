/*
 * Drives the game's microphone request from start to finish. It reaches the game, waits for the
 * explanation dialog inside the nav host, presses its button, answers the system request with a
 * grant and checks the single result a listener on the dialog controller receives. The listener is
 * added before any step so it cannot miss the result, and each wait steps the game up to 10 times
 * through GameJobs.stepUntil.
 */
package com.ixtenix.felis.permissions

import android.content.pm.PackageManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.permission.PermissionRequestResult
import app.permission.PermissionState
import app.permission.PermissionType
import com.ixtenix.gingersbirthday.GameJobs
import com.ixtenix.gingersbirthday.R
import friends.permissions.ShareOverlayHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Once the game starts, it asks for the microphone: the permission's explanation dialog first, then (after
 * its positive button) the system prompt; the player's grant reaches the game screen's permission listeners.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LazyApplication(LazyApplication.LazyLoad.ON)
class MicrophonePermissionJobTest {
    @Test
    fun theGameAsksForTheMicrophoneAfterItsExplanation() {
        // With microphone = false, the rest of the test expects the game to ask for the permission
        // itself.
        val main = GameJobs.reachGame(microphone = false)
        val results = mutableListOf<PermissionRequestResult>()
        main.dialogController!!.listeners.add(object : ShareOverlayHost {
            override fun onPermissionResult(payload: PermissionRequestResult) {
                results.add(payload)
            }
        })
        // Searches the nav host's child fragments because the explanation is a DialogFragment
        // shown there; returns null until that dialog exists.
        fun explanation() = main.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments
            .filterIsInstance<DialogFragment>().firstOrNull()?.dialog
        assertTrue(GameJobs.stepUntil(main, 10) { explanation()?.isShowing == true })
        val dialog = explanation()!!
        assertEquals(main.getString(R.string.permission_rationale_microphone),
            dialog.findViewById<TextView>(R.id.id_7f0b05ec).text.toString())
        // This is the explanation's button that leads on to the system prompt, as the next wait
        // checks.
        dialog.findViewById<TextView>(R.id.id_7f0b00b3).performClick()

        assertTrue(GameJobs.stepUntil(main, 10) { shadowOf(main).lastRequestedPermission != null })
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(PermissionType.MICROPHONE.manifestPermission), request.requestedPermissions.toList())
        // Robolectric records permission requests but answers none, so the test grants the
        // permission and delivers the result to the activity itself, with the same request code
        // and permissions.
        shadowOf(main.application).grantPermissions(PermissionType.MICROPHONE.manifestPermission)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))

        assertTrue(GameJobs.stepUntil(main, 10) { results.isNotEmpty() })
        val result = results.single()
        assertEquals(PermissionType.MICROPHONE, result.permission)
        assertEquals(PermissionState.GRANTED, result.permissionState)
        // wasDialogShown is true because the explanation appeared before the system prompt.
        assertTrue(result.wasDialogShown)
    }
}
