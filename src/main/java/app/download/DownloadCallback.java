package app.download;

/**
 * Hears one download: its start, its bytes, its failure or its cancelling.
 */
public interface DownloadCallback {
    void onStart();

    void onSuccess(Object result);

    void onFailure(Exception e);

    void onCancel();
}
