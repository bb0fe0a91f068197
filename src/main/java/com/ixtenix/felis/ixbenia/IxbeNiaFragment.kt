/*
 * Shows the IxbeNiaManager's container as its view and rebuilds the manager's layout into that
 * container on configuration changes. It also starts IxbeNiaLayoutContinuation for as long as the
 * view exists. The fragment registers itself as an Enableable condition with the navigation host
 * controller. There, isEnabled closes the manager's layout when a root layout exists and loaded is
 * false, and it always answers false.
 */
package com.ixtenix.felis.ixbenia

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.g_2
import app.calrivo.IxbeNiaLayoutContinuation
import app.calrivo.IxbeNiaManager
import kotlinx.coroutines.launch
import app.navigation2.Enableable
import navigationimpl.NavigationHostControllerImpl
import app.json.io.MapUtils

/**
 * This fragment does not inflate its own view. It shows the container held by IxbeNiaManager, so
 * the manager must exist before the view is created.
 */
class IxbeNiaFragment : Fragment(R.layout.fragment_game_wall), Enableable {
	override fun isEnabled() = IxbeNiaManager.instance.run {
		if (this != null && rootLayout != null && !loaded) {
			main?.also {
				it.onIxbeNiaClosed()
			}
			MapUtils.updateActivityState(this.getActivity(), true)
			removeLayout(false)
		}
		false
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)

		IxbeNiaManager.instance?.also { ixbeNia ->
			ixbeNia.container?.also { frame ->
				frame.removeAllViews()
				// The new layout replaces the old one both in the container and in rootLayout, so
				// the manager keeps pointing at what is on screen.
				ixbeNia.createLayout().also {
					ixbeNia.rootLayout = it
					frame.addView(it)
				}
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	) = IxbeNiaManager.instance?.container as FrameLayout

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		(g_2.g(this) as NavigationHostControllerImpl).addCondition(viewLifecycleOwner, this)
		IxbeNiaManager.instance?.also {
			// The launch is tied to the view lifecycle, so the job is cancelled when the view is
			// destroyed.
			viewLifecycleOwner.lifecycleScope.launch(block = IxbeNiaLayoutContinuation(it))
		}
	}
}
