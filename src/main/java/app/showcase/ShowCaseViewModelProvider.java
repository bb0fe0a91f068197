/*
 * Lazy supplier whose work depends on kind. With kind 0 it gets the fragment's ShowCaseViewModel
 * through a ViewModelProvider, using a factory that wraps a kind-1 supplier of the same fragment.
 * With any other kind it builds a new ShowCaseViewModel from the app component's playlist
 * repository and connectivity observer. Because the lookup goes through the fragment's view model
 * store, repeated kind-0 calls return the stored instance while that store lives.
 */
package app.showcase;

import androidx.lifecycle.ViewModelProvider;

import app.activity.AppComponent;
import app.compose.image.ViewModelFactory;
import app.connectivity2.ConnectivityObserver;
import app.json.io.ApiHelpers;
import app.videogallery.PlaylistRepository;

import com.ixtenix.felis.videogallery.jw.ui.screen.showcase.ShowCaseFragment;

public final class ShowCaseViewModelProvider implements kotlin.jvm.functions.Function0 {
    /**
     * 0 selects the ViewModelProvider lookup; any other value builds the view model directly.
     */
    public final int kind;
    public final ShowCaseFragment fragment;

    @Override
    public final Object invoke() {
        ShowCaseFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                int defaultValue = ShowCaseFragment.$stable;
                // The kind-1 supplier goes to the factory, so any construction that is needed runs
                // through the default branch below.
                ShowCaseViewModelProvider showCaseViewModelProvider = new ShowCaseViewModelProvider(fragment, 1);
                ViewModelFactory viewModelFactory = new ViewModelFactory(showCaseViewModelProvider);
                Class modelClass = ShowCaseViewModel.class;
                // The provider keys the view model by its class in the fragment's store.
                return (ShowCaseViewModel) new ViewModelProvider(fragment, viewModelFactory).get(modelClass);
            }
            default: {
                int defaultValue = ShowCaseFragment.$stable;
                AppComponent appComponent = (AppComponent) fragment.getComponent();
                // The value from dataProvider is cast; a binding of another type throws
                // ClassCastException here.
                PlaylistRepository playlistRepository = (PlaylistRepository) appComponent.dataProvider.get();
                ConnectivityObserver connectivityObserver = appComponent.appComponent.connectivityObserver();
                ApiHelpers.checkNotNull(connectivityObserver);
                return new ShowCaseViewModel(playlistRepository, connectivityObserver);
            }
        }
    }

    public ShowCaseViewModelProvider(ShowCaseFragment showCaseFragment, int n) {
        this.kind = n;
        this.fragment = showCaseFragment;
    }
}
