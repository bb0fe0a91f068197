package ads3;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import app.component.AppComponentImpl;
import app.component.AppComponent2;
import app.services2.ComponentHolder;

import java.util.concurrent.Executor;

/**
 * Executors over the component's dispatchers, created once when this class is first initialized.
 */
public abstract class DispatchExecutors {
    public static final Executor defaultExecutor;
    public static final Executor networkExecutor;
    public static final Executor singleThreadExecutor;

    static {
        // Touching the companion initializes AppComponent2 before ComponentHolder is queried.
        AppComponent2.Companion.getClass();
        // The component must be an AppComponentImpl. If this cast fails, class initialization fails
        // and the class cannot be used afterwards.
        defaultExecutor = ExecutorsKt.asExecutor((CoroutineDispatcher) ((AppComponentImpl) ComponentHolder.getInstance()).defaultDispatcher.get());
        networkExecutor = ExecutorsKt.asExecutor(ComponentHolder.getInstance().networkDispatcher());
        singleThreadExecutor = ExecutorsKt.asExecutor((CoroutineDispatcher) ((AppComponentImpl) ComponentHolder.getInstance()).singleThreadDispatcher.get());
    }

    // Holders for the annotations of the executor properties.
    public static void getDefaultExecutor$annotations() {}

    public static void getNetworkExecutor$annotations() {}

    public static void getSingleThreadExecutor$annotations() {}
}
