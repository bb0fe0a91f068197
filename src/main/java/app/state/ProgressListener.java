/*
 * Callback that receives an integer progress value.
 */
package app.state;

public interface ProgressListener {
    void onProgress(int prog);
}
