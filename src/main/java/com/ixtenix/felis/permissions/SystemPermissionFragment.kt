/*
 * Runs the system runtime permission prompt for one manifest permission and reports the outcome as
 * a navigation result holding the PermissionType and a granted flag. A canceled, not-granted
 * result is stored first. It is replaced with RESULT_OK and the real answer when the system
 * callback arrives.
 */
package com.ixtenix.felis.permissions

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.g_2
import app.permission.PermissionType
import app.permission.SystemPermissionFragmentArgs

internal class SystemPermissionFragment : Fragment() {
    private val args: SystemPermissionFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val store = g_2.g(this)
        val manifestPermission = args.manifestPermission
        val permission = PermissionType.fromManifestName(manifestPermission)
        store.setNavigationResult(
            Activity.RESULT_CANCELED,
            bundleOf(
                "permission" to permission,
                "granted" to false
            )
        )

        // The Activity Result API requires registering before the fragment is started, so
        // registration happens in onCreate on every creation.
        val systemPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { result ->
                onSystemRequestResult(result)
            }

        // Launched only on first creation; after recreation the re-registered callback receives
        // the pending answer.
        if (savedInstanceState == null) {
            systemPermissionLauncher.launch(manifestPermission)
        }
    }

    internal fun onSystemRequestResult(granted: Boolean) {
        val permission = PermissionType.fromManifestName(args.manifestPermission)
        g_2.g(this).apply {
            setNavigationResult(
                Activity.RESULT_OK,
                bundleOf(
                    "permission" to permission,
                    "granted" to granted
                )
            )
            handleBack()
        }
    }

    private companion object
}
