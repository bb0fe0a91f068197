package app.net;

/**
 * The app's shared request queue (LoaderHolder keeps the one instance).
 */
public class Loader extends RequestQueue implements BillingView {

    @Override
    public void load(HttpRequest request) {
        add(request);
    }

    /** Starts the network threads again after the app comes back (a no-op while they run). */
    public void resume() {
        start();
    }
}
