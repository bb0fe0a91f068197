/*
 * Supplies a PlayerFragment's PlayerViewModel from one class whose id picks the job. With id 0 it
 * asks a ViewModelProvider scoped to the fragment, and gives that provider a ViewModelFactory
 * wrapping a second instance with id 1 as the creator. The id 1 instance builds a new
 * PlayerViewModel from the fragment's AppComponent, using its playlist repository and connectivity
 * observer.
 */
package app.player;

import androidx.lifecycle.ViewModelProvider;

import app.activity.AppComponent;
import app.compose.image.ViewModelFactory;
import app.connectivity2.ConnectivityObserver;
import app.functional.NoArgFunction;
import app.json.io.ApiHelpers;
import app.videogallery.PlaylistRepository;

import com.ixtenix.felis.videogallery.jw.ui.screen.player.PlayerFragment;

public final class PlayerViewModelFactory implements NoArgFunction {
    public final int id;
    public final PlayerFragment fragment;

    public PlayerViewModelFactory(PlayerFragment playerFragment, int i) {
        this.id = i;
        this.fragment = playerFragment;
    }

    @Override // app.functional.NoArgFunction
    public final Object invoke() {
        PlayerFragment playerFragment = this.fragment;
        switch (this.id) {
            case 0: {
                int companion = PlayerFragment.INITIAL_VALUE;
                PlayerViewModelFactory creator = new PlayerViewModelFactory(playerFragment, 1);
                ViewModelFactory factory = new ViewModelFactory(creator);
                return (PlayerViewModel) new ViewModelProvider(playerFragment, factory).get(PlayerViewModel.class);
            }
            // Every id other than 0 lands here, so calling it directly builds a fresh model
            // without going through the provider's per-fragment store.
            default: {
                int companion = PlayerFragment.INITIAL_VALUE;
                AppComponent component = (AppComponent) playerFragment.getComponent();
                PlaylistRepository repository = (PlaylistRepository) component.dataProvider.get();
                ConnectivityObserver connectivityObserver = component.baseComponent.connectivityObserver();
                // A missing connectivity observer is rejected by checkNotNull before the model is
                // built. The repository is only cast from dataProvider.get() and gets no such
                // check.
                ApiHelpers.checkNotNull(connectivityObserver);
                return new PlayerViewModel(repository, connectivityObserver);
            }
        }
    }
}
