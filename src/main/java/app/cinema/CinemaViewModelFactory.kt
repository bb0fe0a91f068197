/*
 * Builds the cinema screen's objects, with kind choosing which one. Kind 0 makes an AppComponent
 * for the fragment's activity. Kind 1 gets a PlayerConfigSource through ViewModelProvider. Any
 * other kind constructs a new PlayerConfigSource from the component.
 */
package app.cinema

import androidx.lifecycle.ViewModelProvider
import app.activity.AppComponent
import app.compose.image.ViewModelFactory
import app.dialog.CompositeHelper
import app.functional.NoArgFunction
import app.json.io.ApiHelpers
import app.services2.ComponentHolder
import app.signature.RsaSignatureVerifier
import app.videogallery.PlaylistRepository
import com.ixtenix.felis.videogallery.jw.ui.screen.cinema.CinemaFragment

/**
 * Supplies the cinema screen's dependencies: kind 0 the component, kind 1 the view model, any other kind a new
 * view model instance built from the component.
 */
class CinemaViewModelFactory(
    private val fragment: CinemaFragment,
    private val kind: Int,
) : NoArgFunction {

    override fun invoke(): Any? = when (this.kind) {
        0 -> {
            val activity = fragment.requireActivity()
            AppComponent(CompositeHelper(false), ComponentHolder.component, RsaSignatureVerifier(), activity)
        }

        1 -> {
            // A kind-2 instance is wrapped as the factory, so the else branch builds the view
            // model. ViewModelProvider reuses a PlayerConfigSource already stored for this
            // fragment.
            val factoryProvider = CinemaViewModelFactory(fragment, 2)
            val factory = ViewModelFactory(factoryProvider)
            ViewModelProvider(this.fragment, factory).get(PlayerConfigSource::class.java)
        }

        else -> {
            // Reads the component from the fragment's configLazy. A value that is not an
            // AppComponent throws ClassCastException.
            val component = this.fragment.configLazy.value as AppComponent
            val repository = (component.dataProvider.get()) as PlaylistRepository
            val connectivityObserver = component.appComponent.connectivityObserver()
            // The connectivity observer is checked before it reaches the constructor.
            ApiHelpers.checkComponentNotNull(connectivityObserver)
            PlayerConfigSource(repository, connectivityObserver)
        }
    }
}
