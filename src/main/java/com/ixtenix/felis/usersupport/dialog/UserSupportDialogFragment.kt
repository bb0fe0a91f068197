/*
 * Shows a support dialog whose message has a placeholder swapped for the support team name and
 * whose two buttons report clicks by index. onCreate runs before the view exists. It fetches or
 * creates a per-activity ScopedComponent in SharedConfig's components map, then reads config,
 * network config and contexts from the app component to build a UrlBuilder. onViewCreated then
 * fills the binding. component and presenter are lateinit, so reading them before onCreate
 * finishes throws.
 */
package com.ixtenix.felis.usersupport.dialog

import android.os.Bundle
import android.view.View
import checks.NullChecks
import com.ixtenix.felis.usersupport.R
import component.AppComponentImpl
import app.component.ComponentHolder
import app.config3.SharedConfig
import databinding.UserSupportDialogBinding
import dagger.internal.DoubleCheck
import dialog.BaseDialogFragment
import injection.UserSupportDependencies
import app.remoteconfig.AppConfig
import state.ScopedComponent
import app.url.UrlBuilder
import usersupport.DialogClickListener
import usersupport.UserSupportBindingInflater

/**
 * Show user support dialog
 */
class UserSupportDialogFragment : BaseDialogFragment<UserSupportDialogBinding>() {

    lateinit var component: AppConfig
    lateinit var presenter: UrlBuilder

    override val bindingInflaterFactory
        get() = UserSupportBindingInflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val store = SharedConfig.instance
        val components = store.components
        // Dependencies are created once per activity and shared afterwards
        val holder = components.getOrPut(activity) {
            val appComponent = ComponentHolder.getInstance()
            val entry = ScopedComponent(UserSupportDependencies(appComponent))
            // Scheduled only when a new entry is created, so each activity key queues this
            // clean-up once.
            activity.runOnUiThread { store.clearOnDestroy(activity) }
            entry
        }
        // The stored component must be a UserSupportDependencies, or this cast throws
        // ClassCastException.
        val deps = holder.component as UserSupportDependencies
        val appComponent = deps.component

        val appConfig = appComponent.appConfig
        NullChecks.requireProvided(appConfig)
        component = appConfig
        // The cast to the concrete type is what gives access to networkConfigProvider and context.
        val componentImpl = appComponent as AppComponentImpl
        val networkConfig = componentImpl.networkConfigProvider.get()
        NullChecks.requireProvided(networkConfig)
        // DoubleCheck makes the provider create its value once on first get and return that same
        // instance afterwards.
        val lazyProvider = DoubleCheck.provider(deps.provider)
        val context = componentImpl.context
        val mainContext = appComponent.mainContext
        NullChecks.requireProvided(mainContext)
        presenter = UrlBuilder(
            networkConfig,
            lazyProvider,
            context,
            mainContext
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val customerMessage = resources.getString(R.string.custom_message)
        // Replaces every occurrence of the placeholder; if the string has none, the text is shown
        // unchanged.
        val finalMessage = customerMessage.replace(
            "*SUPPORTTEAM*",
            resources.getString(R.string.support_team)
        )
        binding.messageText.text = finalMessage


        with(binding) {
            // The index tells the shared listener type which button was pressed: 0 for primary, 1
            // for secondary.
            primaryButton.setOnClickListener(DialogClickListener(this@UserSupportDialogFragment, 0))

            secondaryButton.setOnClickListener(DialogClickListener(this@UserSupportDialogFragment, 1))
        }
    }
}
