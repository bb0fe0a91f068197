/*
 * Controls an ad player uses to load a URL and to manage playback and lifetime.
 */
package ad.renderer;

public interface AdPlayerControls {

    void play();

    void pause();

    void loadUrl(String url);

    void reset();

    void release();
}
