package welcome;

import app.activity.ServiceProvider;
import app.component.AppComponent2;
import app.component.AppComponentImpl;
import kotlinx.coroutines.Dispatchers;

/**
 * The app component's second switching provider: returns one of the component's objects by index, for the
 * activity graph (AppComponents) and the video gallery module (ServiceModule). Its indexes are its own, not
 * ServiceProvider's; each returns what its callers cast it to. 22, 23 and 25 are read only through their
 * component (or their value is dropped) and return null.
 */
public final class ContextProvider extends ServiceProvider {

    public ContextProvider(AppComponent2 appComponent, int index) {
        super(appComponent, index);
    }

    @Override
    public Object get() {
        switch (this.index) {
            case 15: return this.component.analytics();
            case 16: case 21: return this.component.getContext();
            case 17: return ((AppComponentImpl) this.component).jsonParser();
            case 18: return this.component.defaultScope();
            case 19: return this.component.appConfig();
            case 20: return this.component.connectivityObserver();
            case 24: return this.component.environment();
            case 26: return Dispatchers.getMain();
            case 27: return this.component.performanceTracker();
            case 28: return this.component.session();
            case 29: return ((AppComponentImpl) this.component).preferencesProvider.get();
            default: return null;
        }
    }
}
