/*
 * Callback told the attempt number and the ApiException2 of a failed call.
 */
package app.cache.jobs;

public interface ErrorListener {
    void onError(int attempt, ApiException2 error);
}
