package app.net;

/**
 * Takes a request's failure; the request keeps it as its errorListener.
 */
public interface ResultCallback {
    void onError(LoadError error);
}
